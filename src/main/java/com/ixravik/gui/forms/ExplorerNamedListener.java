/*
 * Forwards each action, with the command bound at construction, to AppContext.handleNamed, so
 * controls sharing the handler are told apart by command.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExplorerNamedListener
    implements ActionListener {

  AppContext target = null;
  String command = null;

  ExplorerNamedListener(AppContext target, String command) {
    this.target = target;
    this.command = command;
  }

  public void actionPerformed(ActionEvent ae) {
    target.handleNamed(ae, this.command);
  }

}
