/*
 * Closes the owning OptionsPanel's dialogs when an action fires. Each of jd9, jd7, jd8 and jd11
 * that exists and is currently the active window is hidden and then disposed.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class CloseDialogsListener
    implements ActionListener {

  OptionsPanel owner = null;

  public CloseDialogsListener(OptionsPanel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    JDialog jd = null;

    // When MainWindow.stopFlag is set, jd9 is disposed at once and the method returns, so the
    // other dialogs stay as they are.
    if (MainWindow.stopFlag) {
      owner.jd9.dispose();
      return;
    }

    if (owner.jd9 != null) {
      jd = owner.jd9;
      // Because of isActive, only the dialog that holds focus is closed; an open but inactive
      // dialog stays visible.
      if (jd.isActive()) {
        owner.jd9.setVisible(false);
        owner.jd9.dispose();
      }
    }

    if (owner.jd7 != null) {
      jd = owner.jd7;
      if (jd.isActive()) {
        owner.jd7.setVisible(false);
        owner.jd7.dispose();
      }
    }

    if (owner.jd8 != null) {
      jd = owner.jd8;
      if (jd.isActive()) {
        owner.jd8.setVisible(false);
        owner.jd8.dispose();
      }
    }

    if (owner.jd11 != null) {
      jd = owner.jd11;
      if (jd.isActive()) {
        owner.jd11.setVisible(false);
        owner.jd11.dispose();
      }
    }

  }

}
