/*
 * An ActionListener that passes each action event, unchanged, to SwatchController.delegatePrint
 * along with the controller given to its constructor.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the controller.
 *
 */

class FifthActionRelay implements ActionListener {
	private final SwatchController owner;

	FifthActionRelay(SwatchController ownerController) {
		this.owner = ownerController;
	}

	public void actionPerformed(ActionEvent event) {
		SwatchController.delegatePrint(owner, event);
	}
}
