/*
 * Routes every action event to onStringToggled on the held MainWindow, with no filtering by source
 * or command.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainWindowMenuActionListener implements ActionListener {
    MainWindow target;

    MainWindowMenuActionListener(MainWindow target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.onStringToggled(e);
    }
}
