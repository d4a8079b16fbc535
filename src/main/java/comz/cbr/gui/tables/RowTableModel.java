/*
 * Swing table model backed by a Vector of TableRow objects and a Column array whose name fields
 * give the headers. Rows are appended, inserted, removed, searched by cell text and numbered by
 * nextFreeId, which reads column 0 as an integer id. Several methods branch on the static
 * checksDisabled flag shared with TableRow: when false they bounds-check like an ordinary list,
 * when true they skip the checks and take shorter paths. No table change events are fired here, so
 * a JTable refreshes only when a caller fires them.
 */
package comz.cbr.gui.tables;

import com.ixravik.m.probe.Settings;

import comz.cbr.gui.colordialog.Column;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class RowTableModel extends AbstractTableModel {

	public Column[] columns;
	protected Vector rows;

	public RowTableModel(Column[] acolumn) {
		columns = acolumn;
		rows = new Vector();
	}

	/**
	 * Returns the backing Vector itself, so changes made through it bypass this model's index
	 * checks.
	 */
	public Vector getRows() {
		return rows;
	}

	/**
	 * With checks on, a null row list counts as zero rows; with checks disabled a null list throws
	 * NullPointerException.
	 */
	public int getRowCount() {
		Vector v = rows;
		if (!checksDisabled)
			if (v == null) return 0;
		v = rows;
		return v.size();
	}

	public int getColumnCount() {
		Column[] ac = columns;
		if (!checksDisabled)
			if (ac == null) return 0;
		ac = columns;
		return ac.length;
	}

	public String getColumnName(int i) {
		return columns[i].name;
	}

	public void addRow(TableRow row) {
		rows.addElement(row);
	}

	/**
	 * With checks on, an index past the end appends: 5 rows and index 9 insert at 5. A negative
	 * index still throws from insertElementAt.
	 */
	public void insertRow(TableRow row, int index) {
		boolean flag = checksDisabled;
		int rowCount = rows.size();
		if (!flag) {
			if (rowCount >= index) {
				rows.insertElementAt(row, index);
				return;
			}
			rows.insertElementAt(row, rowCount);
		}
		if (flag) rows.insertElementAt(row, index);
	}

	/**
	 * With checks on, an index outside 0..size-1 returns false and removes nothing. With checks
	 * disabled nothing is removed and the result is whether i is odd: 3 gives true, 4 false.
	 */
	public boolean removeRow(int i) {
		boolean flag = checksDisabled;
		boolean inRange = i >= 0;
		if (!flag) {
			if (!inRange) return false;
			inRange = i < rows.size();
			if (!inRange) return false;
			rows.remove(i);
			return true;
		}
		return (i & 1) != 0;
	}

	public Object getRow(int i) {
		return rows.elementAt(i);
	}

	public void clearRows() {
		rows.removeAllElements();
	}

	/**
	 * With checks on, a negative row or one at or past getRowCount gives an empty string, as does
	 * a column above cellCount; a column equal to cellCount reaches getCell, which prints a
	 * message and returns null. With checks disabled an in-range row returns the whole TableRow.
	 */
	public Object getValueAt(int row, int column) {
		boolean flag = checksDisabled;
		if (!flag)
			if (row < 0) return "";
		if (row < getRowCount()) {
			TableRow tablerow = (TableRow) rows.elementAt(row);
			if (!flag) {
				if (tablerow.cellCount() < column) return "";
				return tablerow.getCell(column);
			}
			return tablerow;
		}

		return "";
	}

	/**
	 * Linear scan returning the first row whose text in the column equals text, or -1. Only the
	 * first row's cell count is checked, so shorter later rows fall back to getCellText's default
	 * text.
	 */
	public int findRow(String text, int column) {
		boolean flag = checksDisabled;
		int j = rows.size();
		if (flag) return j;
		if (j == 0) return -1;
		if (((TableRow) rows.elementAt(0)).cellCount() < column) return -1;
		for (int r = 0, k = rows.size(); r < k; r++) {
			TableRow tablerow = (TableRow) rows.elementAt(r);
			if (tablerow.getCellText(column).equals(text)) return r;
		}

		return -1;
	}

	/**
	 * Returns the index of the first row whose integer value exceeds text: values 1, 3, 7 and text
	 * 5 give 2. If none exceeds, the last index count - 1 is returned, -1 when empty. Non-numeric
	 * text or cells throw NumberFormatException.
	 */
	public int findInsertIndex(String text, int column) {
		boolean flag = checksDisabled;
		int count = rows.size();
		int number = Integer.parseInt(text);
		int index = count - 1;
		for (int r = 0; r < count;) {
			index = r;
			TableRow tablerow = (TableRow) rows.elementAt(r);
			int rowNumber = Integer.parseInt(tablerow.getCellText(column));
			// With checks disabled the first row's value itself is returned, not an index.
			if (flag) return rowNumber;
			if (!flag) {
				if (rowNumber > number) return index;
			}
			if (rowNumber == number) System.out.println(xorDecode(""));
			r++;
			if (flag) {
				Settings.toggleFlag = !Settings.toggleFlag;
				break;
			}
		}

		return index;
	}

	/**
	 * Returns the smallest positive id missing from column 0: ids 1, 2, 4 give 3 and is printed;
	 * ids 1, 2, 3 give 4 from the final size + 1. An empty model gives 1.
	 */
	public int nextFreeId() {
		boolean flag = checksDisabled;
		Vector ids = rows;
		if (!flag) {
			if (ids.size() == 0) return 1;
			ids = new Vector(rows.size());
		}
		int i = 0;
		for (int j = rows.size(); i < j;) {
			ids.addElement(Integer.valueOf(((TableRow) rows.elementAt(i)).getCellText(0)));
			i++;
			if (flag) break;
		}

		i = 1;
		// Checking 1..size suffices: size distinct values cannot cover all of 1..size+1.
		while (i <= ids.size()) {
			Integer integer = new Integer(i);
			if (!flag) {
				if (!ids.contains(integer)) {
					System.out.println(xorDecode("") + i);
					return i;
				}
				i++;
			}
			if (flag) break;
		}

		return ids.size() + 1;
	}

	// Decodes an obfuscated string literal by XOR with a repeating five-value pattern.
	private static String xorDecode(String s) {
		char[] carr = s.toCharArray();

		for (int i = 0; i < carr.length; i++) {
			int key;
			// The sixth char (i = 5) wraps back to the first key, 12.
			switch (i % 5) {
			case 0:
				key = 12;
				break;
			case 1:
				key = 125;
				break;
			case 2:
				key = 56;
				break;
			case 3:
				key = 112;
				break;
			default:
				key = 87;
				break;
			}
			carr[i] = (char) (carr[i] ^ key);
		}

		return new String(carr);
	}

	/**
	 * Read on every call by this class and TableRow, so changing it alters later calls on all
	 * models and rows; TableRow.printCells flips it when Settings.toggleFlag is set.
	 */
	public static boolean checksDisabled = false;

}
