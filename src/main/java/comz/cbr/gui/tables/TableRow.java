/*
 * Holds one table row as a Vector of cell values read by index from RowTableModel. getCellText
 * casts to String, so a non-String cell throws ClassCastException. Out-of-range reads are printed
 * instead of thrown, getCell returning null and getCellText a default string from xorDecode.
 */
package comz.cbr.gui.tables;

import com.ixravik.m.probe.Settings;

import java.util.Vector;

public class TableRow {

	protected Vector cells;

	public TableRow() {
		cells = new Vector();
	}

	/**
	 * Stores the given Vector itself, so the caller's later changes to it show in this row.
	 */
	public TableRow(Vector vector) {
		cells = vector;
	}

	public void addCell(String s) {
		cells.addElement(s);
	}

	public void addCell(Object o) {
		cells.addElement(o);
	}

	/**
	 * An index at or past the size prints a message and returns null; a negative index throws from
	 * elementAt.
	 */
	public Object getCell(int i) {
		if (i >= cells.size()) {
			System.out.println(xorDecode("") + i + xorDecode("") + cells.size());
			return null;
		}
		Object o = cells.elementAt(i);
		if (!RowTableModel.checksDisabled && o == null) System.out.println(xorDecode(""));
		return cells.elementAt(i);
	}

	public String getCellText(int i) {
		String s = xorDecode("");
		try {
			s = (String) cells.elementAt(i);
		} catch (ArrayIndexOutOfBoundsException e) {
			System.out.println(xorDecode("") + e.toString());
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Remove then insert at the same index, so the index must already exist; an index equal to
	 * size throws.
	 */
	public void setCell(int i, String s) {
		cells.removeElementAt(i);
		cells.insertElementAt(s, i);
	}

	public int cellCount() {
		Vector v = cells;
		if (!RowTableModel.checksDisabled)
			if (v == null) return 0;
		v = cells;
		return v.size();
	}

	/**
	 * Prints every cell on one line then a newline; with checks disabled only the first cell is
	 * printed, with no newline. When Settings.toggleFlag is set, checksDisabled is set to the
	 * opposite of its value at entry.
	 */
	public void printCells() {
		boolean flag = RowTableModel.checksDisabled;
		boolean stopped = false;
		int j = cells.size();
		for (int i = 0; i < j;) {
			System.out.print((cells.elementAt(i)).toString() + xorDecode(""));
			i++;
			if (flag) {
				stopped = true;
				break;
			}
		}

		if (!stopped) System.out.println("");
		if (Settings.toggleFlag) RowTableModel.checksDisabled = !flag;
	}

	// Decodes an obfuscated string literal by XOR with a repeating five-value pattern.
	private static String xorDecode(String s) {
		char[] carr = s.toCharArray();

		for (int i = 0; i < carr.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 90;
				break;
			case 1:
				key = 88;
				break;
			case 2:
				key = 88;
				break;
			case 3:
				key = 73;
				break;
			default:
				key = 13;
				break;
			}
			carr[i] = (char) (carr[i] ^ key);
		}

		return new String(carr);
	}
}
