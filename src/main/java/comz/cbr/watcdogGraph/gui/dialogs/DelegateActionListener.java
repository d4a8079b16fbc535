/*
 * Forwards every action event to the onCancelAction handler of the RecordPanel passed to the
 * constructor.
 */
package comz.cbr.watcdogGraph.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelegateActionListener implements ActionListener {

    RecordPanel panel;

    public DelegateActionListener(RecordPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        panel.onCancelAction(event);
    }
}
