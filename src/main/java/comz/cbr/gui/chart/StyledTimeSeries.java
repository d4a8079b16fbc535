package comz.cbr.gui.chart;

import com.jrefinery.data.BasicTimeSeries;
import com.jrefinery.data.SeriesChangeEvent;
import com.jrefinery.data.SeriesException;
import com.jrefinery.data.TimePeriod;

import java.awt.Color;
import java.awt.Paint;
import java.util.ArrayList;
import java.util.List;

/**
 * An extended {@link BasicTimeSeries} that includes property information, such as series color and outline color.
 *
 * @see BasicTimeSeries
 */
public class StyledTimeSeries extends BasicTimeSeries {

  // paint information
  protected Paint fillPaint = null;
  protected Paint outlinePaint = null;
  protected Paint shadowPaint = null;
  protected Paint highlightPaint = null;

  // owner object
  protected Object owner;

  // event support
  protected List observers;

  /**
   * Constructs a new time series.
   *
   * @param owner the underlying data type tied to this series.
   * @param name the series name of this series.
   * @param description a label passed to the superclass.
   * @param item a further label passed to the superclass.
   * @param maximumItemAge the class passed to the superclass.
   * @param fillPaint the fill paint.
   * @param outlinePaint the outline paint.
   */
  public StyledTimeSeries(final Object owner, final String name, final String description, final String item,
                          final Class maximumItemAge, final Paint fillPaint, final Paint outlinePaint) {

    super(name, description, item, maximumItemAge);
    this.owner = owner;
    applyPaints(fillPaint,outlinePaint);
    observers = new ArrayList();
  }

  /**
   * Creates a time series with default period information.
   *
   * @param owner the underlying data type tied to this series.
   * @param name the series name.
   * @param fillPaint the fill paint.
   * @param outlinePaint the outline paint.
   */
  public StyledTimeSeries(final Object owner, final String name, final Paint fillPaint, final Paint outlinePaint) {

    super(name);
    this.owner = owner;
    applyPaints(fillPaint,outlinePaint);
    observers = new ArrayList();
  }

  /**
   * Creates a time series with the given class passed to the superclass.
   *
   * @param owner the underlying data type tied to this series.
   * @param name the series name.
   * @param maximumItemAge the class passed to the superclass.
   * @param fillPaint the fill paint.
   * @param outlinePaint the outline paint.
   */
  public StyledTimeSeries(final Object owner, final String name, final Class maximumItemAge, final Paint fillPaint, final Paint outlinePaint) {

    super(name, maximumItemAge);
    this.owner = owner;
    setFillPaint(fillPaint);
    setOutlinePaint(outlinePaint);
    observers = new ArrayList();
  }

  /**
   * Sets the paint information.
   */
  private void applyPaints(final Paint fillPaint, final Paint outlinePaint) {

    setFillPaint(fillPaint);
    setOutlinePaint(outlinePaint);
    setShadowPaint(getFillPaint());
    setHighlightPaint(getFillPaint());
  }

