/*
 * Action listener that passes each received ActionEvent unchanged to addEntry on the PageTreeFrame
 * given at construction.
 */
package comz.cbr.gui.actions.handlers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstActionForwarder implements ActionListener {
	private final PageTreeFrame controller;

	FirstActionForwarder(PageTreeFrame controller) {
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent e) {
		controller.addEntry(e);
	}
}
