/*
 * Builds a window that shows a CalendarPanel and a button. When the button is pressed,
 * SetDateActionListener records that panel as the frame's selected one through applySelection.
 * getSelected returns null until the first press.
 */
package com.ixravik.gui.calendar;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;

public class CalendarFrame extends JFrame {

	/**
	 * Building this panel also makes it the result of CalendarPanel.getInstance, because the
	 * panel's constructor registers itself.
	 */
	public CalendarPanel panel = new CalendarPanel(); 
	CalendarPanel selected;

	public CalendarFrame() {
        getContentPane().setLayout(new BorderLayout());
        // The second argument is a BorderLayout constraint string, and it decides where each
        // component sits.
        getContentPane().add(panel, xorDecode(""));
        getContentPane().add(createButton(), xorDecode(""));
		System.out.println(xorDecode(""));
        setVisible(true);
        setSize(200, 200);
	}

	public JButton createButton() {
    	JButton button = new JButton(xorDecode(""));
    	button.addActionListener(new SetDateActionListener(this));
    	return button;
	}

	private void setSelected(CalendarPanel panel) {
		this.selected = panel;
	}

	public CalendarPanel getSelected() {
		return selected;		
	}

	/**
	 * Gives classes in the package, such as SetDateActionListener, a way to set the private
	 * selection.
	 */
	static void applySelection(CalendarFrame previous, CalendarPanel selected) {
		previous.setSelected(selected);		
	}

	/**
	 * Copies the characters before changing them, so the output has the input's length and the
	 * argument is untouched.
	 */
	private static String xorDecode(String encoded) {
        char[] chars = encoded.toCharArray();
        int len = chars.length;
        int i = 0;
        // XOR each character with a five-value key; the first character is always read
        while (i < len) {
            chars[i] = (char)(chars[i] ^ (i % 5 == 0 ?
                    56 : (i % 5 == 1 ?
                    122 : (i % 5 == 2 ?
                    55 : (i % 5 == 3 ?
                    98 : 21)))));
            ++i;
        }
        return new String(chars);
    }
}
