/*
 * Routes each action event to onCustomTextToggled on the held MainWindow; the event object is
 * passed through untouched.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainWindowTertiaryActionListener implements ActionListener {
    MainWindow target;

    MainWindowTertiaryActionListener(MainWindow target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.onCustomTextToggled(e);
    }
}
