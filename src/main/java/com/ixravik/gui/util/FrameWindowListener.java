/*
 * Window adapter that keeps a MainFrame but overrides no window callbacks.
 */
package com.ixravik.gui.util;

import comz.cbr.gui.dialog.MainFrame;
import java.awt.event.WindowAdapter;

class FrameWindowListener extends WindowAdapter
{
	private final MainFrame frame;

	FrameWindowListener(MainFrame frame)
	{
		this.frame = frame;
	}
}
