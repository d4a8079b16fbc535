package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener
    implements ActionListener {

  ToolbarController target = null;

  RefreshListener(ToolbarController target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent ae) {
    target.refresh();
  }
}
