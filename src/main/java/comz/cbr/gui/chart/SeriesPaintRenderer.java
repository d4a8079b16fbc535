package comz.cbr.gui.chart;

import com.jrefinery.chart.Plot;
import com.jrefinery.chart.StandardXYItemRenderer;
import com.jrefinery.chart.tooltips.XYToolTipGenerator;
import com.jrefinery.data.TimeSeriesCollection;

import java.awt.Paint;

/**
 * Paint data pair item with its pre-defined fill- outline- paint respectively.
 *
 */
public class SeriesPaintRenderer extends StandardXYItemRenderer {
    
    
    public SeriesPaintRenderer() {
    super();
    }
 
    public SeriesPaintRenderer(int type, XYToolTipGenerator labelGenerator) {
        super(type, labelGenerator);
    }
    
    
    /**
     * Returns the item's fill paint.
     * @param  plot    The plot that uses this renderer.
     * @param  series  The series index.
     * @param  item    The item index.
     * @param  x       The x value.
     * @param  y       The y value.
     * @return The item's fill paint.
     */
    protected Paint getPaint(Plot plot, int series, int item, double x, double y) {
        StyledTimeSeries ds = (StyledTimeSeries)((TimeSeriesCollection) (
                                                      plot.getDataset())
                                                 ).getSeries(series);
        DefaultData pair = (DefaultData) ds.getDataPair(item);
        return pair.getFillPaint();
    }
    
    /**
     * Returns the item's highlight paint.
     * @param  plot    The plot that uses this renderer.
     * @param  series  The series index.
     * @param  item    The item index.
     * @param  x       The x value.
     * @param  y       The y value.
     * @param  scale   The scale factor of the shape.
     * @return The item's border highlight paint.
     */
    protected Paint getHighlightPaint(Plot plot, int series, int item, double x, double y, double scale) {
        StyledTimeSeries ds = (StyledTimeSeries)((TimeSeriesCollection) (
                                                     plot.getDataset())
                                                 ).getSeries(series);
        DefaultData pair = (DefaultData) ds.getDataPair(item);
        return pair.getOutlinePaint();
    }
    
}
