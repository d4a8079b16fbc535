/*
 * Forwards ancestor-added events to its BevelButton, so the button rebuilds its borders with the
 * new parent's background; removal and moves are ignored.
 */
package com.ixravik.gui.input.panel;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

class AncestorBackgroundListener implements AncestorListener {
	AncestorBackgroundListener(BevelButton owner) {
		this.owner = owner;
	}

	public void ancestorAdded(AncestorEvent e) {
		BevelButton.notifyAncestorAdded(owner, e);
	}

	public void ancestorRemoved(AncestorEvent e) {
	}

	public void ancestorMoved(AncestorEvent e) {
	}

	private final BevelButton owner;
}
