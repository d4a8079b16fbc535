/*
 * Button listener that disposes the dialog it was given; the owner handler is stored but
 * actionPerformed does not use it.
 */
package comz.cbr.gui.chart2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class DialogCloseListener implements ActionListener {

    private final ChartDialogHandler owner;
    private final JDialog dialog;

    DialogCloseListener(ChartDialogHandler owner, JDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        this.dialog.dispose();
    }
}
