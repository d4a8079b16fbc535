/*
 * Calls saveTree on the MainFrame it was built with for each action event, without looking at the
 * event itself.
 */
package comz.cbr.gui.colors.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LayoutActionListener implements ActionListener {
	private final MainFrame controller;
	
	LayoutActionListener(MainFrame frame) {
		super();
		this.controller = frame;
	}
	public void actionPerformed(ActionEvent e) {
		controller.saveTree();
	}
}
