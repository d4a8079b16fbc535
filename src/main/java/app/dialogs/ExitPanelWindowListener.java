/*
 * Terminates the JVM with status zero when the user starts closing any window it is registered on.
 */
package app.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitPanelWindowListener extends WindowAdapter {
	private final QuitDialog target;

	ExitPanelWindowListener(QuitDialog target) {
		this.target = target;
	}

	public void windowClosing(WindowEvent e) {
		System.exit(0);
	}
}
