/*
 * Forwards each action event unchanged to the form panel's onOkAction.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormOkListener implements ActionListener {

	private final FormPanel dp;

	FormOkListener(FormPanel dp) {
		this.dp = dp;
	}

	public void actionPerformed(ActionEvent e) {
		dp.onOkAction(e);
	}
}
