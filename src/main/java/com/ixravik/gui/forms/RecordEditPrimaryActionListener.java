/*
 * Forwards every action event to onToggleExtra of the RecordEditPanel in target, adding no logic,
 * filtering or state.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordEditPrimaryActionListener implements ActionListener {
    RecordEditPanel target;

    RecordEditPrimaryActionListener(RecordEditPanel target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.onToggleExtra(e);
    }
}
