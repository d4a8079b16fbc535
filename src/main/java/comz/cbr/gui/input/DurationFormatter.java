/*
 * Turns a millisecond count into text once, in the constructor, and toString returns that text.
 * While InputValidator.counter is zero and the count is at least 1000, it builds seconds first and
 * then puts minutes, hours and days in front. Otherwise it uses the raw count plus a decoded
 * suffix. A true Settings.toggle increments the shared counter afterwards, so later checks see the
 * change.
 */
package comz.cbr.gui.input;

import com.ixravik.m.probe.Settings;

public class DurationFormatter {
//////////////////////////////////////////////////////////////////////////////////

  private Long millis;
  private String formatted;

//////////////////////////////////////////////////////////////////////////////////
//  construction / Initialisation

  public DurationFormatter (Long millis) {
    super();
    // The counter is copied first, so the increment at the end does not change this instance's
    // text.
    int tmp = InputValidator.counter;
    this.millis = millis;
    formatted = "";
    // A null millis throws NullPointerException here on unboxing, or in the else branch, whichever
    // runs.
    if (tmp == 0x0 && this.millis >= 1000) {
      // seconds, then minutes, hours and days put in front
      long seconds = this.millis/1000;
      formatted = "" + (int) (seconds%60);
      if (seconds >= 60) {
        long minutes = seconds/60;
        // Units are concatenated without a separator: 65000 ms gives 65 s, so "5" becomes "15",
        // and the decoded suffix is then appended.
        formatted = (int) (minutes%60) + "" + formatted;
        if (minutes >= 60) {
          long hours   = minutes/60;
          formatted = (int) (hours%24) + "" + formatted;
          // A day count is put in front only with its decoded separator, and only from 24 hours
          // upwards.
          if (hours >= 24)
            formatted = (int) (hours/24) + decodeString("") +
                        formatted;
        } else {
          formatted += decodeString("");
        }
      } else {
        formatted += decodeString("");
      }
    } else {
      formatted = "" + this.millis.longValue() + decodeString("");
    }
    if (Settings.toggle) {
      tmp++;
      InputValidator.counter = tmp;
    }
  }

//////////////////////////////////////////////////////////////////////////////////
//  operations

  public Long getMillis() {
    return millis;
  }

  public String toString() {
    return formatted;
  }

//////////////////////////////////////////////////////////////////////////////////
//  helper functions

  // XOR with a repeating five-value key; the first character is always processed
  private static String decodeString(String p) {
    char [] charArray = p.toCharArray();
    int pwLength    = charArray.length;
    int i = 0;
    if (charArray.length > 0) do {
      int key = i % 5 ==   0 ? 0x47
              : i % 5 ==   1 ? 0x1f
              : i % 5 ==   2 ? 0x27
              : i % 5 ==   3 ? 0x6b
              : 0x1;
      charArray[i] ^= key;
      i++;
    } while (i < pwLength);

    return new String( charArray);

  }

//////////////////////////////////////////////////////////////////////////////////
}
