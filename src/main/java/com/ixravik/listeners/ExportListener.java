/*
 * Passes every action event it receives on to the onNoop method of the SettingsFrame it holds.
 */
package com.ixravik.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportListener implements ActionListener
{
    SettingsFrame frame = null;

    ExportListener (SettingsFrame frame) {
        this.frame = frame;
    }

    public void actionPerformed (ActionEvent e) {
        frame.onNoop(e);
    }
}
