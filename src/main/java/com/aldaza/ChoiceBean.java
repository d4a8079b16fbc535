/*
 * Wraps a three-item combo box and mirrors its selection in selectedIndex. A user's pick arrives
 * in itemStateChanged and goes through setSelectedIndex, which updates the box and fires
 * "selectedIndex".
 */
package com.aldaza;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * A bean that offers a choice of items; a new choice fires "selectedIndex".
 */
@SuppressWarnings("serial")
public class ChoiceBean extends JComponent implements ItemListener {
	private JComboBox box = new JComboBox(new String[] {"1", "2", "3"});
	private int selectedIndex = 0;

	public ChoiceBean() {
		setName("ChoiceBean");
		setLayout(new BorderLayout());
		add(box, BorderLayout.CENTER);
		box.addItemListener(this);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int index) {
		int old = selectedIndex;
		// The field is set before the box, so an index the box rejects, such as 3, leaves the
		// field changed and fires no event.
		selectedIndex = index;
		box.setSelectedIndex(index);
		firePropertyChange("selectedIndex", old, index);
	}

	public void itemStateChanged(ItemEvent e) {
		// Deselection of the old item also arrives here and is ignored.
		if (e.getStateChange() == ItemEvent.SELECTED)
			setSelectedIndex(box.getSelectedIndex());
	}
}
