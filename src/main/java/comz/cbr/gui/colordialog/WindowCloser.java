/*
 * Calls System.exit(0) when a close is requested, which ends the whole JVM, whatever other windows
 * are open.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Ends the program when its window closes. */
class WindowCloser extends WindowAdapter {

	public void windowClosing(WindowEvent e) {
		System.exit(0);
	}
}
