/*
 * Thrown by OptionParser.parse when arguments name unknown options; its message lists them.
 */
package comz.cbr.watcdogGraph.gui.util.cache;

class ParseException2 extends java.lang.Exception {
    public ParseException2() {
    }

    public ParseException2(String msg) {
        super(msg);
    }
}
