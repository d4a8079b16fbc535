/*
 * Routes every action event it is registered for, unchanged, to the AppContext's onCancel handler.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarActionForwarder implements ActionListener {

	AppContext controller;

	public ToolbarActionForwarder(AppContext controller) {
		this.controller = controller;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		this.controller.onCancel(evt);
				
	}
}
