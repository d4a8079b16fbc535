/*
 * Forwards each action event unchanged to the browser panel's onFireEvent.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainEventListenerB implements ActionListener {

	private final BrowserPanel cp;

	MainEventListenerB(BrowserPanel cp) {
		this.cp = cp;
	}

	public void actionPerformed(ActionEvent e) {
		cp.onFireEvent(e);
	}
}
