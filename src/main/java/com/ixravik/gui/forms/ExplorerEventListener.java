/*
 * Passes every action event unchanged to AppContext.handleEvent; apart from the target, the
 * listener keeps no state.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExplorerEventListener
    implements ActionListener {

  AppContext target = null;

  ExplorerEventListener(AppContext target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent e) {
    target.handleEvent(e);
  }
}
