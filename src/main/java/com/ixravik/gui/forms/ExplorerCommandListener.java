/*
 * Forwards each action event, together with the command fixed at construction, to
 * AppContext.dispatch, so several controls can share one handler.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExplorerCommandListener
    implements ActionListener {

  AppContext target = null;
  String command = null;

  ExplorerCommandListener(AppContext target,
                          String command) {
    this.target = target;
    this.command = command;
  }

  public void actionPerformed(ActionEvent e) {
    target.dispatch(e, command);
  }

}
