/*
 * Forwards each action event to the browser panel's showAboutDialog; the event itself is ignored.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AboutDialogListener implements ActionListener {

	private final BrowserPanel cp;

	AboutDialogListener(BrowserPanel cp) {
		this.cp = cp;
	}

	public void actionPerformed(ActionEvent e) {
		cp.showAboutDialog();
	}
}
