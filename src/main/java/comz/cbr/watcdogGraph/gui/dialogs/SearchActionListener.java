/*
 * Forwards every action event to onClear on the RecordPanel given at construction.
 */
package comz.cbr.watcdogGraph.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchActionListener implements ActionListener {

    RecordPanel panel;

    public SearchActionListener(RecordPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        panel.onClear(event);
    }
}
