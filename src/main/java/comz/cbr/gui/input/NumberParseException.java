package comz.cbr.gui.input;

public class NumberParseException extends java.lang.NumberFormatException {
//////////////////////////////////////////////////////////////////////////////////
//  construction / Initialisation

  /**
   * Constructs a <code>NumberFormatException</code> with <tt>null</tt>
   * as its error detail message.
   */
  public NumberParseException() {
    super();
  }

//////////////////////////////////////////////////////////////////////////////////
}
