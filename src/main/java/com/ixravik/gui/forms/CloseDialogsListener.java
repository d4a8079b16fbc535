package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class CloseDialogsListener
    implements ActionListener {

  EntryEditorDialog owner = null;

  public CloseDialogsListener(EntryEditorDialog owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    JDialog jd = null;

    if (MainWindow.stopFlag) {
      owner.profileDialog.dispose();
      return;
    }

    if (owner.profileDialog != null) {
      jd = owner.profileDialog;
      if (jd.isActive()) {
        owner.profileDialog.setVisible(false);
        owner.profileDialog.dispose();
      }
    }

    if (owner.editDialog != null) {
      jd = owner.editDialog;
      if (jd.isActive()) {
        owner.editDialog.setVisible(false);
        owner.editDialog.dispose();
      }
    }

    if (owner.mainDialog != null) {
      jd = owner.mainDialog;
      if (jd.isActive()) {
        owner.mainDialog.setVisible(false);
        owner.mainDialog.dispose();
      }
    }

    if (owner.saveDialog != null) {
      jd = owner.saveDialog;
      if (jd.isActive()) {
        owner.saveDialog.setVisible(false);
        owner.saveDialog.dispose();
      }
    }

  }

}
