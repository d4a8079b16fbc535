/*
 * Acts only after a window has closed: it hides the dialog taken from the event source, then ends
 * the process with status zero. The source must be a JDialog, or the cast fails.
 */
package app.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

class FinishDialogWindowListener extends WindowAdapter {
	private final ResultDialog target;

	FinishDialogWindowListener(ResultDialog target) {
		this.target = target;
	}

	public void windowClosed(WindowEvent e) {
		JDialog dialog = (JDialog) e.getSource();

		dialog.setVisible(false);
		System.exit(0);
	}
}
