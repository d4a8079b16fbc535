package comz.cbr.gui.util.options;

/**
 * Signals that an error has been reached unexpectedly while parsing.
 */
class ParseException2 extends Exception {
    public ParseException2() {
        super();
    }

    public ParseException2(String s) {
        super(s);
    }
}
