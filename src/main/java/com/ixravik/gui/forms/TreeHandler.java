/*
 * Forwards each action event to ServerListPanel.onRemove, which handles removal in the server
 * list.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TreeHandler
    implements ActionListener {

  ServerListPanel target = null;

  TreeHandler(ServerListPanel target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent ae) {
    target.onRemove(ae);
  }

}
