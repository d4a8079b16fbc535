/*
 * EventObject subclass passed to DataChangeListener.handleChange, adding only a public static int.
 */
package comz.cbr.gui.events;

import java.util.EventObject;

public class DataChangeEvent extends EventObject {
	public static int eventCount = 0;

	public DataChangeEvent(Object arg) {
		super(arg);
	}
}
