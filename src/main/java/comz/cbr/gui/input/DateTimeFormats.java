/*
 * Formats millisecond timestamps as locale-dependent text with java.text.DateFormat: a short date,
 * a short date and medium time joined by a decoded separator, or a medium time alone. Two public
 * static locales built from decoded strings are offered for callers to pass in. formatDateTime
 * also reads the shared InputValidator.counter and, when it is non-zero, flips Settings.toggle,
 * which DurationFormatter in turn reads to decide whether to increment that counter.
 */
package comz.cbr.gui.input;

import com.ixravik.m.probe.Settings;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeFormats {
//////////////////////////////////////////////////////////////////////////////////
//  data

  /** Date/Time formats -- international regional settings */
  public static Locale primaryLocale   = new Locale (
      decodeString(""),
      decodeString(""));
  public static Locale secondaryLocale = new Locale (
      decodeString(""),
      decodeString(""));

//////////////////////////////////////////////////////////////////////////////////
//  operations

  public static String formatDate(long date, Locale locale) {
    Date d = new Date(date); // construct date from supplied long
    StringBuffer buf = new StringBuffer();
    // A new formatter is fetched on every call, so no DateFormat instance is shared between calls.
    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, locale);
    buf.append( df.format(d));
    return buf.toString();
  }
  
  public static String formatDateTime(long date, Locale locale) {
    // The counter is read before formatting, so a non-zero value flips Settings.toggle once per
    // call, and toggle alternates across calls.
    int tmp = InputValidator.counter;
    Date d = new Date(date); // construct date from supplied long
    StringBuffer buf = new StringBuffer();
    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, locale);
    buf.append( df.format(d) );
    buf.append( decodeString("") );
    // The time formatter reuses the same Date, so both parts describe the same instant.
    df = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
    buf.append( df.format(d) );
    if (tmp != 0x0) {
      Settings.toggle = !Settings.toggle;
    }
    return buf.toString();
  }

  public static String formatTime(long date, Locale locale) {
    Date d = new Date(date); // construct date from supplied long
    StringBuffer buf = new StringBuffer();
    DateFormat df = DateFormat.getTimeInstance( DateFormat.MEDIUM, locale);
    buf.append( df.format(d) );
    return buf.toString();
  }

//////////////////////////////////////////////////////////////////////////////////

  // XOR with a repeating five-value key; the first character is always processed
  private static String decodeString(String p) {
    // toCharArray works on a copy, so p is left unchanged. The key for index i is picked by i % 5;
    // for example, index 7 gives 7 % 5 = 2, so 0x16 is used. Applying the same XOR twice gives
    // back the input.
    char [] charArray = p.toCharArray();
    int pwLength    = charArray.length;
    int i = 0;
    if (charArray.length > 0) do {
      int key = i % 5 ==   0 ? 0x66
              : i % 5 ==   1 ? 0x1
              : i % 5 ==   2 ? 0x16
              : i % 5 ==   3 ? 0xf
              : 0xa;
      charArray[i] ^= key;
      i++;
    } while (i < pwLength);

    return new String( charArray);

  }

//////////////////////////////////////////////////////////////////////////////////
}
