/*
 * Series change listener that also declares an onSeriesChanged callback taking the same event
 * type.
 */
package comz.cbr.gui.chart2;

import com.jrefinery.data.SeriesChangeEvent;
import com.jrefinery.data.SeriesChangeListener;

public interface SeriesChangeHandler extends SeriesChangeListener {
	public void onSeriesChanged(SeriesChangeEvent e);
}
