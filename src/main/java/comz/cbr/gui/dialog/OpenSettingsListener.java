/*
 * Forwards each action event to BrowserPanel.openSettingsOf for the panel given at construction.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenSettingsListener implements ActionListener {

	private final BrowserPanel cp;

	OpenSettingsListener(BrowserPanel cp) {
		this.cp = cp;
	}

	public void actionPerformed(ActionEvent e) {
		BrowserPanel.openSettingsOf(cp);
	}
}
