/*
 * Hides the owning OptionsPanel's jd7 and then disposes it, which releases its native window
 * resources.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CancelAction extends AbstractAction {
    private final OptionsPanel owner;

    CancelAction(OptionsPanel optionsPanel) {
        owner = optionsPanel;
    }

    public void actionPerformed(ActionEvent e) {
        owner.jd7.setVisible(false);
        owner.jd7.dispose();
    }
}
