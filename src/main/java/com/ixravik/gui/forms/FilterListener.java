/*
 * Forwards each action event to SimpleLoginPanel.onCheckToggled, which keeps the handling logic
 * inside the panel.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilterListener
    implements ActionListener {

  SimpleLoginPanel target = null;

  FilterListener(SimpleLoginPanel target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent ae) {
    target.onCheckToggled(ae);
  }

}
