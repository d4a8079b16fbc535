/*
 * Button listener that disposes the dialog it was built with, which ends the modal show call in
 * DialogChartCommand.execute.
 */
package comz.cbr.gui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class DialogCloseListener implements ActionListener {
    private final DialogChartCommand command;
    private final JDialog dialog;

    DialogCloseListener(DialogChartCommand dialogChartCommand, JDialog dialogA) {
        command = dialogChartCommand;
        dialog = dialogA;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
}
