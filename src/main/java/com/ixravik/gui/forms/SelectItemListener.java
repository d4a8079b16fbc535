/*
 * Hands the action string fixed at construction to its OptionsPanel's saveEntry on each press, so
 * one instance serves one action.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** OK of the new mapping dialog: saves the mapping under the dialog's action. */
class SelectItemListener implements ActionListener {
    OptionsPanel owner;
    String action;

    SelectItemListener(OptionsPanel owner, String action) {
        this.owner = owner;
        this.action = action;
    }

    public void actionPerformed(ActionEvent e) {
        owner.saveEntry(action);
    }
}
