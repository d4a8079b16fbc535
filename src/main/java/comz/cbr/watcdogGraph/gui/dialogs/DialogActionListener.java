/*
 * Forwards every action event to onCancel on the dialog passed as the constructor's second
 * argument, kept in the dialog field.
 */
package comz.cbr.watcdogGraph.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogActionListener implements ActionListener {

    QueryDialog dialog;

    private final QueryDialog qd;

    DialogActionListener(QueryDialog qd, QueryDialog dialog) {
        this.qd = qd;
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        dialog.onCancel(event);
    }
}
