/*
 * On each action, passes its applet and bean to BeanEditorApplet.showComponent, so pressing the
 * item shows that bean; ToolBarButtonListener reuses this behaviour for tool bar buttons.
 */
package com.aldaza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * Shows its bean in the applet when its menu item (or tool bar button) is pressed.
 */
class MenuItemListener implements ActionListener {
	private BeanEditorApplet applet;
	private JComponent component;

	MenuItemListener(BeanEditorApplet applet, JComponent component) {
		this.applet = applet;
		this.component = component;
	}

	public void actionPerformed(ActionEvent e) {
		BeanEditorApplet.showComponent(applet, component);
	}
}
