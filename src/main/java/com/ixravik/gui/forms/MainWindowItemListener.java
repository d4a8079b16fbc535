/*
 * Forwards item state changes, not action events, to MainWindow.onTargetChanged, so the window
 * sees every state change its component reports.
 */
package com.ixravik.gui.forms;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MainWindowItemListener
    implements ItemListener {

  MainWindow target = null;

  public MainWindowItemListener(MainWindow target) {
    this.target = target;
  }

  public void itemStateChanged(ItemEvent ae) {
    target.onTargetChanged(ae);
  }

}
