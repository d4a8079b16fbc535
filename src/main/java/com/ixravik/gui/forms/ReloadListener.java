/*
 * Calls AppContext.reload on every action; nothing from the event is passed on.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadListener
    implements ActionListener {

  AppContext target = null;

  ReloadListener(AppContext target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent ae) {
    target.reload();
  }
}
