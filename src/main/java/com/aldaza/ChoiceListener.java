/*
 * Forwards each property change to the bean by invoking the stored write method with the event's
 * new value; a value the method's parameter won't accept, or any other failure, is only printed.
 */
package com.aldaza;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;

import javax.swing.JComponent;

/**
 * Writes the new value of an editor's property change into the bean.
 */
class ChoiceListener implements PropertyChangeListener {
	private Method writeMethod;
	private JComponent component;

	ChoiceListener(BeanEditorApplet applet, Method writeMethod, JComponent component) {
		this.writeMethod = writeMethod;
		this.component = component;
	}

	public void propertyChange(PropertyChangeEvent e) {
		try {
			writeMethod.invoke(component, new Object[] {e.getNewValue()});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
