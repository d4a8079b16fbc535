/*
 * Opens an OptionsPanel for the node selected in the AppContext tree. A type value is read from
 * the properties of the selected path. If it matches a decoded name, two further properties are
 * combined by AppContext.resolveValue into the key for looking up the panel's property set. The
 * panel is then filled with those items, given that key as its mode, and updated.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.tree.TreePath;

class SelectionActionListener
    implements ActionListener {

  AppContext target = null;

  SelectionActionListener(AppContext target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent ae) {
    // A tree selection is required here, since getSelectionPath returns null when no node is
    // selected.
    TreePath tp = target.tree.getSelectionPath();
    Object[] elements = tp.getPath();
    Properties props = target.getPathProperties(elements);
    Object value = props.get(decode(""));
    String resval = value.toString();
    String resolved = null;

    OptionsPanel eed = new OptionsPanel(target);

    // If the type does not match, resval keeps the raw type value and is used directly for the
    // property lookup.
    if (!MainWindow.stopFlag) {
      if (resval.equalsIgnoreCase(decode(""))) {
        value = props.get(decode(""));
        resolved = value.toString();
        value = props.get(decode(""));
        resval = target.resolveValue(resolved, value.toString());
      }
    }
    else {
      resolved = value.toString();
      value = props.get(decode(""));
      resval = target.resolveValue(resolved, value.toString());
    }
    props = target.getPropertiesFor(resval);

    eed.setPrimaryItems(props);
    eed.setMode(resval);
    eed.updatePanel(decode(""));
  }

  // XOR each character with a five-value repeating key.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 27;
          break;
        case 1:
          key = 3;
          break;
        case 2:
          key = 41;
          break;
        case 3:
          key = 13;
          break;
        default:
          key = 120;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
