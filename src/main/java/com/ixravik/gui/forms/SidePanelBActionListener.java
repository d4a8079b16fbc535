/*
 * Relays every action event to onSecondaryAction of the DetailPanel in target, without inspecting
 * source or command.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SidePanelBActionListener implements ActionListener {
    DetailPanel target;

    SidePanelBActionListener(DetailPanel target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.onSecondaryAction(e);
    }
}
