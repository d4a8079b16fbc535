/*
 * Hides the owning OptionsPanel's jd11 and then disposes it, which releases its native window
 * resources.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseAction extends AbstractAction {
    private final OptionsPanel owner;

    CloseAction(OptionsPanel optionsPanel) {
        owner = optionsPanel;
    }

    public void actionPerformed(ActionEvent e) {
        owner.jd11.setVisible(false);
        owner.jd11.dispose();
    }
}
