/*
 * Forwards each action event to onCancel on the EntryEditDialog it holds, and keeps no state
 * besides that reference.
 */
package comz.cbr.gui.colors.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogResetActionListener implements ActionListener 
{
	private final EntryEditDialog controller;
	
	DialogResetActionListener(EntryEditDialog controller)
	{
		super();
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent e) 
	{
		controller.onCancel(e);
	}
}
