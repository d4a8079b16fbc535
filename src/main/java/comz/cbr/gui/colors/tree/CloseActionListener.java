/*
 * Hands each action event to onAddClick on the MainFrame supplied to its constructor; nothing else
 * happens on the event.
 */
package comz.cbr.gui.colors.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener implements ActionListener {
	private final MainFrame controller;
	
	CloseActionListener(MainFrame frame) {
		super();
		this.controller = frame;
	}
	public void actionPerformed(ActionEvent e) {
		controller.onAddClick(e);
	}
}
