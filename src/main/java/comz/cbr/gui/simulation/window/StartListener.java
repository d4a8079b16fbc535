/*
 * Button listener that calls its frame's startSimulation on each action, so every click opens
 * another simulation panel.
 */
package comz.cbr.gui.simulation.window;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StartListener implements ActionListener {

	private final MainFrame	owner;

	StartListener(MainFrame counter) {
		owner = counter;
	}

	public void actionPerformed(final ActionEvent e) {
		owner.startSimulation();
	}

}
