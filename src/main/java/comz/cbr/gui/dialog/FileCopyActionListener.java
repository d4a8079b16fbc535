/*
 * Opens the file for one menu entry. The constructor records which menu and which item in it are
 * meant. When the action fires, it resolves the entry and builds a File from the base directory,
 * the menu's third-vector value and the item name. It sets the panel's searchKey, then passes the
 * file, key and menu value to openDialog.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import comz.cbr.gui.chart2.TimeSeriesChartPanel;
import comz.cbr.gui.colordialog.LabelDemo;

/**
	* Opens the file of the menu entry selected when this listener was created.
	*/
class FileCopyActionListener implements ActionListener {

	private final BrowserPanel cp;
	int index, position;
	String baseAR;
	File[] fileFA;
	Vector names;

	/**
	 * The menu index, item index, base directory, file array and names are read once, here. A
	 * later change of selection does not alter what this listener opens.
	 */
	FileCopyActionListener(BrowserPanel cp) {
		this.cp = cp;
		index = BrowserPanel.getMenuIndex(this.cp);
		position = BrowserPanel.getItemIndex(this.cp);
		baseAR = BrowserPanel.baseDir;
		fileFA = BrowserPanel.getFiles(this.cp);
		names = this.cp.names;
	}

	public void actionPerformed(ActionEvent e) {
		// The index picks the menu's vector and the position picks the entry in it. That entry
		// must be a String, or the casts below throw ClassCastException.
		Vector tempA = (Vector) BrowserPanel.getExtraVectors(cp).elementAt(index);
		System.out.println(
			xorString("") + BrowserPanel.resolveEntry(cp, (String) tempA.elementAt(position)));
		TimeSeriesChartPanel.
			setStatusLabel(((new LabelDemo()).createLabel(new String(
									 (String) tempA.elementAt(position)))));
		Vector tb = (Vector) BrowserPanel.getMenuVectors(cp).elementAt(index);
		// Writes the new File into the array taken from getFiles at construction, at this entry's
		// position.
		fileFA[position] =
			new File(
				baseAR
					+ ""
					+ BrowserPanel.getMenuModel(cp).getThird().elementAt(index).toString()
					+ ""
					+ tb.elementAt(position).toString());
		System.out.println(
			xorString("") + BrowserPanel.getMenuModel(cp).getThird().elementAt(index));
		String tempS = BrowserPanel.getMenuModel(cp).getThird().elementAt(index).toString();
		// searchKey must be assigned before openDialog, which receives it as its second argument.
		cp.searchKey =
			BrowserPanel.getMenuModel(cp).getThird().elementAt(index).toString()
				+ ""
				+ names.elementAt(position).toString();
		cp.openDialog(fileFA[position], cp.searchKey, tempS);
		System.out.println(xorString("") + fileFA[position]);
	}

	/**
	 * Applies a repeating five-value XOR key to every character;
	 * the first character is always processed.
	 */
	private static String xorString(String message) {
		if (message.length() == 0) return message;
		char[] tempVal = message.toCharArray();

		int at = 0;
		do {
			int key;
			switch (at % 5) {
				case 0:
					key = 15;
					break;
				case 1:
					key = 82;
					break;
				case 2:
					key = 67;
					break;
				case 3:
					key = 94;
					break;
				default:
					key = 14;
					break;
			}
			tempVal[at] = (char) (tempVal[at] ^ key);
			at++;
		} while (at < tempVal.length);

		return new String(tempVal);
	}
}
