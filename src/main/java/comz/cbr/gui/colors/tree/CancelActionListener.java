/*
 * Passes each action event to deleteItem on the XmlEditorPanel it was built with, holding only
 * that one reference.
 */
package comz.cbr.gui.colors.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {

	private final XmlEditorPanel controller;

	CancelActionListener(XmlEditorPanel controller) {
		super();
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent e) {
		controller.deleteItem(e);
	}

}
