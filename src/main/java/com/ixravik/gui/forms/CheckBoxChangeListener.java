/*
 * Reinitialises the options panel whenever the check box's state changes. It calls init when the
 * box is cleared, init0 when it is selected, and init alone while MainWindow.stopFlag is set.
 */
package com.ixravik.gui.forms;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class CheckBoxChangeListener implements ChangeListener {

	OptionsPanel panel;

	public CheckBoxChangeListener(OptionsPanel panel) {
		this.panel = panel;
	}

	/**
	 * A ChangeListener on a check box fires for every button model change, such as press and
	 * rollover, not only for selection, so these calls can run several times per click.
	 */
	@Override
	public void stateChanged(ChangeEvent evt) {
		boolean test = MainWindow.stopFlag;
		JCheckBox box = (JCheckBox)evt.getSource();
		if (!test) {
			if (!box.isSelected()) {
				this.panel.init();
				return;
			} else {
				this.panel.init0();
			}
		}
		if (!test) return;
		this.panel.init();
	}
}
