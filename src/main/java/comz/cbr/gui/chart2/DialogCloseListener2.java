/*
 * Closes a dialog on a button action: PropertyDialogAction.process attaches it to its apply
 * button, so disposing ends the modal show and lets process continue.
 */
package comz.cbr.gui.chart2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

    /**
     * Disposes the dialog when the button is pressed.
     */
    class DialogCloseListener2 implements ActionListener {
        private final PropertyDialogAction owner;
        private final JDialog dialog;

        DialogCloseListener2(PropertyDialogAction o, JDialog d) {
            owner = o;
            dialog = d;
        }

        public void actionPerformed(ActionEvent ae) {
            dialog.dispose();
        }
    }
