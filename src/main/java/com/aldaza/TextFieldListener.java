/*
 * Writes the text of the component that fired the action into the bean through the stored write
 * method. The source must be a JTextComponent, such as a JTextField firing on Enter; any failure,
 * including a source of another kind, is only printed.
 */
package com.aldaza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Writes a text field's text into a String property of the bean.
 */
class TextFieldListener implements ActionListener {
	private Method writeMethod;
	private JComponent component;

	TextFieldListener(BeanEditorApplet applet, Method writeMethod, JComponent component) {
		this.writeMethod = writeMethod;
		this.component = component;
	}

	public void actionPerformed(ActionEvent e) {
		try {
			writeMethod.invoke(component, new Object[] {((JTextComponent) e.getSource()).getText()});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
