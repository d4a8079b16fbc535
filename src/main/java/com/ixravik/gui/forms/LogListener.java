/*
 * Passes each action event to CheckedEntryPanel.handleCheckBoxAction, which decides what the
 * checkbox change does.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LogListener
    implements ActionListener {

  CheckedEntryPanel target = null;

  LogListener(CheckedEntryPanel target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent ae) {
    target.handleCheckBoxAction(ae);
  }

}
