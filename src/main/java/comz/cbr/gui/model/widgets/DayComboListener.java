package comz.cbr.gui.model.widgets;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DayComboListener implements ItemListener {
    private final DateTimePanel panel;

    DayComboListener(DateTimePanel d) {
        panel = d;
    }

    public void itemStateChanged(ItemEvent e) {
    	DateTimePanel.notifyValueChanged(panel, e);
    }


}
