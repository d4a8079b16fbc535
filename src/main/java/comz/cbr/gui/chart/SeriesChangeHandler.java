/*
 * Adds a handleSeriesChange method, taking the same event type, to the library's
 * SeriesChangeListener.
 */
package comz.cbr.gui.chart;

import com.jrefinery.data.SeriesChangeEvent;
import com.jrefinery.data.SeriesChangeListener;

public interface SeriesChangeHandler extends SeriesChangeListener {
    void handleSeriesChange(SeriesChangeEvent seriesChangeEvent);
}
