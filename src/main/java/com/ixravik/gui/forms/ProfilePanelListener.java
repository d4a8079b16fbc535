/*
 * Forwards each action event to ProfilePanel.onAccept; the listener keeps only the panel passed to
 * its constructor.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProfilePanelListener
    implements ActionListener {

  ProfilePanel target = null;

  public ProfilePanelListener(ProfilePanel target) {
    this.target = target;
  }
  public void actionPerformed(ActionEvent e) {
    target.onAccept(e);
  }
}
