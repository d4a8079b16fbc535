/*
 * Hides and then disposes the owner's jd9 dialog on each action, so jd9 must be set before it
 * fires; as an AbstractAction it can go in an ActionMap as well as on a button.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Escape in the mapping dialog closes it. */
class ProfileCancelAction extends AbstractAction {
    private final OptionsPanel owner;

    ProfileCancelAction(OptionsPanel optionsPanel) {
        owner = optionsPanel;
    }

    public void actionPerformed(ActionEvent e) {
        owner.jd9.setVisible(false);
        owner.jd9.dispose();
    }
}
