/*
 * Calls AppContext.refresh on every action; the event object itself is not used.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener
    implements ActionListener {

  AppContext target = null;

  RefreshListener(AppContext target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent ae) {
    target.refresh();
  }
}
