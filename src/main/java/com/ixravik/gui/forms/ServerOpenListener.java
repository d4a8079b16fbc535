/*
 * Creates a new OptionsPanel for the AppContext on each action and shows its new-entry dialog with
 * a decoded argument. The listener keeps no reference to the panel afterwards.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServerOpenListener
    implements ActionListener {

  AppContext target = null;

  ServerOpenListener(AppContext target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent ae) {
    OptionsPanel eed = new OptionsPanel(target);
    eed.showNewDialog(decode(""));
  }

  // XOR each character with a five-value repeating key.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      // Index i takes the key for i modulo 5, so index 9 uses 20 and index 10 uses 88.
      switch (i % 5) {
        case 0:
          key = 88;
          break;
        case 1:
          key = 97;
          break;
        case 2:
          key = 121;
          break;
        case 3:
          key = 76;
          break;
        default:
          key = 20;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
