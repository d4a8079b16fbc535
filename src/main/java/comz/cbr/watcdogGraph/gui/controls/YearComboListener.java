/*
 * Hands year combo item events to SelectionPanel, which keeps only the selecting event before
 * refreshing the days and republishing.
 */
package comz.cbr.watcdogGraph.gui.controls;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class YearComboListener implements ItemListener {
    private final SelectionPanel panel;

    YearComboListener(SelectionPanel panel) {
        this.panel = panel;
    }

    public void itemStateChanged(ItemEvent event) {
        panel.onYearChanged(event);
    }
}
