/*
 * Hands each item event to onTypeChanged of the MainWindow it holds; selection and deselection
 * events alike pass through.
 */
package com.ixravik.gui.forms;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MainWindowItemStateListener implements ItemListener {
    MainWindow target;

    public MainWindowItemStateListener(MainWindow target) {
        this.target = target;
    }
    public void itemStateChanged(ItemEvent e) {
        target.onTypeChanged(e);
    }
}
