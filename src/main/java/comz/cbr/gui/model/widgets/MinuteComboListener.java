package comz.cbr.gui.model.widgets;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MinuteComboListener implements ItemListener {

    MinuteComboListener(DateTimePanel d) {
        panel = d;
    }

    public void itemStateChanged(ItemEvent e) {
       DateTimePanel.notifyValueChanged(panel, e);
    }

    private final DateTimePanel panel;
}
