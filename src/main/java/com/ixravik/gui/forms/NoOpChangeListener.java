/*
 * Ignores every change event, and stateChanged never uses the stored OptionsPanel.
 */
package com.ixravik.gui.forms;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class NoOpChangeListener implements ChangeListener {
    private final OptionsPanel owner;

    NoOpChangeListener(OptionsPanel p) {
        owner = p;
    }

    public void stateChanged(ChangeEvent e) {
    }
}
