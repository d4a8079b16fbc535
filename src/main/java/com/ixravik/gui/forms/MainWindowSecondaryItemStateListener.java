/*
 * Passes every item event, whether a selection or a deselection, to onServiceChanged on the
 * MainWindow it was given.
 */
package com.ixravik.gui.forms;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MainWindowSecondaryItemStateListener implements ItemListener {
    MainWindow target;

    public MainWindowSecondaryItemStateListener(MainWindow target) {
        this.target = target;
    }
    public void itemStateChanged(ItemEvent e) {
        target.onServiceChanged(e);
    }
}
