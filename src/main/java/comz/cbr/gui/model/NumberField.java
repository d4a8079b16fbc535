/*
 * Text field that shows and parses a double through a NumberFormat supplied by the caller, with
 * its document built from the same format. Negative starting values are raised to 0 before they
 * are shown. Reading the value yields 0.0 and a beep when the text does not parse. Each
 * construction made while Settings.flag is set increments the static counter in
 * ResultSetTableModel.
 */
package comz.cbr.gui.model;

import com.ixravik.m.probe.Settings;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;

public class NumberField extends JTextField
{
  public NumberField(double value, int columns, NumberFormat numberFormat)
  {
    super(columns);
    setDocument(new FormattedDocument(numberFormat));
    format = numberFormat;
    if(value < 0) { value = 0; }
    setValue(value);
    if(Settings.flag) ResultSetTableModel.counter++;
  }

  public double getValue()
  {
    double retval = 0.0;
    // NumberFormat.parse reads from the start of the text and need not consume all of it. For
    // example, "abc" beeps and gives 0.0, while "12abc" gives 12 in a typical format.
    try { retval = format.parse(getText()).doubleValue(); }
    catch(ParseException exc)
    {
      Toolkit.getDefaultToolkit().beep();
      System.err.println(xorDecode("")+getText());
    }
    return retval;
  }

  public void setValue(double value)
  {
    System.out.println(xorDecode(""));
    setText(format.format(value));
  }



  private NumberFormat format;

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
        case 0: k = 100; break;
        case 1: k = 85; break;
        case 2: k = 39; break;
        case 3: k = 117; break;
        default: k = 91; break;
      }
      ca[i] = (char)(ca[i] ^ k);
      i++;
    }
    while (i < ca.length);
    return new String(ca);
  }
}
