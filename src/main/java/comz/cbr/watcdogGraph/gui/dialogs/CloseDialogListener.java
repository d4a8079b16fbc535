/*
 * Hides and then disposes the result dialog held by the given QueryDialog whenever an action event
 * arrives.
 */
package comz.cbr.watcdogGraph.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogListener implements ActionListener {

    private final QueryDialog qd;

    CloseDialogListener(QueryDialog qd) {
        this.qd = qd;
    }

    public void actionPerformed(ActionEvent e) {
        qd.resultDialog.setVisible(false);
        qd.resultDialog.dispose();
    }
}
