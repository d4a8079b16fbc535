/*
 * Passes every action event to the ExitDialog given at construction, which then terminates the
 * application.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitDialogOkListener implements ActionListener {
	ExitDialog target;

	ExitDialogOkListener(ExitDialog target) {
		this.target = target;
	}

	public void actionPerformed(ActionEvent e) {
		target.exitApplication(e);
	}
}
