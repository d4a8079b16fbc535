/*
 * Forwards each action event to the browser panel's showReportDialog; the event itself is ignored.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainActionListener implements ActionListener {

	private final BrowserPanel cp;

	MainActionListener(BrowserPanel cp) {
		this.cp = cp;
	}

	public void actionPerformed(ActionEvent e) {
		cp.showReportDialog();
	}
}
