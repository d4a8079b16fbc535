/*
 * Sends each action event straight to onCustomToggled on the MainWindow stored in target, adding
 * no checks of its own.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainWindowQuaternaryActionListener implements ActionListener {
    MainWindow target;

    MainWindowQuaternaryActionListener(MainWindow target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.onCustomToggled(e);
    }
}
