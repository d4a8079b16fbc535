/*
 * Forwards each action event unchanged to the main frame's onRunAction.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LimitRunListener implements ActionListener {

	private final MainFrame cp;

	LimitRunListener(MainFrame cp) {
		this.cp = cp;
	}

	public void actionPerformed(ActionEvent e) {
		cp.onRunAction(e);
	}
}
