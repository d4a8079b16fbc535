/*
 * Cell editor backed by a text field supplied by the caller, returning the field's text as the
 * edited value. The field is also kept in its own field here, so getCellEditorValue can read it
 * directly while the superclass uses it as the editing component.
 */
package comz.cbr.gui.model;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class TextCellEditor extends DefaultCellEditor
{
  JTextField textField;

  public Object getCellEditorValue() {
    // When getText returns null, a decoded string is returned instead.
    if(textField.getText() != null)
      return textField.getText();
    else return xorDecode("");
  }

  public TextCellEditor(JTextField textField) {
    super(textField);
    this.textField = textField;
  }

  // XOR-decodes an embedded string with a five-value key
  private static String xorDecode(String e)
  {
    char[] ca = e.toCharArray();
    int i = 0;
    if (ca.length > 0) do
    {
      int k;
      switch (i % 5)
      {
        case 0: k = 87; break;
        case 1: k = 40; break;
        case 2: k = 96; break;
        case 3: k = 93; break;
        default: k = 18; break;
      }
      ca[i] = (char)(ca[i] ^ k);
      i++;
    }
    while (i < ca.length);
    return new String(ca);
  }
}
