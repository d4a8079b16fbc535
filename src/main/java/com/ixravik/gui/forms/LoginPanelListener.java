/*
 * Forwards each action event to LoginPanel.onToggle, linking a control to the panel's toggle
 * handling.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoginPanelListener
  implements ActionListener {

  LoginPanel target = null;

  LoginPanelListener(LoginPanel target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent e) {
    target.onToggle(e);
  }

}
