/*
 * Passes every item event from the minute combo, deselection and selection alike, to
 * SelectionPanel so it republishes its value.
 */
package comz.cbr.watcdogGraph.gui.controls;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FirstComboListener implements ItemListener {
    private final SelectionPanel panel;

    FirstComboListener(SelectionPanel panel) {
        this.panel = panel;
    }

    public void itemStateChanged(ItemEvent event) {
        SelectionPanel.handleValueChanged(panel, event);
    }
}
