/*
 * Closing any window it listens to ends the whole program with status 0.
 */
package com.aldaza;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Ends the program when its window is closed.
 */
class WindowCloser extends WindowAdapter {
	public void windowClosing(WindowEvent e) {
		System.exit(0);
	}
}
