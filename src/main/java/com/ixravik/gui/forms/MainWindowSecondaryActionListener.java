/*
 * Relays each action event to onSaveSettings on the MainWindow in target, doing nothing else
 * before or after the call.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainWindowSecondaryActionListener implements ActionListener {
    MainWindow target;

    public MainWindowSecondaryActionListener(MainWindow target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.onSaveSettings(e);
    }
}
