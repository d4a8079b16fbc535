/*
 * Forwards every item event of the day combo to the panel, which fires a date change without
 * refreshing days.
 */
package com.ixravik.gui.input.panel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DayComboListener implements ItemListener {
	DayComboListener(DateSelectorPanel owner) {
		this.owner = owner;
	}

	public void itemStateChanged(ItemEvent e) {
		DateSelectorPanel.notifyDateChanged(owner, e);
	}

	private final DateSelectorPanel owner;
}
