/*
 * Behaves exactly as MenuItemListener; it only gives tool bar buttons their own type.
 */
package com.aldaza;

import javax.swing.JComponent;

/**
 * Shows its bean in the applet when its tool bar button is pressed.
 */
class ToolBarButtonListener extends MenuItemListener {
	ToolBarButtonListener(BeanEditorApplet applet, JComponent component) {
		super(applet, component);
	}
}
