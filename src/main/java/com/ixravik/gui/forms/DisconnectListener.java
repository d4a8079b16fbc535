/*
 * Asks the OptionsPanel to remove its selected entry when an action fires. The string it passes is
 * produced by the local decode helper.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisconnectListener
    implements ActionListener {

  OptionsPanel target = null;

  public DisconnectListener(OptionsPanel target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent ae) {
    target.removeSelectedEntry(decode(""));
  }

  // XOR each character with a five-value repeating key.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      // The key comes from i modulo 5, so index 6 uses the case 1 key, 37, and index 10 starts
      // over at 57.
      switch (i % 5) {
        case 0:
          key = 57;
          break;
        case 1:
          key = 37;
          break;
        case 2:
          key = 35;
          break;
        case 3:
          key = 12;
          break;
        default:
          key = 119;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
