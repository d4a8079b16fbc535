package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event from the OK button to reopen on the owning InfoDialog instance.
 */
class InfoDialogActionListener implements ActionListener {
	InfoDialog target;

	InfoDialogActionListener(InfoDialog target) {
		this.target = target;
	}

	public void actionPerformed(ActionEvent e) {
		target.reopen(e);
	}
}
