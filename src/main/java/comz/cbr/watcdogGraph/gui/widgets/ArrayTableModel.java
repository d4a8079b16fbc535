/*
 * Exposes a caller-supplied two-dimensional array as an editable Swing table model. The outer
 * array gives the rows, each inner array gives one row's cells, and a parallel array gives the
 * column names.
 */
package comz.cbr.watcdogGraph.gui.widgets;

import javax.swing.table.AbstractTableModel;

/**
 * A TableModel whose column names and data are kept in Object[]
 */

class ArrayTableModel extends AbstractTableModel {
	/**
	 * Both arrays are kept by reference, so edits made through setValueAt land in the caller's
	 * array. Every inner array must be at least as long as columnNames, or getValueAt throws for
	 * the missing columns.
	 */
	ArrayTableModel(Object[][] cells, String[] columnNames) {
		this.cells = cells;
		this.columnNames = columnNames;
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return cells.length;
	}

	public void setValueAt(Object aValue, int row, int column) {
		System.out.println(decode("") + aValue);
		cells[row][column] = aValue;
	}

	public String getColumnName(int column) {
		return columnNames[column];
	}

	public Class getColumnClass(int column) {
		// The column type is taken from row 0, so the table needs at least one row and a non-null
		// value there; an Integer in cells[0][2] makes column 2 report Integer.
		return getValueAt(0, column).getClass();
	}

	public Object getValueAt(int row, int column) {
		return cells[row][column];
	}

	public boolean isCellEditable(int row, int column) {
		return true;
	}

	/** Reverses the XOR applied to the string constants of this class. */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int index = 0;
		// The length check keeps the do-while from touching index 0 of an empty array.
		if (chars.length > 0) do {
			int key;
			switch (index % 5) {
			case 0:
				key = 39;
				break;
			case 1:
				key = 83;
				break;
			case 2:
				key = 100;
				break;
			case 3:
				key = 3;
				break;
			default:
				key = 73;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars);
	}

	final Object[][] cells;
	final String[] columnNames;
}
