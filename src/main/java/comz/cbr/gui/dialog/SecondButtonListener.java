/*
 * Click handler that closes the DetailFrame it was built with by calling closeFrame on every
 * action event.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Closes the detail frame. */
class SecondButtonListener implements ActionListener {

	private final DetailFrame owner;

	SecondButtonListener(DetailFrame owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.closeFrame();
	}
}
