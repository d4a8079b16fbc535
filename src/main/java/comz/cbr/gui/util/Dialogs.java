/*
 * Both methods show the same modal message containing the code. A negative code gets the error
 * icon, and zero or a positive code gets the warning icon, so -3 shows as an error and 2 as a
 * warning.
 */
package comz.cbr.gui.util;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Message boxes for the result codes of the result panels
 * (dialog.ResultPanel STATUS_*, colordialog.ResultPanel *_CODE: -6 .. 2, 0 = OK).
 */
public class Dialogs {

    /** Shows the status code of a query that did not end OK. */
    public static void showStatus(int status, Component parent) {
        showResultCode(status, parent);
    }

    /** Shows the result code of a query that did not end OK. */
    public static void showResultCode(int code, Component parent) {
        JOptionPane.showMessageDialog(parent, "Result code: " + code, "Result",
                code < 0 ? JOptionPane.ERROR_MESSAGE : JOptionPane.WARNING_MESSAGE);
    }
}
