package comz.cbr.gui.model;

import java.awt.Toolkit;
import java.text.Format;
import java.text.ParseException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FormattedDocument extends PlainDocument
{
  private Format format;

  public Format getFormat()
  {
    return this.format;
  }

  public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException
  {
    String text = getText(0, getLength());
    String before = text.substring(0, offset);
    String after = text.substring(offset, text.length());
    String s = before + str + after;
    try {
      this.format.parseObject(s);
      super.insertString(offset, str, attr);
    } catch (ParseException e) {
      Toolkit.getDefaultToolkit().beep();
      System.err.println(decodeString("") + s);
    }
  }

  public void remove(int offset, int length) throws BadLocationException
  {
    String text = getText(0, getLength());
    String before = text.substring(0, offset);
    String after = text.substring(length + offset, text.length());
    String s = before + after;
    try {
      if (ResultSetTableModel.counter == 0) {
        if (s.length() != 0)
          this.format.parseObject(s);
        super.remove(offset, length);
      }
    } catch (ParseException e) {
      Toolkit.getDefaultToolkit().beep();
      System.err.println(decodeString("") + s);
    }
  }

  public FormattedDocument(Format format)
  {
    this.format = format;
  }

  // XOR-decodes an obfuscated string; the input must not be empty
  private static String decodeString(String s)
  {
    char[] ca = s.toCharArray();
    int i = 0;
    if (ca.length > 0) do {
      ca[i] = ((char)(ca[i] ^ "\017B\020Q\007"
        .charAt(i % 5)));
      i++;
    } while (i < ca.length);
    return new String(ca);
  }
}
