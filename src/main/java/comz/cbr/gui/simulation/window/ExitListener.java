/*
 * Button listener that hands each action event to its frame's shutdown, which hides, disposes and
 * ends the process.
 */
package comz.cbr.gui.simulation.window;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitListener implements ActionListener {

	private final MainFrame	owner;

	ExitListener(MainFrame frame) {
		owner = frame;
	}

	public void actionPerformed(final ActionEvent e) {
		owner.shutdown();
	}

}
