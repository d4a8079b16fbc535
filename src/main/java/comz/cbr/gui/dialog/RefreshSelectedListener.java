/*
 * Forwards each action event to BrowserPanel.refreshSelectedOf for the panel given at
 * construction.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshSelectedListener implements ActionListener {

	private final BrowserPanel cp;

	RefreshSelectedListener(BrowserPanel cp) {
		this.cp = cp;
	}

	public void actionPerformed(ActionEvent e) {
		BrowserPanel.refreshSelectedOf(cp);
	}
}
