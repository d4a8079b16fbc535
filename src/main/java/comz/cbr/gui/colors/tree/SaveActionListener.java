/*
 * Forwards each action event to addChild on the XmlEditorPanel given at construction, keeping only
 * that reference.
 */
package comz.cbr.gui.colors.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {
	
	private final XmlEditorPanel controller;

	SaveActionListener(XmlEditorPanel controller) {
		super();
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent e) {
		controller.addChild(e);
	}
}
