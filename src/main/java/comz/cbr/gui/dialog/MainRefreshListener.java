/*
 * Forwards each action event to the browser panel's checkSelected; the event itself is ignored.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainRefreshListener implements ActionListener {

	private final BrowserPanel cp;

	MainRefreshListener(BrowserPanel cp) {
		this.cp = cp;
	}

	public void actionPerformed(ActionEvent e) {
		cp.checkSelected();
	}
}
