/*
 * Forwards only the window-closing event to its AbstractDetailFrame's onWindowClosing; other
 * window events fall to WindowAdapter's empty methods.
 */
package comz.cbr.gui.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Hands the closing of the window to its frame. */
class DetailWindowListener extends WindowAdapter {

	private final AbstractDetailFrame frame;

	DetailWindowListener(AbstractDetailFrame frame) {
		this.frame = frame;
	}

	public void windowClosing(WindowEvent e) {
		frame.onWindowClosing(e);
	}
}
