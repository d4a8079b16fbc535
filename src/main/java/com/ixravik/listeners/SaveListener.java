/*
 * Relays each action event to the onExit method of the SettingsFrame stored by its constructor.
 */
package com.ixravik.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener implements ActionListener
{
    SettingsFrame frame = null;

    SaveListener (SettingsFrame frame) {
        this.frame = frame;
    }

    public void actionPerformed (ActionEvent e) {
        frame.onExit(e);
    }
}
