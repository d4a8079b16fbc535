/*
 * Passes every action event to onOpen of the stored RecordEditPanel; the field is read anew on
 * each event.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordEditTertiaryActionListener implements ActionListener {
    RecordEditPanel target;

    RecordEditTertiaryActionListener(RecordEditPanel target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.onOpen(e);
    }
}
