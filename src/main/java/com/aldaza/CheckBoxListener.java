/*
 * On each action, calls the stored write method reflectively on the bean, passing the check box's
 * current selection as a Boolean. Any failure of the call, such as a method whose parameter is not
 * boolean, is printed and not passed on.
 */
package com.aldaza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Writes a check box's state into a boolean property of the bean.
 */
class CheckBoxListener implements ActionListener {
	private JCheckBox checkBox;
	private Method writeMethod;
	private JComponent component;

	CheckBoxListener(BeanEditorApplet applet, JCheckBox checkBox, Method writeMethod, JComponent component) {
		this.checkBox = checkBox;
		this.writeMethod = writeMethod;
		this.component = component;
	}

	public void actionPerformed(ActionEvent e) {
		try {
			writeMethod.invoke(component, new Object[] {Boolean.valueOf(checkBox.isSelected())});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
