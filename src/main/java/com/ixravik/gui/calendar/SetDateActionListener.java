/*
 * On each button action, stores the frame's own panel as its selected CalendarPanel through
 * CalendarFrame.applySelection.
 */
package com.ixravik.gui.calendar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetDateActionListener implements ActionListener {

	private final CalendarFrame frame;

	SetDateActionListener(CalendarFrame frame) {
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent evt) {
		CalendarFrame.applySelection(frame, frame.panel);			
	}
}
