/*
 * Passes month combo events to onMonthChanged, which refreshes the day list before firing a date
 * change.
 */
package com.ixravik.gui.input.panel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MonthComboListener implements ItemListener {
	MonthComboListener(DateSelectorPanel owner) {
		this.owner = owner;
	}

	public void itemStateChanged(ItemEvent e) {
		owner.onMonthChanged(e);
	}

	private final DateSelectorPanel owner;
}
