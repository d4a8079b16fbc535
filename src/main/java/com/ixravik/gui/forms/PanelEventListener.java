/*
 * Forwards each action event to LoginPanel2.onCheckBoxChanged, so the panel reacts to its own
 * checkbox.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelEventListener
    implements ActionListener {

  LoginPanel2 target = null;

  PanelEventListener(LoginPanel2 target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent ae) {
    target.onCheckBoxChanged(ae);
  }

}
