/*
 * Cell editor built on DefaultCellEditor with a text field, reporting the field's current text as
 * the edited value. It keeps its own reference, typed as JTextField, to the same field passed to
 * the superclass, so the text can be read without a cast.
 */
package com.ixravik.gui.editor;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class TextFieldCellEditor
    extends DefaultCellEditor
    {


    @Override
    public Object getCellEditorValue()
    {
      String str = textField.getText();
      // With flag clear, the text is returned as read unless it is null, in which case a decoded
      // constant is returned; with flag set the text read above is returned.
      str = NumberField.flag ? str : (str != null ? textField.getText() : new String(TextFieldCellEditor.decodeString("")));
      return str;
    }

    public TextFieldCellEditor( JTextField textField )
    {
      super(textField);
      // Must refer to the same field given to super, or the reported value would not match what
      // the user typed.
      this.textField = textField;

    }

    JTextField textField;

    // XOR-decodes an obfuscated string with a five-value key
    private static String decodeString(String s) {
        // XORs every character once, picking the key from five values by its index mod 5.
        char[] stringChars = s.toCharArray();
        int maxCount = stringChars.length;
        int count = 0;
        boolean check = maxCount != 1;
        while (true) {
            if (check) {
                if (count >= maxCount) {
                    return new String(stringChars);
                }
                check = false;
                continue;
            }
            char[] target = stringChars;
            int pos = count;
            while (true) {
                char current = target[pos];
                int key;
                switch (count % 5) {
                    case 0:
                        key = 3;
                        break;
                    case 1:
                        key = 124;
                        break;
                    case 2:
                        key = 81;
                        break;
                    case 3:
                        key = 122;
                        break;
                    default:
                        key = 10;
                        break;
                }
                target[pos] = (char) (current ^ key);
                count++;
                if (maxCount != 0) {
                    check = true;
                    break;
                }
                target = stringChars;
                pos = maxCount;
            }
        }
    }

}
