/*
 * Calls notifyChanged on the most recently constructed CalendarPanel whenever a mouse button is
 * released over the component it is attached to. Every other mouse event is ignored.
 */
package com.ixravik.gui.calendar;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class CalendarMouseListener implements MouseListener {

	private final CalendarNavigationPanel panel;

	CalendarMouseListener(CalendarNavigationPanel panel) {
		this.panel=panel;
	}

	public void mouseClicked(MouseEvent evt) { }

	public void mousePressed(MouseEvent evt) { }

	public void mouseReleased(MouseEvent evt) {
		// Goes through the static instance, so a CalendarPanel must have been constructed first.
		CalendarPanel.getInstance().notifyChanged();
	}

	public void mouseEntered(MouseEvent evt) { }

	public void mouseExited(MouseEvent evt) { }
}
