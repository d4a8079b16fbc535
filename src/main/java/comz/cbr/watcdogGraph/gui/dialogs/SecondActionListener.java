/*
 * Relays every action event to onClear on the panel passed as the constructor's second argument,
 * held in savedPanel, the same handler SearchActionListener calls.
 */
package comz.cbr.watcdogGraph.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondActionListener implements ActionListener {

    private final RecordPanel recordPanel;
    RecordPanel savedPanel;

    public SecondActionListener(RecordPanel recordPanel, RecordPanel recPanel) {
        this.recordPanel = recordPanel;
        savedPanel = recPanel;
    }

    public void actionPerformed(ActionEvent event) {
        savedPanel.onClear(event);
    }
}
