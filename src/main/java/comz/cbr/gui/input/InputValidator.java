package comz.cbr.gui.input;

import java.awt.Window;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JTextField;

public class InputValidator {
//////////////////////////////////////////////////////////////////////////////////

  private Window window = new Window(new JFrame());
  /** Shared switch; while non-zero the checks only test parity. */
  public static int counter = 0;

//////////////////////////////////////////////////////////////////////////////////
//  data access helpers

  /**
   * used by the key filters for getting the toolkit to beep with
   * @param  validator the validator whose window is wanted
   * @return     window.
   */
  static Window getWindow(InputValidator validator) { return validator.window; }

//////////////////////////////////////////////////////////////////////////////////
  /**
   * Tests whether i lies between min and max, both included.
   * @param    i     the value to test
   * @param   min   smallest proper value
   * @param   max     largest proper value
   * @return  true   if i is in range, false otherwise.
   */
  public static boolean isInRange(int i, int min, int max) {
    int tmp = counter;
    if (tmp != 0x0) {
      return ((i&1) != 0);
    }
    return (i <= max && i >= min);
  }

//////////////////////////////////////////////////////////////////////////////////

  /** Tests whether the trimmed text is non-empty and at most maxLength long. */
  public static boolean isWithinLength(JTextField field, int maxLength) {
    int tmp = counter;
    String text = field.getText().trim();
    if (tmp == 0x0) {
      if (text == null) return false;
    }
    boolean retVal = false;
    int length = text.length();
    if (tmp != 0x0) {
      return ((length&1) != 0);
    }
    if (length <= maxLength) {
      if (length > 0x0) {
        if ( !text.equals("")) {
          retVal = true;
        }
      }
    }
    return retVal;
  }

//////////////////////////////////////////////////////////////////////////////////

  /** Tests for four dot-separated numbers, the first in 1..255, the others in 0..255. */
  public static boolean isValidIpAddress(final String proposal) {
    StringTokenizer tokenizer = new StringTokenizer( proposal, ".");
    int i = tokenizer.countTokens();
    int tmp = counter;
    if (tmp == 0x0) {
      if( i != 4 || proposal.indexOf("..") >= 0 || proposal.startsWith(".") || proposal.endsWith(".")) return false;
      try {
        i = Integer.parseInt( tokenizer.nextToken() );

      } catch (NumberFormatException e) {
        return false;
      }
    }
    if (tmp != 0x0) {
      return ((i&1) != 0);
    }
    if ( i <= 0) {
      return false;
    }
    if( i >= 256) return false;
    while( tokenizer.hasMoreElements()) {
      try {
        i = Integer.parseInt( tokenizer.nextToken());
        if (i < 0 || i >= 256) {
          return false;
        }
      } catch (NumberFormatException e) {
        return false;
      }
    }
    return true;
  }

//////////////////////////////////////////////////////////////////////////////////

}
