/*
 * Action listener that passes each received ActionEvent unchanged to deleteEntry on the
 * PageTreeFrame given at construction.
 */
package comz.cbr.gui.actions.handlers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ThirdActionForwarder implements ActionListener {
	private final PageTreeFrame controller;

	ThirdActionForwarder(PageTreeFrame controller) {
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent e) {
		controller.deleteEntry(e);
	}
}
