/*
 * Forwards each action event to removeChild on the XmlEditorPanel given at construction, keeping
 * only that reference.
 */
package comz.cbr.gui.colors.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener implements ActionListener {
	private final XmlEditorPanel controller;

	ResetActionListener(XmlEditorPanel controller) {
		super();
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent e) {
		controller.removeChild(e);
	}

}
