/*
 * Forwards each action event to StatusPanel.onCheckToggled, so the status panel handles its own
 * checkbox change.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StatusListener
    implements ActionListener {

  StatusPanel target = null;

  StatusListener(StatusPanel target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent ae) {
    target.onCheckToggled(ae);
  }
}
