/*
 * Relays each action event to the onSave method of the SettingsFrame passed to its constructor.
 */
package com.ixravik.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener
{
    SettingsFrame frame = null;

    RefreshListener (SettingsFrame frame) {
        this.frame = frame;
    }

    public void actionPerformed (ActionEvent e) {
        frame.onSave(e);
    }
}
