/*
 * Forwards only the window-closing event to its AbstractConfigFrame's onWindowClosing; other
 * window events fall to WindowAdapter's empty methods.
 */
package comz.cbr.gui.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Hands the closing of the window to its frame. */
class ConfigWindowListener extends WindowAdapter {

	private final AbstractConfigFrame frame;

	ConfigWindowListener(AbstractConfigFrame frame) {
		this.frame = frame;
	}

	public void windowClosing(WindowEvent e) {
		frame.onWindowClosing(e);
	}
}
