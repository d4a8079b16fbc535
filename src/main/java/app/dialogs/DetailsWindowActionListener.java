/*
 * Relays every action event it receives to onAction on the GuardedDialog passed to its
 * constructor.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetailsWindowActionListener implements ActionListener {
	GuardedDialog target;

	DetailsWindowActionListener(GuardedDialog target) {
		this.target = target;
	}

	public void actionPerformed(ActionEvent e) {
		target.onAction(e);
	}
}
