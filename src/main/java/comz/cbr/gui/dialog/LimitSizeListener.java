/*
 * Forwards each action event unchanged to the main frame's onSizeToggled.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LimitSizeListener implements ActionListener {

	private final MainFrame cp;

	LimitSizeListener(MainFrame cp) {
		this.cp = cp;
	}

	public void actionPerformed(ActionEvent e) {
		cp.onSizeToggled(e);
	}
}
