package comz.cbr.gui.model.widgets;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MonthComboListener implements ItemListener
{

    MonthComboListener(DateTimePanel d)
    {
        panel = d;
    }

    public void itemStateChanged(ItemEvent e)
    {
        panel.handleMonthChanged(e);
    }

    private final DateTimePanel panel;
}
