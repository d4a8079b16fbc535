/*
 * Mouse listener that checks both press and release for the popup trigger, since platforms report
 * it on either one. On a JTable it first selects the row under the pointer.
 */
package comz.cbr.gui.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * Shows a popup menu on the popup trigger; on the job table it also selects the row under the mouse.
 */
class MousePopupListener extends MouseAdapter {

	private final BrowserPanel cp;
	private final JPopupMenu popup;

	MousePopupListener(BrowserPanel cp, JPopupMenu popup) {
		this.cp = cp;
		this.popup = popup;
	}

	public void mousePressed(MouseEvent e) {
		showPopup(e);
	}

	public void mouseReleased(MouseEvent e) {
		showPopup(e);
	}

	private void showPopup(MouseEvent e) {
		if (!e.isPopupTrigger())
			return;
		if (e.getSource() instanceof JTable) {
			JTable table = (JTable) e.getSource();
			// rowAtPoint returns -1 outside the rows. That -1 still reaches setSelectedRow, but
			// the table selection changes only for a real row.
			int row = table.rowAtPoint(e.getPoint());
			cp.setSelectedRow(row);
			if (row >= 0)
				table.setRowSelectionInterval(row, row);
		}
		popup.show(e.getComponent(), e.getX(), e.getY());
	}
}
