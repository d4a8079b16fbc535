/*
 * Forwards each action event unchanged to the browser panel's onReport.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainEventListenerE implements ActionListener {

	private final BrowserPanel cp;

	MainEventListenerE(BrowserPanel cp) {
		this.cp = cp;
	}

	public void actionPerformed(ActionEvent e) {
		cp.onReport(e);
	}
}
