/*
 * Forwards each action event to BrowserPanel.editSelectedRowOf for the panel given at
 * construction.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditSelectedRowListener implements ActionListener {

	private final BrowserPanel cp;

	EditSelectedRowListener(BrowserPanel cp) {
		this.cp = cp;
	}

	public void actionPerformed(ActionEvent e) {
		BrowserPanel.editSelectedRowOf(cp);
	}
}
