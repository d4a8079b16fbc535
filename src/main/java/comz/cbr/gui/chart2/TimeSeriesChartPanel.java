package comz.cbr.gui.chart2;

import com.jrefinery.chart.ChartRenderingInfo;
import com.jrefinery.chart.HorizontalDateAxis;
import com.jrefinery.chart.JFreeChart;
import com.jrefinery.chart.Legend;
import com.jrefinery.chart.NumberAxis;
import com.jrefinery.chart.ValueAxis;
import com.jrefinery.chart.VerticalNumberAxis;
import com.jrefinery.chart.XYItemRenderer;
import com.jrefinery.chart.XYPlot;
import com.jrefinery.chart.entity.ChartEntity;
import com.jrefinery.data.Millisecond;
import com.jrefinery.data.SeriesChangeEvent;
import com.jrefinery.data.TimeSeriesDataPair;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Paint;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

public class TimeSeriesChartPanel extends JPanel
  implements SeriesChangeHandler, EntityListener {

  // config:
  protected int rangeMultiplier = 20;
  protected KeyedSeriesCollection dataset;
  protected JFreeChart chart;
  protected ChartSettingsPanel chartHolder;
  protected MainPanel sliderPanel;
  protected HashMap seriesMap;
  public static String title;
  protected String[] seriesNames;

  String label = null;

  static JLabel statusLabel = null;

  public TimeSeriesChartPanel(HashMap seriesMap) {

    this.seriesMap = seriesMap;
    seriesNames = new String[] { decode("") };
    title = decode("");

    chart = createChart(decode(""), decode(""));

    chartHolder = new ChartSettingsPanel(chart);
    configureTooltips();

    sliderPanel = createSliderPanel();

    setLayout(new BorderLayout());
    add(chartHolder, decode(""));
    add(sliderPanel, decode(""));

    System.out.println(decode("") + getStatusLabel());

    chartHolder.addEntityListener(this);
  }

  public static void setStatusLabel(JLabel statusLabel) {
    TimeSeriesChartPanel.statusLabel = statusLabel;
  }

  private JLabel getStatusLabel() {
    return statusLabel;
  }

  protected void configureTooltips() {
    System.out.println(decode(""));
    XYPlot plot = chart.getXYPlot();
    System.out.println(decode(""));
    XYItemRenderer renderer = plot.getItemRenderer();
    System.out.println(decode(""));
    PairToolTipGenerator generator = (PairToolTipGenerator)
      renderer.getToolTipGenerator();
    System.out.println(decode(""));
    ChartRenderingInfo info = chartHolder.getChartRenderingInfo();
    System.out.println(decode(""));
    SeriesEntityCollection collection = (SeriesEntityCollection)
      info.getEntityCollection();
    System.out.println(decode(""));
    generator.setCollection(collection);
    System.out.println(decode(""));
  }

  protected MainPanel createSliderPanel() {
    int duration = getTimeWindowSeconds();
    String appName = TickSliderPanel.systemPath;

    sliderPanel = new MainPanel(seriesNames, appName, duration);

    // connect axis and slider:
    ValueAxis axis = (chart.getXYPlot()).getDomainAxis();
    JSlider slider = (sliderPanel.getSummaryPanel()).getSlider();
    SliderAxisSynchronizer synchronizer =
      new SliderAxisSynchronizer(slider, axis);
    slider.addChangeListener(synchronizer);
    chartHolder.addPlotListener(synchronizer);

    return sliderPanel;
  }

  public MainPanel getSliderPanel() {
    return sliderPanel;
  }

  protected JFreeChart createChart(String xAxisLabel, String yAxisLabel) {
    dataset = new KeyedSeriesCollection();
    HashMap map = createSeriesMap(dataset);

    ValueAxis xAxis = new HorizontalDateAxis(xAxisLabel);
    NumberAxis yAxis = new VerticalNumberAxis(yAxisLabel);
    yAxis.setAutoRangeIncludesZero(false);

    XYPlot plot = new PaintedXYPlot(dataset, xAxis, yAxis);
    // rendering specifics:
    XYItemRenderer renderer = new ShapeXYItemRenderer(
      3, new PairToolTipGenerator());
    plot.setXYItemRenderer(renderer);

    // x-axis:
    xAxis.setAutoRange(false);
    double window = getTimeWindow();
    double now = System.currentTimeMillis();
    xAxis.setFixedAutoRange(window);
    xAxis.setRange(now, now + window);

    // y-axis:
    yAxis.setAutoRange(true);
    yAxis.setAutoRangeIncludesZero(true);

    // create chart:
    JFreeChart chart = new JFreeChart(plot);

    // legend:
    Legend legend = Legend.createInstance(chart);
    legend.addChangeListener(chart);
    chart.setLegend(legend);

    return chart;
  }

  public void appendValue(final double value, final Object key,
                          final boolean isEvent) {
    StyledTimeSeries series = null;
    try {
      series = (StyledTimeSeries) dataset.getSeriesByKey(key);
      series.addDeltaValue(new Millisecond(), value, isEvent);
    }
    catch (SeriesLookupException e) {
      e.printStackTrace();
    }
  }

  /**
   * This method will take a HashMap of name/value pairs and add the values directly given, instead of a delta
   *
   * @param values     the values keyed by series key
   * @param timestamp  the time of the values in milliseconds
   * @param isEvent    passed on to the series
   */
  public void addValues(HashMap values, long timestamp, boolean isEvent) {
    StyledTimeSeries series = null;

    try {
      Date date = new Date(timestamp);

      for (Iterator iterator = values.keySet().iterator(); iterator.hasNext(); ) {
        String o = (String) iterator.next();
        Long lval = (Long) values.get(o);
        double val = lval.doubleValue();
        series = (StyledTimeSeries) dataset.getSeriesByKey(o);
        series.addDirectValue(new Millisecond(date), val, isEvent);
      }
    }
    catch (SeriesLookupException e) {
      e.printStackTrace();
    }
  }

  /**
   * This method will add the values directly given to the data set.
   *
   * @param values     the values keyed by series key
   * @param timestamp  the time of the values in milliseconds
   * @param isEvent    passed on to the series
   */
  public void updateValues(HashMap values, long timestamp, boolean isEvent) {
    StyledTimeSeries series = null;
    try {
      Date date = new Date(timestamp);

      for (Iterator iterator = values.keySet().iterator(); iterator.hasNext(); ) {
        String o = (String) iterator.next();
        Long lval = (Long) values.get(o);
        double val = lval.doubleValue();
        series = (StyledTimeSeries) dataset.getSeriesByKey(o);
        series.addDirectValue(new Millisecond(date), val, isEvent);
      }
    }
    catch (SeriesLookupException e) {
      e.printStackTrace();
    }
  }

  /**
   * When the last value of the series lies beyond the current axis range,
   * the range is centred on that value and the plot listeners are notified.
   */
  public void adjustDomainRange(StyledTimeSeries series) {
    // get the last time in the series...
    TimeSeriesDataPair pair = series.getDataPair(series.getItemCount() - 1);
    long lastTime = pair.getPeriod().getEnd();
    HorizontalDateAxis xAxis = (HorizontalDateAxis)
      ((chart.getXYPlot()).getDomainAxis());
    if (lastTime > xAxis.getMaximumDate().getTime()) {
      double window = xAxis.getFixedAutoRange();
      xAxis.setRange(lastTime - window / 2, lastTime + window / 2);
      AxisEvent event = new AxisEvent(this);
      event.setAxis(xAxis);
      chartHolder.notifyPlotListeners(event);
    }
  }

  /**
   * Iterate through the list of series entries and find the largest start time,
   * multiplied by the rangeMultiplier.
   */
  protected long getTimeWindow() {
    long max = 0L;

    for (Iterator iterator = seriesMap.keySet().iterator(); iterator.hasNext(); ) {
      Object o = iterator.next();
      long l = ((SeriesEntry) seriesMap.get(o)).getStartTime();
      max = (l > max) ? l : max;
    }
    return max * rangeMultiplier;
  }

  protected int getTimeWindowSeconds() {
    long window = getTimeWindow();
    int sec = (int) (window / 1000L / rangeMultiplier);
    return sec;
  }

  /**
   * Use the series entries map to populate the data set used
   * in the creation of the plot. The map & dataset use the unique key for each series.
   *
   * @param dataset  the data set to fill
   * @return the created series keyed by series key
   */
  protected HashMap createSeriesMap(KeyedSeriesCollection dataset) {
    HashMap map = new HashMap();
    for (Iterator iterator = seriesMap.keySet().iterator(); iterator.hasNext(); ) {
      Object o = iterator.next();
      SeriesEntry entry = (SeriesEntry) seriesMap.get(o);
      StyledTimeSeries series = createSeriesData(entry);
      series.addChangeListener(this);
      String key = entry.getKey();
      dataset.addKeyedSeries(series, key);
      map.put(key, series);
    }
    return map;
  }

  /**
   * Adds the dialog observers to the series data of every entry whose
   * lower or upper bound is set.
   */
  public void refreshRenderers() {
    for (Iterator iterator = seriesMap.keySet().iterator(); iterator.hasNext(); ) {
      Object o = iterator.next();
      SeriesEntry entry = (SeriesEntry) seriesMap.get(o);

      String key = entry.getKey();
      try {
        StyledTimeSeries series = (StyledTimeSeries)
          dataset.getSeriesByKey(key);
        if (entry.getLowerBound() > 0) {
          PropertyDialogAction propertyDialog = new PropertyDialogAction(entry);
          series.addObserver(propertyDialog);
        }
        if (entry.getUpperBound() > 0) {
          ChartDialogHandler alertHandler = new ChartDialogHandler(entry);
          series.addObserver(alertHandler);
        }
      }
      catch (SeriesLookupException e) {
        e.printStackTrace();
      }
    }
  }

  public void removeSeries(Object o) {
    KeyedSeriesCollection c = (KeyedSeriesCollection)
      (chart.getXYPlot()).getDataset();
    try {
      int index = c.indexOfKey(o);
      chartHolder.setSelectedSeries(index);
    }
    catch (SeriesLookupException e) {
      e.printStackTrace();
    }

  }

  /**
   * Create the time series data for a series entry.
   *
   * @param entry  the series entry
   * @return the new series
   */
  protected StyledTimeSeries createSeriesData(SeriesEntry entry) {
    String label = entry.getLabel();
    Paint fillColor = entry.getFillPaint();
    Paint outlineColor = entry.getOutlinePaint();
    String key = entry.getKey();
    StyledTimeSeries series = new StyledTimeSeries(
      key, label,
      (loadedClass == null) ? (loadedClass = loadClass(decode(""))) : loadedClass,
      fillColor, outlineColor
      );
    Paint highlight = averageColor(fillColor, outlineColor);
    series.setHighlightPaint(highlight);

    return series;
  }

  protected Paint averageColor(Paint fillColor, Paint outlineColor) {
    Color result = Color.darkGray;
    if (fillColor instanceof Color && outlineColor instanceof Color) {
      Color f = (Color) fillColor;
      Color o = (Color) outlineColor;
      int r = (f.getRed() + o.getRed()) / 2;
      int g = (f.getGreen() + o.getGreen()) / 2;
      int b = (f.getBlue() + o.getBlue()) / 2;
      result = new Color(r, g, b).darker();
    }
    return result;
  }

  /**
   * Does nothing.
   *
   * @param seriesChangeEvent  the event
   */
  public void seriesChanged(SeriesChangeEvent seriesChangeEvent) {
    // nothing to do
  }

  public void onSeriesChanged(SeriesChangeEvent event) {
    StyledTimeSeries series = (StyledTimeSeries) event.getSource();
    updateSliderRange(series);
    if (chartHolder.isOptionOne()) {
      adjustDomainRange(series);
    }
  }

  /**
   * When the series data changes, the time series data can be tested for new upper and lower bounds.
   * The slider panel can then be modified to reflect the added nodes to the data set.
   *
   * @param series  the changed series
   */
  protected void updateSliderRange(StyledTimeSeries series) {
    HorizontalDateAxis axis = (HorizontalDateAxis) ((XYPlot) chart.getPlot()).getDomainAxis();
    JSlider slider = sliderPanel.getSummaryPanel().getSlider();
    TimeSeriesDataPair lp = series.getDataPair(0);
    TimeSeriesDataPair up = series.getDataPair(series.getItemCount() - 1);

    long lower = lp.getPeriod().getStart();
    long upper = up.getPeriod().getStart();
    double scale = 1000.0;
    int lowerVal = (int) (lower / scale);
    int upperVal = (int) (upper / scale);
    slider.setMinimum(lowerVal);
    slider.setMaximum(upperVal);
  }

  /**
   * If the chart entity is an item reference, show its tooltip text in the
   * LabelFieldPanel, otherwise clear the text.
   *
   * @param chartEntity  the entity, may be null
   */
  public void handleEntity(ChartEntity chartEntity) {
    LabelFieldPanel panel = sliderPanel.getListPanel();
    if (chartEntity != null && chartEntity instanceof ItemReference) {

      panel.setValueText(chartEntity.getToolTipText(), 0);
    }
    else {
      panel.setValueText("", 0);
    }
  }

  static Class loadedClass;

  static Class loadClass(String className) {
    Class clazz = null;
    try {
      clazz = Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
    return clazz;
  }

  /**
   * Decodes an XOR-obfuscated string literal. With fewer than two characters
   * the first character is transformed before any bounds check.
   */
  private static String decode(final String p) {
    final char[] ca = p.toCharArray();
    final int end = ca.length;
    int q = 0;
    boolean checkBounds = end != 1;
    while (true) {
      if (checkBounds) {
        if (q >= end) {
          return new String(ca);
        }
        checkBounds = false;
        continue;
      }
      int k;
      switch (q % 5) {
        case 0: k = 85; break;
        case 1: k = 117; break;
        case 2: k = 101; break;
        case 3: k = 71; break;
        default: k = 119; break;
      }
      ca[q] = (char) (ca[q] ^ k);
      q++;
      checkBounds = true;
    }
  }
}
