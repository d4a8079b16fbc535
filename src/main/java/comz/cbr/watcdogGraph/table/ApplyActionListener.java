/*
 * When the button is pressed, it reinstalls combo-box editors built from c2 on the table and
 * appends c3 as a new row.
 */
package comz.cbr.watcdogGraph.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyActionListener implements ActionListener {
	private final String[] c2, c3;

	private final EditableTable et;

	ApplyActionListener(EditableTable et, String[] c2, String[] c3) {
		this.et = et;
		this.c2 = c2;
		this.c3 = c3;
	}

	public void actionPerformed(ActionEvent e) {
		et.setColumnEditors(c2, 1);
		et.getDataModel().addRow(c3);
	}
}
