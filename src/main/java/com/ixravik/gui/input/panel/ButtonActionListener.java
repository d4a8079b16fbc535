/*
 * Passes every action event to its BevelButton, which resets its border to idle.
 */
package com.ixravik.gui.input.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener {
	ButtonActionListener(BevelButton owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onAction(e);
	}

	private final BevelButton owner;
}
