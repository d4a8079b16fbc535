/*
 * Forwards each action event to ServerListPanel.onClose, so the panel handles its own closing.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TreePanelListener
    implements ActionListener {

  ServerListPanel target = null;

  TreePanelListener(ServerListPanel target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent e) {
    target.onClose(e);
  }

}
