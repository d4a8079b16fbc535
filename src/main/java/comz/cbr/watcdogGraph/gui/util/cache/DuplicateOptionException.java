/*
 * Thrown by an OptionParser constructor when required options are absent; its message names them.
 */
package comz.cbr.watcdogGraph.gui.util.cache;

class DuplicateOptionException extends java.lang.Exception {
    public DuplicateOptionException() {
    }

    public DuplicateOptionException(String msg) {
        super(msg);
    }
}
