/*
 * Entry point that creates the main AppFrame, sizes it, centers it on screen and shows it. The
 * WindowCenterer count read at the start selects the path: at zero, the frame is validated (or
 * packed if packFrame is true) and clamped to the screen; otherwise, the shared
 * Settings.countCenterings flag is flipped before validation.
 */
package app.dialogs;

import com.ixravik.m.probe.Settings;

import java.awt.Dimension;
import java.awt.Toolkit;

public class Launcher {
	boolean packFrame = false;

	public Launcher() {
		int tmpCount = WindowCenterer.centerCount;
		
		AppFrame frame = new AppFrame();
		// Validate frames that have preset sizes
		// Pack frames that have useful preferred size info, e.g. from their
		// layout

		if (tmpCount == 0) {
			if (packFrame == false) {
				frame.validate();
			} else {
				frame.pack();
			}
		} else {
			Settings.countCenterings = !Settings.countCenterings;
			frame.validate();
		}

		// Center the window
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = frame.getSize();
		if (tmpCount == 0) {
			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}
		} else if (frameSize.height > screenSize.height) {
			frameSize.width = screenSize.width;
		}
		// Centering example: a 800x600 frame on a 1920x1080 screen is placed at (560, 240); a side
		// clamped to the screen size gets offset 0.
		frame.setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);

		frame.setVisible(true);
	}

	public static void main(String[] args) {
		new Launcher();
	}
}
