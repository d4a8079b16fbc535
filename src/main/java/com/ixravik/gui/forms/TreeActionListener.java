/*
 * Forwards each action event to ServerListPanel.onSave, linking a control to the server list's
 * save handling.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TreeActionListener
    implements ActionListener {

  ServerListPanel target = null;

  TreeActionListener(ServerListPanel target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent e) {
    target.onSave(e);
  }

}
