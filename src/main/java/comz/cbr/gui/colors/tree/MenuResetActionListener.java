/*
 * Forwards each action event to onCancelClicked on its InputDialog, and holds no state besides
 * that dialog.
 */
package comz.cbr.gui.colors.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuResetActionListener implements ActionListener {
	private final InputDialog controller;

	MenuResetActionListener(InputDialog controller) {
		super();
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent e) {
		controller.onCancelClicked(e);
	}
}
