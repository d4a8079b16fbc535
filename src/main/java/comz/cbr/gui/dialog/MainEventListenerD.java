/*
 * Forwards each action event unchanged to the browser panel's onAbout.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainEventListenerD implements ActionListener {

	private final BrowserPanel cp;

	MainEventListenerD(BrowserPanel cp) {
		this.cp = cp;
	}

	public void actionPerformed(ActionEvent e) {
		cp.onAbout(e);
	}
}
