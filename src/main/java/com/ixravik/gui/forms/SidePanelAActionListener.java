/*
 * Delivers each action event to onPrimaryAction on the DetailPanel held in target, passing the
 * event on unchanged.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SidePanelAActionListener implements ActionListener {
    DetailPanel target;

    SidePanelAActionListener(DetailPanel target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.onPrimaryAction(e);
    }
}
