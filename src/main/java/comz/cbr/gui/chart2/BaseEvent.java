/*
 * Event type that adds nothing to EventObject beyond keeping its source.
 */
package comz.cbr.gui.chart2;

import java.util.EventObject;

public class BaseEvent extends EventObject {
    public BaseEvent(Object source) {
        super(source);
    }
}
