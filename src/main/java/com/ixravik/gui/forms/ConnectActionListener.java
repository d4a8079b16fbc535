package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectActionListener
    implements ActionListener {

  ToolbarController target = null;

  ConnectActionListener(ToolbarController target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent ae) {
    EntryEditorDialog eed = new EntryEditorDialog(target);
    eed.mainDialog = eed.showFullDialog(decode(""));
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
          key = 47;
          break;
        case 1:
          key = 67;
          break;
        case 2:
          key = 65;
          break;
        case 3:
          key = 54;
          break;
        default:
          key = 92;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < length);
    return new String(chars);
  }

}
