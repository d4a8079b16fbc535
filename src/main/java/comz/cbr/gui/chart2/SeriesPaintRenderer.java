package comz.cbr.gui.chart2;

import com.jrefinery.chart.Plot;
import com.jrefinery.chart.StandardXYItemRenderer;
import com.jrefinery.chart.tooltips.XYToolTipGenerator;
import com.jrefinery.data.TimeSeriesCollection;

import java.awt.Paint;

/**
 * Renderer that takes its paints from the data pairs instead of the
 * series.
 */
public class SeriesPaintRenderer extends StandardXYItemRenderer {

    public SeriesPaintRenderer() {
        super();
    }

    public SeriesPaintRenderer(int renderMask, XYToolTipGenerator toolTipGenerator) {
        super(renderMask, toolTipGenerator);
    }

    /**
     * Returns the paint used to color data items as they are rendered.
     *
     * @param plot    the plot whose dataset holds the data pairs
     * @param series  the series index (zero-based)
     * @param item    the item index (zero-based)
     * @param x  the x-coordinate in Java2D space.
     * @param y  the y-coordinate in Java2D space.
     *
     * @return the paint used to color data items.
     */
    protected Paint getPaint(Plot plot, int series, int item, double x, double y) {
        StyledTimeSeries sts =  (StyledTimeSeries) ((TimeSeriesCollection) plot.getDataset()).getSeries(series);
        return ((StyledDataPair) sts.getDataPair(item)).getFillPaint();
    }

    /**
     * Returns the paint used to draw an outline for a shape.
     *
     * @param plot    the plot whose dataset holds the data pairs.
     * @param series  the series index (zero-based).
     * @param item    the item index (zero-based).
     * @param x  the x-coordinate in Java2D space.
     * @param y  the y-coordinate in Java2D space.
     * @param shapeScale  a scale factor to apply to the outline.
     *
     * @return the paint used to draw an outline for a shape.
     */
    protected Paint getOutlinePaint(Plot plot, int series, int item, double x, double y,
                                    double shapeScale) {
        StyledTimeSeries sts =  (StyledTimeSeries) ((TimeSeriesCollection) plot.getDataset()).getSeries(series);
        return ((StyledDataPair) sts.getDataPair(item)).getOutlinePaint();
    }


}
