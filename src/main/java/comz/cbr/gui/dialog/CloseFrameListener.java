/*
 * On any action, hides the frame given at construction and then disposes it. The browser panel is
 * not touched.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

class CloseFrameListener implements ActionListener {

	private final BrowserPanel cp;
	private final JFrame frame;

	CloseFrameListener(BrowserPanel cp, JFrame frame) {
		this.cp = cp;
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		// Hiding comes before dispose, so the window disappears before its native resources are
		// released.
		this.frame.setVisible(false);
		this.frame.dispose();
	}
}
