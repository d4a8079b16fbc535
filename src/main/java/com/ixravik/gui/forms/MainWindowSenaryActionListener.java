/*
 * Hands each action event to onIndirectSelected of the MainWindow stored in target, without
 * examining its source or command.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainWindowSenaryActionListener implements ActionListener {
    MainWindow target;

    MainWindowSenaryActionListener(MainWindow target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.onIndirectSelected(e);
    }
}
