/*
 * Relays every action event to onGraphSelected on the panel passed as the constructor's second
 * argument, which is the one stored in savedPanel.
 */
package comz.cbr.watcdogGraph.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstActionListener implements ActionListener {

    private final RecordPanel recordPanel;
    RecordPanel savedPanel;

    public FirstActionListener(RecordPanel recordPanel, RecordPanel recPanel) {
        this.recordPanel = recordPanel;
        savedPanel = recPanel;
    }

    public void actionPerformed(ActionEvent event) {
        savedPanel.onGraphSelected(event);
    }
}
