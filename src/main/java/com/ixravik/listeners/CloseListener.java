/*
 * Forwards each action event it receives to the onCheckBoxToggled method of the SettingsFrame
 * given at construction.
 */
package com.ixravik.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener
{
    private SettingsFrame frame = null;

    CloseListener( SettingsFrame frame ) {
        this.frame = frame;
    }

    public void actionPerformed (ActionEvent e) {
        frame.onCheckBoxToggled(e);
    }

}
