/*
 * Button listener that asks its MainFrame to shut down, which hides and disposes the window and
 * exits the JVM.
 */
package comz.cbr.gui.chart.events.window;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
	private final MainFrame owner;

	CancelActionListener(MainFrame o) {
		this.owner = o;
	}
	public void actionPerformed(ActionEvent evt) {
		owner.shutdown();
	}
}
