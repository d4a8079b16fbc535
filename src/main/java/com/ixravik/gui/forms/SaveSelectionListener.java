/*
 * Calls its OptionsPanel's confirmSaveSelection on every press, ignoring the event itself.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The save button of the profile entry's main tab. */
class SaveSelectionListener implements ActionListener {
    OptionsPanel owner;

    SaveSelectionListener(OptionsPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.confirmSaveSelection();
    }
}
