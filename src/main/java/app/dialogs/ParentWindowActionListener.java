/*
 * Relays each action event to onAction on the NoticeDialog held in its private field.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ParentWindowActionListener implements ActionListener {
	private NoticeDialog target;

	ParentWindowActionListener(NoticeDialog target) {
		this.target = target;
	}

	public void actionPerformed(ActionEvent e) {
		target.onAction(e);
	}
}
