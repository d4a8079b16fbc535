package comz.cbr.gui.chart;

import com.jrefinery.chart.ValueAxis;
import com.jrefinery.chart.XYItemRenderer;
import com.jrefinery.chart.XYPlot;
import com.jrefinery.data.TimeSeriesCollection;
import com.jrefinery.data.XYDataset;

import java.awt.Image;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Stroke;

public class TimeSeriesPlot extends XYPlot {

  /**
   * Constructs a new TimeSeriesPlot with the specified dataset and axes.
   *
   * @param dataset the dataset.
   * @param xAxis   the x axis.
   * @param yAxis   the y axis.
   */
  public TimeSeriesPlot(final XYDataset dataset, final ValueAxis xAxis, final ValueAxis yAxis) {

    super(dataset, xAxis, yAxis);
  }

  /**
   * Constructs a new TimeSeriesPlot with the specified dataset, axes and renderer.
   *
   * @param dataset the dataset.
   * @param xAxis   the x axis.
   * @param yAxis   the y axis.
   * @param renderer the series renderer.
   */
  public TimeSeriesPlot(final XYDataset dataset, final ValueAxis xAxis, final ValueAxis yAxis, final XYItemRenderer renderer) {

    super(dataset, xAxis, yAxis, renderer);
  }

  /**
   * Constructs a new TimeSeriesPlot with the specified appearance settings.
   *
   * @param dataset the dataset.
   * @param xAxis the x axis.
   * @param yAxis the y axis.
   * @param insets the amount of blank space around the plot area.
   * @param backgroundPaint the paint used for the background of the plot area.
   * @param backgroundImage an image that is used to fill the background of the plot area.
   * @param alpha the alpha transparency for the plot area background.
   * @param outlineStroke the Stroke used to draw an outline around the plot area.
   * @param outlinePaint the color used to draw the outline around the plot area.
   * @param foregroundAlpha the foreground alpha transparency.
   * @param renderer the series renderer.
   */
  public TimeSeriesPlot(final XYDataset dataset, final ValueAxis xAxis, final ValueAxis yAxis, final Insets insets, final Paint backgroundPaint, final Image backgroundImage,
                        final float alpha, final Stroke outlineStroke, final Paint outlinePaint, final float foregroundAlpha, final XYItemRenderer renderer) {

    super(dataset, xAxis, yAxis, insets, backgroundPaint, backgroundImage, alpha, outlineStroke, outlinePaint, foregroundAlpha, renderer);
  }

  /**
   * Returns the fill paint of the specified series.
   *
   * @param index the series index (zero-based).
   *
   * @return the paint, or null if the index is out of range.
   */
  public Paint getSeriesPaint(final int index) {

    final TimeSeriesCollection dataset = (TimeSeriesCollection) super.dataset;
    if (index >= dataset.getSeriesCount()) {
      return null;
    }
    return ( (StyledTimeSeries) dataset.getSeries(index)).getFillPaint();
  }
}
