package comz.cbr.gui.chart;

/**
 * Signals that the series ID was invalid.
 */
public class SeriesLookupException extends Exception {

  /**
   * Default constructor.
   */
  public SeriesLookupException() {

    super(decodeText(""));
  }

  /**
   * Message Constructor.
   *
   * @param s the error message.
   */
  public SeriesLookupException(final String s) {

    super(s);
  }

  /**
   * Constructs an exception indicating that the object was not a series.
   *
   * @param o the object.
   */
  public SeriesLookupException(final Object o) {

    super(decodeText("") + o.toString());
  }

  /**
   * Decodes an obfuscated string literal.
   */
  private static String decodeText(String source) {
    char[] result = source.toCharArray();
    int limit = result.length;
    int index = 0;
    while (index < limit) {
      char salt;
      switch (index % 5) {
        case 0: salt = 29; break;
        case 1: salt = 24; break;
        case 2: salt = 53; break;
        case 3: salt = 50; break;
        default: salt = 29; break;
      }
      result[index] = (char) (result[index] ^ salt);
      index++;
    }
    return new String(result);
  }
}
