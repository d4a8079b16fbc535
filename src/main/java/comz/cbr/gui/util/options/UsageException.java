package comz.cbr.gui.util.options;

/**
 * Signals that required options were not given.
 */
class UsageException extends Exception {
    public UsageException() {
        super();
    }

    public UsageException(String s) {
        super(s);
    }
}
