/*
 * On any action, tells the StatusPanel to remove its selected item; the event itself is not passed
 * on.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StatusRefreshListener
    implements ActionListener {

  StatusPanel target = null;

  StatusRefreshListener(StatusPanel target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent ae) {
    target.removeSelectedItem();
  }
}
