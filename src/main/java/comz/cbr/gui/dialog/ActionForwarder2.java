/*
 * Action listener that ignores the event's details and hands every action it receives to the
 * stored dialog's closeFrame method.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder2 implements ActionListener {
    private final DialogFrame dialog;

    ActionForwarder2(DialogFrame dialog) {
        this.dialog = dialog;
    }
    public void actionPerformed(ActionEvent ev) {
                    dialog.closeFrame();
    }
}
