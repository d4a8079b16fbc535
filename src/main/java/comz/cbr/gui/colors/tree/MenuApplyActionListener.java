/*
 * Forwards each action event to onOkClicked on the InputDialog supplied at construction, keeping
 * only that reference.
 */
package comz.cbr.gui.colors.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuApplyActionListener implements ActionListener {
	private final InputDialog controller;

	MenuApplyActionListener(InputDialog controller) {
		super();
		this.controller = controller;
	}
	public void actionPerformed(ActionEvent e) {
		controller.onOkClicked(e);
	}
}
