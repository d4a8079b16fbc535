/*
 * Forwards each action event unchanged to onCheckToggled on the ConfigPanel2 held in target, which
 * is read at event time.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigPanelActionListener implements ActionListener {
    ConfigPanel2 target;

    ConfigPanelActionListener(ConfigPanel2 target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.onCheckToggled(e);
    }
}
