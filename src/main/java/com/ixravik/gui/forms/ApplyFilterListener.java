/*
 * Forwards a button press to its OptionsPanel's showConditionDialog with the action string fixed
 * at construction, so one class serves every action the owner wires it for.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the condition dialog for a new condition. */
class ApplyFilterListener implements ActionListener {
    OptionsPanel owner;
    String action;

    ApplyFilterListener(OptionsPanel owner, String action) {
        this.owner = owner;
        this.action = action;
    }

    public void actionPerformed(ActionEvent e) {
        owner.showConditionDialog(action);
    }
}
