/*
 * Keeps its text only in the label and its switch only in the check box, while the count is held
 * in a field and shown as the box's text. No setter fires a property change, so listeners are not
 * told of changes.
 */
package com.aldaza;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A bean with a text, a number and a switch, shown as a label and a check box.
 */
@SuppressWarnings("serial")
public class SettingsBean extends JComponent {
	public static int flag = 0;

	private JLabel label = new JLabel("", JLabel.CENTER);
	private JCheckBox box = new JCheckBox();
	private int count = 0;

	public SettingsBean() {
		setName("SettingsBean");
		setLayout(new GridLayout(1, 2));
		add(label);
		add(box);
	}

	public String getText() {
		return label.getText();
	}

	public void setText(String text) {
		label.setText(text);
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
		// For example, setCount(7) makes the box read "7".
		box.setText(Integer.toString(count));
	}

	public boolean isSelected() {
		return box.isSelected();
	}

	public void setSelected(boolean selected) {
		box.setSelected(selected);
	}
}
