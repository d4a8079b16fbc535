/*
 * On each action event, reads the selected data from the XmlEditorPanel owner and passes that
 * array to setNumber on the EntryEditDialog. It then hides and disposes the JDialog. The data is
 * read while the dialog still exists, before it is closed.
 */
package comz.cbr.gui.colors.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class DialogConfirmActionListener implements ActionListener 
{	
	
	private final EntryEditDialog controller;
	
	private final JDialog dialog;
    
	private final XmlEditorPanel owner;
	DialogConfirmActionListener(EntryEditDialog controller, XmlEditorPanel owner, JDialog dialog)
	{
		super();
		this.controller = controller;
		this.owner = owner;
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		Object[] tempDateList = owner.getSelectedData();
		controller.setNumber(tempDateList);
		dialog.setVisible(false);
		dialog.dispose();		
	}
}
