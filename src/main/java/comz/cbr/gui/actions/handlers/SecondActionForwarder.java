/*
 * Action listener that passes each received ActionEvent unchanged to editEntry on the
 * PageTreeFrame given at construction.
 */
package comz.cbr.gui.actions.handlers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondActionForwarder implements ActionListener {
	private final PageTreeFrame controller;

	SecondActionForwarder(PageTreeFrame controller) {
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent e) {
		controller.editEntry(e);
	}
}
