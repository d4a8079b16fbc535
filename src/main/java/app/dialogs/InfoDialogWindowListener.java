/*
 * On a window-closing request, makes the InfoDialog visible and then disposes it instead of
 * exiting the application.
 */
package app.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class InfoDialogWindowListener extends WindowAdapter {
	private final InfoDialog target;

	InfoDialogWindowListener(InfoDialog target) {
		this.target = target;
	}

	public void windowClosing(WindowEvent e) {
		target.setVisible(true);
		target.dispose();
	}
}
