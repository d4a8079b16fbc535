/*
 * Opens a modal colour chooser titled with the button's text and starting at the last colour
 * written. It then writes the pick into the bean reflectively and paints the button with it.
 */
package com.aldaza;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;

/**
 * Lets the user pick a colour and writes it into a Color property of the bean.
 */
class ColorButtonListener implements ActionListener {
	private Color color;
	private JButton button;
	private Method writeMethod;
	private JComponent component;

	ColorButtonListener(BeanEditorApplet applet, Color color, JButton button, Method writeMethod, JComponent component) {
		this.color = color;
		this.button = button;
		this.writeMethod = writeMethod;
		this.component = component;
	}

	public void actionPerformed(ActionEvent e) {
		Color chosen = JColorChooser.showDialog(button, button.getText(), color);
		// Null means the dialog was cancelled, so the bean and the button stay unchanged.
		if (chosen == null)
			return;
		try {
			writeMethod.invoke(component, new Object[] {chosen});
			// Remembered only after a successful write, so a failed call keeps the old colour for
			// the next dialog.
			color = chosen;
			button.setBackground(chosen);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
