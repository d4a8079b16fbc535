/*
 * Forwards every action event it receives to the onSaveAction handler of the RecordPanel given at
 * construction.
 */
package comz.cbr.watcdogGraph.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClickDelegateListener implements ActionListener {

    RecordPanel panel;

    public ClickDelegateListener(RecordPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        panel.onSaveAction(event);
    }
}
