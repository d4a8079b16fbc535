/*
 * Hides the owning OptionsPanel's jd8 and then disposes it, which releases its native window
 * resources.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DismissAction extends AbstractAction {
    private final OptionsPanel owner;

    DismissAction(OptionsPanel optionsPanel) {
        owner = optionsPanel;
    }

    public void actionPerformed(ActionEvent e) {
        owner.jd8.setVisible(false);
        owner.jd8.dispose();
    }
}
