/*
 * Mouse listener that flags its panel pressed on button press and unpressed on release, repainting
 * after each change.
 */
package com.ixravik.gui.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PressTracker extends MouseAdapter
{
	private final PressablePanel panel;

	PressTracker(PressablePanel panel)
	{
		this.panel = panel;
	}

	public void mousePressed(MouseEvent e)
	{
		PressablePanel.setPressedState(panel, true);
		panel.repaint();
	}

	public void mouseReleased(MouseEvent e)
	{
		PressablePanel.setPressedState(panel, false);
		panel.repaint();
	}
}
