/*
 * Hands each action event to the onCancel method of the SettingsFrame supplied when the listener
 * is built.
 */
package com.ixravik.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintListener implements ActionListener
{
    SettingsFrame frame = null;

    PrintListener (SettingsFrame frame) {
        this.frame = frame;
    }

    public void actionPerformed (ActionEvent e) {
        frame.onCancel(e);
    }
}
