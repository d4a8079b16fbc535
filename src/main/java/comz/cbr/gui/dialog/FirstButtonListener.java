/*
 * Click handler that keeps the DetailFrame it was built with and asks it to repaint on every
 * action event.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Redraws the detail frame. */
class FirstButtonListener implements ActionListener {

	private final DetailFrame owner;

	FirstButtonListener(DetailFrame owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.repaint();
	}
}
