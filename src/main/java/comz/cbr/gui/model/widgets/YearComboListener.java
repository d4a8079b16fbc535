package comz.cbr.gui.model.widgets;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class YearComboListener implements ItemListener
{

    YearComboListener(DateTimePanel d)
    {
        panel = d;
    }

    public void itemStateChanged(ItemEvent e)
    {
        panel.handleYearChanged(e);
    }

    private final DateTimePanel panel;
}
