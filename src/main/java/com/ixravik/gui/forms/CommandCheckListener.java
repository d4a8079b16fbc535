/*
 * Sends a button action to one of three enable calls on the OptionsPanel, chosen by the command
 * string given at construction. The command is compared case-insensitively against decoded names,
 * and the first match returns, so later checks are skipped. While MainWindow.stopFlag is set, only
 * the enableTf24 branch can run.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CommandCheckListener
    implements ActionListener {

  OptionsPanel owner = null;
  String command = null;

  public CommandCheckListener(OptionsPanel owner, String command) {
    this.owner = owner;
    this.command = command;
  }

  public void actionPerformed(ActionEvent ae) {
    if (!MainWindow.stopFlag) {
      if (command.equalsIgnoreCase(decode(""))) {
        owner.enableTf26();
        return;
      }
      if (command.equalsIgnoreCase(decode(""))) {
        owner.enableTf25();
        return;
      }
      if (command.equalsIgnoreCase(decode(""))) {
        owner.enableTf24();
      }
    }
    else {
      if (command.equalsIgnoreCase(decode(""))) {
        owner.enableTf24();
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
      // The key depends on position: index i uses the key for i modulo 5, so index 7 uses case 2,
      // 84. XOR with the same key twice gives back the original character.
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
    }
    return new String(chars);
  }
}
