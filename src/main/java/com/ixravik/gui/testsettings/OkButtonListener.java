/*
 * Swing action listener for the settings dialog's OK button; it forwards every click event to the
 * owner's onOkClicked.
 */
package com.ixravik.gui.testsettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener {
    TestSettingsDialog owner;

    OkButtonListener(TestSettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onOkClicked(e);
    }

}
