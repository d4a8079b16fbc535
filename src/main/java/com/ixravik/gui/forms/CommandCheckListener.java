package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CommandCheckListener
    implements ActionListener {

  EntryEditorDialog owner = null;
  String command = null;

  public CommandCheckListener(EntryEditorDialog owner, String command) {
    this.owner = owner;
    this.command = command;
  }

  public void actionPerformed(ActionEvent ae) {
    if (!MainWindow.stopFlag) {
      if (command.equalsIgnoreCase(decode(""))) {
        owner.enableFirstField();
        return;
      }
      if (command.equalsIgnoreCase(decode(""))) {
        owner.enableSecondField();
        return;
      }
      if (command.equalsIgnoreCase(decode(""))) {
        owner.enableThirdField();
      }
    }
    else {
      if (command.equalsIgnoreCase(decode(""))) {
        owner.enableThirdField();
      }
    }
  }

  // XOR each character with a five-value repeating key.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 8;
          break;
        case 1:
          key = 51;
          break;
        case 2:
          key = 84;
          break;
        case 3:
          key = 65;
          break;
        default:
          key = 111;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < length);
    return new String(chars);
  }
}
