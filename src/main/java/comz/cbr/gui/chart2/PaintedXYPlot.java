package comz.cbr.gui.chart2;

import com.jrefinery.chart.ValueAxis;
import com.jrefinery.chart.XYItemRenderer;
import com.jrefinery.chart.XYPlot;
import com.jrefinery.data.TimeSeriesCollection;
import com.jrefinery.data.XYDataset;

import java.awt.Image;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Stroke;

/**
 * Class wrapper for a XYPlot which returns custom paint colors for series.
 */
public class PaintedXYPlot extends XYPlot
{

    /**
     * Creates a XY plot using the specified dataset and axes.
     */
    public PaintedXYPlot(XYDataset dataset, ValueAxis domainAxis, ValueAxis rangeAxis) {
        super(dataset, domainAxis, rangeAxis);
    }

    /**
     * Creates a XY plot.
     */
    public PaintedXYPlot(XYDataset dataset,
                  ValueAxis domainAxis, ValueAxis rangeAxis,
                  Insets insets,
                  Paint backgroundPaint,
                  Image backgroundImage,
                  float backgroundAlpha,
                  Stroke domainGridlineStroke,
                  Paint domainGridPaint,
                  float domainGridAlpha,
                  XYItemRenderer renderer) {

        super(dataset, domainAxis, rangeAxis, insets, backgroundPaint, backgroundImage, backgroundAlpha,
            domainGridlineStroke, domainGridPaint, domainGridAlpha, renderer);
    }

    public PaintedXYPlot(XYDataset dataset, ValueAxis domainAxis, ValueAxis rangeAxis, XYItemRenderer renderer) {
        super(dataset, domainAxis, rangeAxis, renderer);
    }


    /**
     * Returns the fill paint of the specified series.
     *
     * @param series  the series (zero-based index).
     * @return The paint, or null if the index is beyond the series count.
     */
    public Paint getSeriesPaint(int series)
    {
        TimeSeriesCollection dataset = (TimeSeriesCollection) this.dataset;
        if (series >= dataset.getSeriesCount()) {
            return null;
        }
        return ((StyledTimeSeries) dataset.getSeries(series)).getFillPaint();
    }

}
