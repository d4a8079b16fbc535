/*
 * Passes each action's command string to the owning OptionsPanel's showProfileDialog, so the
 * source's action command becomes the dialog's argument.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the mapping dialog for a new mapping. */
class AddEntryListener implements ActionListener {
    OptionsPanel owner;

    AddEntryListener(OptionsPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.showProfileDialog(e.getActionCommand());
    }
}
