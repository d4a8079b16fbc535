/*
 * Forwards each action event unchanged to the form panel's onCancelAction.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormCancelListener implements ActionListener {

	private final FormPanel dp;

	FormCancelListener(FormPanel dp) {
		this.dp = dp;
	}

	public void actionPerformed(ActionEvent e) {
		dp.onCancelAction(e);
	}
}
