/*
 * Forwards each action event unchanged to the main frame's onTimeToggled.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LimitTimeListener implements ActionListener {

	private final MainFrame cp;

	LimitTimeListener(MainFrame cp) {
		this.cp = cp;
	}

	public void actionPerformed(ActionEvent e) {
		cp.onTimeToggled(e);
	}
}
