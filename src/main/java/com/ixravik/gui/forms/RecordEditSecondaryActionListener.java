/*
 * Sends each action event to onSave on the RecordEditPanel it holds, with nothing done before or
 * after.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordEditSecondaryActionListener implements ActionListener {
    RecordEditPanel target;

    RecordEditSecondaryActionListener(RecordEditPanel target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.onSave(e);
    }
}
