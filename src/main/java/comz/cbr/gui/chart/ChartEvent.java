/*
 * Event object that carries only its source, with no chart data.
 */
package comz.cbr.gui.chart;

import java.util.EventObject;

public class ChartEvent extends EventObject
{
    public ChartEvent(Object source)
    {
        super(source);
    }

}
