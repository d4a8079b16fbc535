/*
 * Forwards each action event to onConfirm on the EntryEditDialog given at construction, keeping
 * that dialog as its only state.
 */
package comz.cbr.gui.colors.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogApplyActionListener implements ActionListener
{	
	private final EntryEditDialog controller;
	DialogApplyActionListener(EntryEditDialog controller)
	{
		super();
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent e)
	{
		controller.onConfirm(e);		
	}
}
