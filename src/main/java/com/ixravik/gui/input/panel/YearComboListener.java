/*
 * Passes year combo events to onYearChanged, so February's length is rechecked before a date
 * change fires.
 */
package com.ixravik.gui.input.panel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class YearComboListener implements ItemListener {
	YearComboListener(DateSelectorPanel owner) {
		this.owner = owner;
	}

	public void itemStateChanged(ItemEvent e) {
		owner.onYearChanged(e);
	}

	private final DateSelectorPanel owner;
}
