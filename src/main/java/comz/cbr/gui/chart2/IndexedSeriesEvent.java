/*
 * Event that carries a series, an int index and a double value to a handler. The one-argument
 * constructor leaves series null and index and value zero. ChartDialogHandler uses the full form,
 * passing a state code as the index and the upper bound as the value.
 */
package comz.cbr.gui.chart2;

import java.util.EventObject;

public class IndexedSeriesEvent extends EventObject {
    protected int index;
    protected double value;
    protected SeriesEntry series;

    public IndexedSeriesEvent(Object source) {
        super(source);
    }

    public IndexedSeriesEvent(
            Object source, 
            SeriesEntry series, int index, double value) {
        super(source);
        this.series = series;
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }
    
    public double getValue() {
        return this.value;
    }
    public SeriesEntry getSeries() {
        return this.series;
    }
}
