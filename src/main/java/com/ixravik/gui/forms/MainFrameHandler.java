/*
 * Forwards each action event to MainWindow.onPlaceholder; the listener keeps only the window
 * reference given at construction.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrameHandler
    implements ActionListener {

  MainWindow target = null;

  MainFrameHandler(MainWindow target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent ae) {
    target.onPlaceholder(ae);
  }
}
