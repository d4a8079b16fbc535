/*
 * Sends each action event to onBrowse on the EntryEditDialog passed in, so any component it is
 * registered on triggers that method.
 */
package comz.cbr.gui.colors.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCancelActionListener implements ActionListener 
{
	private final EntryEditDialog controller;
	
	DialogCancelActionListener(EntryEditDialog controller)
	{
		super();
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent e) 
	{
		controller.onBrowse(e);
	}
}
