/*
 * Passes every item event from the hour combo, deselection and selection alike, to SelectionPanel
 * so it republishes its value.
 */
package comz.cbr.watcdogGraph.gui.controls;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SecondComboListener implements ItemListener {
    private final SelectionPanel panel;

    SecondComboListener(SelectionPanel panel) {
        this.panel = panel;
    }

    public void itemStateChanged(ItemEvent event) {
        SelectionPanel.handleValueChanged(panel, event);
    }
}
