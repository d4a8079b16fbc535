/*
 * Forwards each action event unchanged to the browser panel's onFireEvent.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainEventListenerA implements ActionListener {

	private final BrowserPanel cp;

	MainEventListenerA(BrowserPanel cp) {
		this.cp = cp;
	}

	public void actionPerformed(ActionEvent e) {
		cp.onFireEvent(e);
	}
}
