package comz.cbr.gui.chart;

import com.jrefinery.data.TimePeriod;
import com.jrefinery.data.TimeSeriesDataPair;

import java.awt.Paint;

/**
 * StyledDataPair extends TimeSeriesDataPair and provides color information attributes and accessor methods.
 * Provides for either setting both color information attributes or setting the fillPaint and letting outlinePaint be
 * the same as fillPaint.
 */
public class StyledDataPair extends TimeSeriesDataPair {

  // paint information
  protected Paint fillPaint = null;
  protected Paint outlinePaint = null;

  // the base value
  protected double baseValue = 0.0;

  /**
   * Construct a data pair with a Number value and paint.
   *
   * @param item   A TimePeriod in the series.
   * @param i      a number associated with the TimePeriod.
   * @param paint  the color associated with the TimePeriod.
   */
  public StyledDataPair(final TimePeriod item, final Number i, final Paint paint) {

    super(item, i);
    this.setFillPaint(paint);
    applyOutline();
  }

  /**
   * Construct a data pair with a double value and paint.
   *
   * @param item   A TimePeriod in the series.
   * @param f      a value associated with the TimePeriod.
   * @param paint  the color associated with the TimePeriod.
   */
  public StyledDataPair(final TimePeriod item, final double f, final Paint paint) {

    super(item, f);
    this.setFillPaint(paint);
    applyOutline();
  }

  /**
   * Returns the drawing paint for the series.
   *
   * @return the color value.
   */
  public Paint getFillPaint() {

    return(this.fillPaint);
  }

  /**
   * Sets the series color value.
   *
   * @param paint the color value.
   */
  public void setFillPaint(final Paint paint) {

    this.fillPaint = paint;
  }

  /**
   * Returns the outline paint.
   *
   * @return the color value.
   */
  public Paint getOutlinePaint() {

    return(this.outlinePaint);
  }

  /**
   * Sets the outline color.
   *
   * @param paint the color.
   */
  public void setOutlinePaint(final Paint paint) {

    this.outlinePaint = paint;
  }

  /**
   * Sets the outline color to be the same as the series color.
   */
  public void applyOutline() {

    setOutlinePaint(this.getFillPaint());
  }

  /**
   * Returns the base value.
   *
   * @return the base value.
   */
  public double getBaseValue() {

    return(this.baseValue);
  }

  /**
   * Sets the base value.
   *
   * @param d the base value.
   */
  public void setBaseValue(final double d) {

    this.baseValue = d;
  }

}
