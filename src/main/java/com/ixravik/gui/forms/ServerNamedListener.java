/*
 * Passes the command fixed at construction to OptionsPanel.selectMode on each action, so each
 * control picks its own mode.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServerNamedListener
    implements ActionListener {

  OptionsPanel owner = null;
  String command = null;

  public ServerNamedListener(OptionsPanel owner, String command) {
    this.owner = owner;
    this.command = command;
  }

  public void actionPerformed(ActionEvent ae) {
    owner.selectMode(command);
  }
}