  /**
   * Returns the data owner.
   *
   * @return the data owner.
   */
  public Object getOwner() {

    return(this.owner);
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
   * Returns the outline paint of the series.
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
   * Returns the shadow paint for the series.
   *
   * @return the color value.
   */
  public Paint getShadowPaint() {

    return(this.shadowPaint);
  }

  /**
   * Sets the shadow color value.
   *
   * @param paint the color value.
   */
  public void setShadowPaint(final Paint paint) {

    this.shadowPaint = paint;
  }

  /**
   * Returns the color used for highlighting data items.
   *
   * @return the color.
   */
  public Paint getHighlightPaint() {

    return(this.highlightPaint);
  }

  /**
   * Sets the color used to highlight data items.
   *
   * @param paint the color.
   */
  public void setHighlightPaint(final Paint paint) {

    this.highlightPaint = paint;
  }

  /**
   * Sets the highlight color to a darker shade of the shadow color.
   */
  public void darkenHighlight() {

    if (this.getShadowPaint() instanceof Color) {
      this.setHighlightPaint(((Color)this.getShadowPaint()).darker());
    }
  }

  /**
   * Sets the highlight color to a brighter shade of the shadow color.
   */
  public void brightenHighlight() {

    if (this.getShadowPaint() instanceof Color) {
      this.setHighlightPaint(((Color)this.getShadowPaint()).brighter());
    }
  }


  // SERIES DATA /////////////////////////////////////////////////////////////

  /**
   * Adds a data item to the series and sends a {@link SeriesChangeEvent} to all registered listeners.
   *
   * @param data the data item.
   */
  public void addDataItem(final StyledDataPair data) throws SeriesException {

    super.add(data);
    fireChanged();
  }

  /**
   * A convenience method to add a data item to the series.
   *
   * @param period the time period.
   * @param value the data value for this period.
   * @param before an indicator for the paint to use
   *               (<code>true</code> to set in outline paint, <code>false</code> to set in fill paint).
   *
   * @throws SeriesException if the TimePeriod is invalid.
   */
  public void addPoint(final TimePeriod period, final double value, final boolean before) throws SeriesException {

    if (!before) {
      addDataItem(new StyledDataPair(period, value, this.fillPaint));
      if (ChartSeries.mode == 0) {
        return;
      }
    }
    addDataItem(new StyledDataPair(period, value, this.outlinePaint));
  }

  /**
   * A convenience method to add a data item to the series.
   *
   * @param period the time period.
   * @param value the data value for this period.
   * @param before an indicator for the paint to use
   *               (<code>true</code> to set in outline paint, <code>false</code> to set in fill paint).
   *
   * @throws SeriesException if the TimePeriod is invalid.
   */
  public void addPointNumber(final TimePeriod period, final Number value, final boolean before) throws SeriesException {

    if (!before) {
      addDataItem(new StyledDataPair(period, value, this.fillPaint));
      if (ChartSeries.mode == 0) {
        return;
      }
    }
    addDataItem(new StyledDataPair(period, value, this.outlinePaint));
  }

  /**
   * Sets a data point relative to the previous one.
   *
   * @param period the time period.
   * @param value the data value for this period.
   * @param before an indicator for the paint to use
   *               (<code>true</code> to set in outline paint, <code>false</code> to set in fill paint).
   *
   * @throws SeriesException if the time period could not be identified.
   */
  public void setPoint(final TimePeriod period, final double value, final boolean before) throws SeriesException {

    if (!before) {
      appendItem(period, value, this.fillPaint);
      if (ChartSeries.mode == 0) {
        return;
      }
    }
    appendItem(period, value, this.outlinePaint);
  }

  /**
   * Adds a data point with its absolute value.
   *
   * @param period the time period.
   * @param value the data value for this period.
   * @param before an indicator for the paint to use
   *               (<code>true</code> to set in outline paint, <code>false</code> to set in fill paint).
   *
   * @throws SeriesException if the time period could not be identified.
   */
  public void updatePoint(final TimePeriod period, final double value, final boolean before) throws SeriesException {

    if (!before) {
      addInitialItem(period, value, this.fillPaint);
      if (ChartSeries.mode == 0) {
        return;
      }
    }
    addInitialItem(period, value, this.outlinePaint);
  }

  /**
   * Adds a data item relative to the previous data item in this series, and sends a {@link SeriesChangeEvent} to all registered listeners.
   * <P>If the series is empty, the item is added with a magnified value of 10.
   *
   * @param period the time period.
   * @param newValue the new data value.
   * @param paint the paint color.
   */
  protected void appendItem(final TimePeriod period, final double newValue, final Paint paint) {

    Object previousItem = this.data;
    if (ChartSeries.mode == 0) {
      // if the series is empty, magnify the beginning
      if (this.data.isEmpty()) {
        StyledDataPair d = new StyledDataPair(period, 10.0, paint);
        d.setBaseValue(newValue);
        CursorLocation cl = new CursorLocation(this, newValue, -1.0);

        // add the item - should trigger a series change
        addDataItem(d);
        evaluate(cl);
        return;
      }
      previousItem = this.data.get(this.data.size()-1);
    }
    final double delta = newValue - ((StyledDataPair) previousItem).getBaseValue();
    StyledDataPair d = new StyledDataPair(period, delta, paint);
    d.setBaseValue(newValue);
    CursorLocation cl = new CursorLocation(this, newValue, delta);

    // add the item - should trigger a series change
    addDataItem(d);
    evaluate(cl);
  }

  /**
   * Adds a data item directly to the series and performs a check.
   * <P>If the series is empty, the item is added with a magnified value of 10.
   *
   * @param period the time period.
   * @param value the data value.
   * @param paint the paint color.
   */
  protected void addInitialItem(final TimePeriod period, final double value, final Paint paint) {

    StyledDataPair newItem = null;
    CursorLocation cl = null;

    // if the series is empty, magnify the beginning
    if (this.data.isEmpty()) {
      newItem = new StyledDataPair(period, 10.0, paint);
      newItem.setBaseValue(value);
      cl = new CursorLocation(this, value, -1.0);

      // add the item - should trigger a series change
      this.addDataItem(newItem);
      evaluate(cl);
      return;
    }
    newItem = new StyledDataPair(period, value, paint);
    newItem.setBaseValue(value);
    cl = new CursorLocation(this, value, value);

    // add the item - should trigger a series change
    this.addDataItem(newItem);
    evaluate(cl);
  }

  /**
   * Notifies all series change listeners of the event.
   */
  protected void fireChanged() {
    final int mode = ChartSeries.mode;

    // generate event
    final SeriesChangeEvent event = new SeriesChangeEvent(this);

    // notify listeners
    for (final Object object : this.listeners) {
      if (mode == 0) {
        if (object instanceof SeriesChangeHandler) {
          final SeriesChangeHandler client = (SeriesChangeHandler) object;
          client.handleSeriesChange(event);
        }

      }
      else {
        final SeriesChangeHandler client = (SeriesChangeHandler) object;
        client.handleSeriesChange(event);
      }
      if (mode != 0) {
        return;
      }
    }
  }

  /**
   * Adds a command observer to the series.
   *
   * @param command the command to register.
   */
  public void addObserver(final ChartCommand command) {

    this.observers.add(command);
  }


  // CLIENTS /////////////////////////////////////////////////////////////////

  /**
   * Executes all commands using the location as a parameter.
   *
   * @param cl the cursor location.
   */
  protected void evaluate(final CursorLocation cl) {

    for (final Object observer : this.observers) {
      final ChartCommand cc = (ChartCommand) observer;
      cc.evaluate(cl);
      if (ChartSeries.mode != 0) {
        return;
      }
    }
  }
}
