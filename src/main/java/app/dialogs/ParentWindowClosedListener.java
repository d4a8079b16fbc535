/*
 * After a watched window has closed, passes the event to onWindowClosing on the NoticeDialog.
 */
package app.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ParentWindowClosedListener extends WindowAdapter {
	private NoticeDialog target;

	ParentWindowClosedListener(NoticeDialog target) {
		this.target = target;
	}

	public void windowClosed(WindowEvent e) {
		target.onWindowClosing(e);
	}
}
