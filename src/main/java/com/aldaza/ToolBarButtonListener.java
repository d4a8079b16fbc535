package com.aldaza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * Shows its bean in the applet when its tool bar button is pressed.
 */
class ToolBarButtonListener implements ActionListener {
	private BeanEditorApplet applet;
	private JComponent component;

	ToolBarButtonListener(BeanEditorApplet applet, JComponent component) {
		this.applet = applet;
		this.component = component;
	}

	public void actionPerformed(ActionEvent e) {
		BeanEditorApplet.showComponent(applet, component);
	}
}
