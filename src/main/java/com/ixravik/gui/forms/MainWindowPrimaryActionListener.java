/*
 * Delivers each action event to onEmptyAction of the MainWindow in target, without inspecting the
 * event first.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainWindowPrimaryActionListener implements ActionListener {
    MainWindow target;

    public MainWindowPrimaryActionListener(MainWindow target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.onEmptyAction(e);
    }
}
