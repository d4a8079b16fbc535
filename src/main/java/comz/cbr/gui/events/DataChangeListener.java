/*
 * Listener contract whose implementors receive a DataChangeEvent through handleChange.
 */
package comz.cbr.gui.events;

import java.util.EventListener;

public interface DataChangeListener extends EventListener {
	abstract void handleChange(DataChangeEvent event);
}
