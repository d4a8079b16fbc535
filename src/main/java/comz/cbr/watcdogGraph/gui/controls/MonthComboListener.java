/*
 * Hands month combo item events to SelectionPanel, which filters them, refreshes the day list and
 * republishes the value.
 */
package comz.cbr.watcdogGraph.gui.controls;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MonthComboListener implements ItemListener {
    private final SelectionPanel panel;

    MonthComboListener(SelectionPanel panel) {
        this.panel = panel;
    }

    public void itemStateChanged(ItemEvent event) {
        panel.onMonthChanged(event);
    }
}
