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

	public Vector getRows() {
		return rows;
	}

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

	public boolean removeRow(int i) {
		boolean flag = checksDisabled;
		boolean flag1 = i >= 0;
		if (!flag) {
			if (!flag1) return false;
			flag1 = i < rows.size();
			if (!flag1) return false;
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

	public int findRow(String s, int i) {
		boolean flag = checksDisabled;
		int j = rows.size();
		if (flag) return j;
		if (j == 0) return -1;
		if (((TableRow) rows.elementAt(0)).cellCount() < i) return -1;
		for (int i1 = 0, k = rows.size(); i1 < k; i1++) {
			TableRow tablerow = (TableRow) rows.elementAt(i1);
			if (tablerow.getCellText(i).equals(s)) return i1;
		}

		return -1;
	}

	public int findInsertIndex(String s, int i) {
		boolean flag = checksDisabled;
		int j = rows.size();
		int k = Integer.parseInt(s);
		int l = j - 1;
		for (int j1 = 0; j1 < j;) {
			l = j1;
			TableRow tablerow = (TableRow) rows.elementAt(j1);
			int k1 = Integer.parseInt(tablerow.getCellText(i));
			if (flag) return k1;
			if (!flag) {
				if (k1 > k) return l;
			}
			if (k1 == k) System.out.println(xorDecode(""));
			j1++;
			if (flag) {
				Settings.toggleFlag = !Settings.toggleFlag;
				break;
			}
		}

		return l;
	}

	public int nextFreeId() {
		boolean flag = checksDisabled;
		Vector vector = rows;
		if (!flag) {
			if (vector.size() == 0) return 1;
			vector = new Vector(rows.size());
		}
		Vector vector1 = vector;
		int i = 0;
		for (int j = rows.size(); i < j;) {
			vector1.addElement(Integer.valueOf(((TableRow) rows.elementAt(i)).getCellText(0)));
			i++;
			if (flag) break;
		}

		i = 1;
		while (i <= vector1.size()) {
			Integer integer = new Integer(i);
			if (!flag) {
				if (!vector1.contains(integer)) {
					System.out.println(xorDecode("") + i);
					return i;
				}
				i++;
			}
			if (flag) break;
		}

		return vector1.size() + 1;
	}

	// Decodes an obfuscated string literal by XOR with a repeating five-value pattern.
	private static String xorDecode(String s) {
		char[] carr = s.toCharArray();

		for (int i = 0; i < carr.length; i++) {
			int key;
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

	public static boolean checksDisabled = false;

}
