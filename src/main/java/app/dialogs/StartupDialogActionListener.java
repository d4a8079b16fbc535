package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StartupDialogActionListener implements ActionListener {
	ExitDialog2 target;

	StartupDialogActionListener(ExitDialog2 target) {
		this.target = target;
	}

	public void actionPerformed(ActionEvent e) {
		target.onAction(e);
	}
}
