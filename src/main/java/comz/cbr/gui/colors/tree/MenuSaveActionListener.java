/*
 * Passes each action event to submitText on the InputDialog given to its constructor, and does
 * nothing else.
 */
package comz.cbr.gui.colors.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuSaveActionListener implements ActionListener {
	
	private final InputDialog controller;

	MenuSaveActionListener(InputDialog controller) {
		super();
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent e) {
		controller.submitText(e);
	}
}
