/*
 * Builds a fresh OptionsPanel for the AppContext on each action and opens a condition dialog with
 * a decoded argument. The returned dialog is stored in that panel's jd11 field, which
 * CloseDialogsListener checks when closing dialogs.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectActionListener
    implements ActionListener {

  AppContext target = null;

  ConnectActionListener(AppContext target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent ae) {
    OptionsPanel eed = new OptionsPanel(target);
    eed.jd11 = eed.showConditionDialog(decode(""));
  }

  // XOR each character with a five-value repeating key.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      // Index i takes the key for i modulo 5; for example, index 8 uses 54.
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
    }
    return new String(chars);
  }

}
