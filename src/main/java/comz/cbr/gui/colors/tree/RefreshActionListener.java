/*
 * Calls reportDocument on the XmlEditorPanel it holds for each action event; the event object is
 * not passed on.
 */
package comz.cbr.gui.colors.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {
	private final XmlEditorPanel controller;

	RefreshActionListener(XmlEditorPanel controller) {
		super();
		this.controller = controller;
	}	

	public void actionPerformed(ActionEvent e) {
		controller.reportDocument();
		
	}

}
