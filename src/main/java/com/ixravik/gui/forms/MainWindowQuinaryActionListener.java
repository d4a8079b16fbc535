/*
 * Forwards every action event to onDirectSelected of the held MainWindow; target is not final, so
 * reassigning it redirects later events.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainWindowQuinaryActionListener implements ActionListener {
    MainWindow target;

    MainWindowQuinaryActionListener(MainWindow target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.onDirectSelected(e);
    }
}
