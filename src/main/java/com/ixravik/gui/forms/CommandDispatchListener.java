/*
 * Sends a button action to storeMapping, confirmRename, confirmSave or duplicateProfile on the
 * OptionsPanel, chosen by the command string bound at construction. Each action first prints a
 * decoded prefix and the command to standard output. Matching ignores case and stops at the first
 * hit. While MainWindow.stopFlag is set, only the duplicateProfile branch can run.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CommandDispatchListener
    implements ActionListener {

  OptionsPanel owner = null;
  String command = null;

  public CommandDispatchListener(OptionsPanel owner, String command) {
    this.owner = owner;
    this.command = command;
  }

  public void actionPerformed(ActionEvent e) {
    // Printing comes before the stopFlag check, so it happens for every action.
    System.out.println(decode("") + this.command);

    if (!MainWindow.stopFlag) {

      if (this.command.equalsIgnoreCase(decode(""))) {
        this.owner.storeMapping();
        return;
      }

      if (this.command.equalsIgnoreCase(decode(""))) {
        this.owner.confirmRename();
        return;
      }

      if (this.command.equalsIgnoreCase(decode(""))) {
        this.owner.confirmSave();
        return;
      }

      if (this.command.equalsIgnoreCase(decode(""))) {
        this.owner.duplicateProfile();
      }
    }
    else {
      if (this.command.equalsIgnoreCase(decode(""))) {
        this.owner.duplicateProfile();
      }
    }
  }

  // XOR each character with a five-value repeating key.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      // This listener uses its own key set; index 5 wraps back to the case 0 key, 51.
      switch (i % 5) {
        case 0:
          key = 51;
          break;
        case 1:
          key = 46;
          break;
        case 2:
          key = 114;
          break;
        case 3:
          key = 102;
          break;
        default:
          key = 10;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }

}
