/*
 * Closes the given JDialog on each action event by first hiding it and then disposing it, which
 * releases the dialog's native window resources.
 */
package comz.cbr.gui.colors.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class DialogCloseActionListener implements ActionListener {

	private final EntryEditDialog controller;
	private final JDialog dialog;

	DialogCloseActionListener(EntryEditDialog controller, JDialog dialog) {
		super();
		this.controller = controller;
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		dialog.setVisible(false);
		dialog.dispose();	
	}
}
