/*
 * Window listener that, when the user closes the window, calls the dialog's onClose with null as
 * its argument.
 */
package comz.cbr.gui.dialog2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closes the config dialog when its window closes. */
class ItemEntityCollection extends WindowAdapter {

	private final ConfigDialog dialog;

	ItemEntityCollection(ConfigDialog dialog) {
		this.dialog = dialog;
	}

	public void windowClosing(WindowEvent e) {
		dialog.onClose(null);
	}
}
