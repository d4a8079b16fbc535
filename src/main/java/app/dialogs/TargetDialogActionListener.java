package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TargetDialogActionListener implements ActionListener {
	MessageDialog2 target;

	TargetDialogActionListener(MessageDialog2 target) {
		this.target = target;
	}

	public void actionPerformed(ActionEvent e) {
		target.onAction(e);
	}
}
