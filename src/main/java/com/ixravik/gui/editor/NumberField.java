/*
 * Text field for numbers, built in one of three ways: with a NumberFormat and a
 * FormatFilterDocument that drive getValue and setValue, or with a fixed 120 by 20 preferred size
 * and a key listener that drops either letters or everything but digits. getValue and setValue
 * depend on the format, so they work only on fields built with the formatted constructor. The
 * public static flag is read throughout this package as a shared switch.
 */
package com.ixravik.gui.editor;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;

public class NumberField
    extends JTextField
{

  /**
   * Set only by the formatted constructor; the other two constructors leave it null.
   */
  private NumberFormat format;

  public double getValue()
  {
    double retVal = 0;
    try
    {
      // NumberFormat.parse reads the longest leading number, so text "12abc" yields 12; only text
      // with no leading number reaches the catch.
      retVal = format.parse(getText()).doubleValue();
    }
    catch( ParseException e )
    {
      // Here, value is zero, but we could go for more
      // elaborate action, like throwing an exception.
      Toolkit.getDefaultToolkit().beep();
      System.err.println( decodeString("") + getText() );
    }
    return retVal;
  }

  public void setValue( double value )
  {
    // Logs a decoded message to standard output, then replaces the text with the formatted value.
    System.out.println( decodeString("") );
      this.setText( format.format( value ) );
  }

  public NumberField( double value
                      , int columns
                      , NumberFormat format )
  {
     super(columns);
     // The document is installed before the value is set, so the initial text goes through the
     // same filter as typed input.
     setDocument(new com.ixravik.gui.editor.FormatFilterDocument(format));
     this.format = format;
     double tvalue = value;
     // With flag clear, negative values are raised to zero: passing -3.5 shows the format's
     // rendering of 0.
     tvalue = NumberField.flag ? tvalue : (0 > tvalue ? 0.0 : tvalue);
     setValue(tvalue);
  }

  public NumberField( )
  {
    setPreferredSize( new Dimension( 120, 20));
    // Leaves format null, so getValue and setValue must not be called on a field built this way.
    addKeyListener( new LetterKeyFilter( this ) );

  }

  public NumberField( String numericField)
  {
    setPreferredSize( new Dimension( 120, 20));
    // Any string selects this constructor, which installs the digit filter instead of the letter
    // filter.
    addKeyListener( new DigitKeyFilter( this ) );
  }

  // XOR-decodes an obfuscated string with a five-value key
  private static String decodeString(String s) {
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
                        key = 28;
                        break;
                    case 1:
                        key = 12;
                        break;
                    case 2:
                        key = 52;
                        break;
                    case 3:
                        key = 116;
                        break;
                    default:
                        key = 50;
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

  /**
   * Shared mutable switch read by several classes in this package; ComponentCellEditor's
   * constructor can flip it.
   */
  public static boolean flag = false;
}
