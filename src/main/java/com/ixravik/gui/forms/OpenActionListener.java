/*
 * Passes the action string given at construction to its OptionsPanel's setUser on each press; the
 * event itself is ignored.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** OK of the profile entry dialog: stores the entry under the dialog's action. */
class OpenActionListener implements ActionListener {
    OptionsPanel owner;
    String action;

    OpenActionListener(OptionsPanel owner, String action) {
        this.owner = owner;
        this.action = action;
    }

    public void actionPerformed(ActionEvent e) {
        owner.setUser(action);
    }
}
