/*
 * Forwards each action event unchanged to its ServerListPanel's onAdd, so the panel sees the
 * original source and command.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The add button of the server list editor. */
class DispatchActionListener implements ActionListener {
    ServerListPanel target;

    DispatchActionListener(ServerListPanel target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.onAdd(e);
    }
}
