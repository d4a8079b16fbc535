/*
 * Passes every action event it receives, unchanged, to the owning MainWindow's onSubmit handler.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventForwarder implements ActionListener {

	MainWindow window;

	EventForwarder(MainWindow window) {
		this.window = window;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		this.window.onSubmit(evt);
				
	}
}
