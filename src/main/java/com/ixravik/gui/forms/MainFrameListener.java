/*
 * Forwards each action event to MainWindow.handleAction; the listener keeps only the window
 * reference given at construction.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrameListener
    implements ActionListener {

  MainWindow target = null;

  MainFrameListener(MainWindow target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent ae) {
    target.handleAction(ae);
  }
}
