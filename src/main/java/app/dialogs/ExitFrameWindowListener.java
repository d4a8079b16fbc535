/*
 * Ends the whole process with exit status zero as soon as a watched window starts closing.
 */
package app.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitFrameWindowListener extends WindowAdapter {
	private final CloseDialog target;

	ExitFrameWindowListener(CloseDialog target) {
		this.target = target;
	}

	public void windowClosing(WindowEvent e) {
		System.exit(0);
	}
}
