package comz.cbr.gui.model.widgets;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class HourComboListener implements ItemListener {

    HourComboListener(DateTimePanel d) {
        panel = d;
    }

    public void itemStateChanged(ItemEvent e) {
       DateTimePanel.notifyValueChanged(panel, e);
    }

    private final DateTimePanel panel;
}
