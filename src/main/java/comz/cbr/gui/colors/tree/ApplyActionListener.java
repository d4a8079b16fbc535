/*
 * Forwards every action event it receives to addItem on the XmlEditorPanel given at construction,
 * keeping no other state.
 */
package comz.cbr.gui.colors.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyActionListener implements ActionListener {
	private final XmlEditorPanel controller;

	ApplyActionListener(XmlEditorPanel controller) {
		super();
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent e) {
		controller.addItem(e);	
	}

}
