/*
 * Forwards each action event unchanged to the browser panel's onSettings.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainEventListenerC implements ActionListener {

	private final BrowserPanel cp;

	MainEventListenerC(BrowserPanel cp) {
		this.cp = cp;
	}

	public void actionPerformed(ActionEvent e) {
		cp.onSettings(e);
	}
}
