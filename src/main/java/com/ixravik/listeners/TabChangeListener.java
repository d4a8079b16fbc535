/*
 * Relays change events to the stored frame's onTabChanged method; main separately builds a new
 * SettingsFrame and makes it visible.
 */
package com.ixravik.listeners;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener implements ChangeListener {

    SettingsFrame frame = null;

    TabChangeListener( SettingsFrame frame ) {
        this.frame = frame;
    }
    
	public void stateChanged (ChangeEvent e) {

        frame.onTabChanged( e );

    }

    public static void main( String[] args ) {

        SettingsFrame frame = new SettingsFrame();
        frame.setVisible(true);

    }
}
