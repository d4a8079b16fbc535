/*
 * Calls removeSelectedItem on the held SimpleLoginPanel for each action event; the event itself is
 * ignored and not passed on.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SimpleLoginToggleActionListener implements ActionListener {
    SimpleLoginPanel target;

    SimpleLoginToggleActionListener(SimpleLoginPanel target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.removeSelectedItem();
    }
}
