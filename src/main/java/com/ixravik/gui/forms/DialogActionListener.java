/*
 * Passes every action event to save on the stored AccountDialog, adding no logic or state.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogActionListener implements ActionListener {
    AccountDialog target;

    DialogActionListener(AccountDialog target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.save(e);
    }
}
