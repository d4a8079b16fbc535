/*
 * Click handler that makes the ResultPanel it was built with reload its data through loadData on
 * every action.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Reloads the result panel. */
class RefreshListener implements ActionListener {

	private final ResultPanel owner;

	RefreshListener(ResultPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.loadData();
	}
}
