package comz.cbr.gui.chart;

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
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * Container of a JFreeChart with outer controls.
 */
public class SeriesChartPanel extends JPanel implements
                                SeriesChangeHandler, EntityListener {

	
	protected int windowFactor = 20;

	protected KeyedSeriesCollection dataset;
	protected JFreeChart chart;
	protected CrosshairChartPanel chartHolder;
	protected MainPanel sliderPanel;

	/**
	 * Map of ChartSeries objects.
	 **/
	protected HashMap seriesSpecs;
	
	public static String title = null;
	/**
	 * Headers passed to the slider panel.
	 **/
	protected String[] headers;
	
	String label = null;
	
	static JLabel statusLabel = null;

	/**
	 * Cached value class of the created time series.
	 **/
	static Class valueType;

	public static void setStatusLabel(JLabel label){
		statusLabel = label;
	}
	
	private JLabel getStatusLabel(){
		return statusLabel;
	}
	
	/**
	 * Creates a new panel.
	 **/
	public SeriesChartPanel(HashMap seriesSpecs) {
		super();
		this.seriesSpecs = seriesSpecs;
		headers = new String[] { decodeString("") };
		title = decodeString("");
		chart = createChart(decodeString(""), decodeString(""));
		chartHolder = new CrosshairChartPanel(chart);
		printChartInfo();
		sliderPanel = createSliderPanel();
		setLayout(new BorderLayout());
		add(chartHolder, decodeString(""));
		add(sliderPanel, decodeString(""));

		System.out.println(decodeString("") + getStatusLabel());
		chartHolder.addEntityListener(this);
	}

	protected void printChartInfo() {
		System.out.println(decodeString(""));
		XYPlot localXYPlot = chart.getXYPlot();
		System.out.println(decodeString(""));
		XYItemRenderer localXYItemRenderer = localXYPlot.getItemRenderer();
		System.out.println(decodeString(""));
		DataPairToolTipGenerator localDataPairToolTipGenerator = (DataPairToolTipGenerator) localXYItemRenderer
				.getToolTipGenerator();
		System.out.println(decodeString(""));
		ChartRenderingInfo localChartRenderingInfo = chartHolder
				.getRenderingInfo();
		System.out.println(decodeString(""));
		SeriesEntityCollection localSeriesEntityCollection = (SeriesEntityCollection) localChartRenderingInfo
				.getEntityCollection();
		System.out.println(decodeString(""));
		localDataPairToolTipGenerator
				.setEntityCollection(localSeriesEntityCollection);
		System.out.println(decodeString(""));
	}

	/**
	 * Creates and returns the slider panel. Also creates the connections between
	 * the slider and the chart range.
	 **/
	protected MainPanel createSliderPanel() {
		int i0 = computeWindowSeconds();
		String str = SliderPanel.homeDir;
		sliderPanel = new MainPanel(headers, str, i0);

		ValueAxis localValueAxis = chart.getXYPlot().getDomainAxis();
		JSlider localJSlider = sliderPanel.getCountPanel().getSlider();
		SliderAxisSync localSliderAxisSync = new SliderAxisSync(localJSlider,
				localValueAxis);
		localJSlider.addChangeListener(localSliderAxisSync);
		chartHolder.addRangeListener(localSliderAxisSync);
		return sliderPanel;
	}

	/**
	 * Gets the slider panel.
	 **/
	public MainPanel getSliderPanel() {
		return sliderPanel;
	}

	/**
	 * Creates a KeyedSeriesCollection dataset and a JFreeChart object, based on
	 * the list of ChartSeries objects.
	 **/
	protected JFreeChart createChart(String paramString1, String paramString2) {

		dataset = new KeyedSeriesCollection();
		createSeriesMap(dataset);

		ValueAxis localHorizontalDateAxis = new HorizontalDateAxis(
				paramString1, false);
		NumberAxis localNumberAxis = new VerticalNumberAxis(paramString2);
		localNumberAxis.setAutoRangeIncludesZero(false);
		XYPlot localXYPlot = new TimeSeriesPlot(dataset,
				localHorizontalDateAxis, localNumberAxis);
		localXYPlot.setXYItemRenderer(new ShapeLineRenderer(3,
				new DataPairToolTipGenerator()));
		localHorizontalDateAxis.setAutoRange(false);

		double d = computeWindow();

		localHorizontalDateAxis.setFixedAutoRange(d);
		double dMin = System.currentTimeMillis();
		localHorizontalDateAxis.setRange(dMin, dMin + d);
		localNumberAxis.setAutoRange(true);
		localNumberAxis.setAutoRangeIncludesZero(true);
		JFreeChart localJFreeChart = new JFreeChart(localXYPlot);
		Legend localStandardLegend = Legend.createInstance(localJFreeChart);
		localStandardLegend.addChangeListener(localJFreeChart);
		localJFreeChart.setLegend(localStandardLegend);
		return localJFreeChart;
	}

	/**
	 * Add a new value to a named series.
	 **/
	public void addValue(double paramDouble, Object paramObject,
			boolean paramboolean) {
		try {
			StyledTimeSeries localStyledTimeSeries = (StyledTimeSeries) dataset
					.getSeries(paramObject);
			localStyledTimeSeries.setPoint(new Millisecond(), paramDouble,
					paramboolean);
		} catch (SeriesLookupException localSeriesLookupException) {
			localSeriesLookupException.printStackTrace();
		}
	}

	/**
	 * Updates a point in every named series with the specified values.
	 * 
	 * @param paramHashMap
	 *            Each key is the name of a series. The value is the new value
	 *            for that series.
	 * @param paramLong
	 *            The time at which the point occurs. This is the same for
	 *            all series.
	 **/
	public void addValues(HashMap paramHashMap, long paramLong,
			boolean paramboolean) {
		int m = ChartSeries.mode;

		try {
			java.util.Date localDate = new java.util.Date(paramLong);
			Iterator localIterator = paramHashMap.keySet().iterator();
			do {
				if (!localIterator.hasNext()) {
					return;
				}
				String str = (String) localIterator.next();

				Long localLong = (Long) paramHashMap.get(str);
				StyledTimeSeries localStyledTimeSeries = (StyledTimeSeries) dataset
						.getSeries(str);
				localStyledTimeSeries.updatePoint(new Millisecond(localDate),
						localLong.doubleValue(), paramboolean);
				if (m == 0) {
					continue;
				}
			} while (m == 0);
		} catch (SeriesLookupException localSeriesLookupException) {
			localSeriesLookupException.printStackTrace();
		}
	}

	/**
	 * Updates a point in every named series with the specified values.
	 * 
	 * @param paramHashMap
	 *            Each key is the name of a series. The value is the new value
	 *            for that series.
	 * @param paramLong
	 *            The time at which the point occurs. This is the same for
	 *            all series.
	 **/
	public void appendValues(HashMap paramHashMap, long paramLong,
			boolean paramboolean) {
		int m = ChartSeries.mode;

		try {
			java.util.Date localDate = new java.util.Date(paramLong);
			Iterator localIterator = paramHashMap.keySet().iterator();
			do {
				if (!localIterator.hasNext()) {
					return;
				}
				String str = (String) localIterator.next();
				Long localLong = (Long) paramHashMap.get(str);
				StyledTimeSeries localStyledTimeSeries = (StyledTimeSeries) dataset
						.getSeries(str);
				localStyledTimeSeries.updatePoint(new Millisecond(localDate),
						localLong.doubleValue(), paramboolean);
				if (m == 0) {
					continue;
				}
			} while (m == 0);
		} catch (SeriesLookupException localSeriesLookupException) {
			localSeriesLookupException.printStackTrace();
		}
	}

	/**
	 * Move the horizontal axis of the chart so that the last point of the
	 * series stays in view.
	 **/
	public void updateDomainAxis(StyledTimeSeries paramStyledTimeSeries) {
		TimeSeriesDataPair localTimeSeriesDataPair = paramStyledTimeSeries
				.getDataPair(paramStyledTimeSeries.getItemCount() - 1);
		long lLong = localTimeSeriesDataPair.getPeriod().getEnd();
		HorizontalDateAxis localHorizontalDateAxis = (HorizontalDateAxis) this.chart
				.getXYPlot().getDomainAxis();
		if (lLong > localHorizontalDateAxis.getMaximumDate().getTime()) {
			double d = localHorizontalDateAxis.getFixedAutoRange();
			localHorizontalDateAxis.setRange(lLong - d / 2.0D, lLong + d / 2.0D);
			AxisEvent localAxisEvent = new AxisEvent(this);
			localAxisEvent.setAxis(localHorizontalDateAxis);
			this.chartHolder.fireRangeChanged(localAxisEvent);
		}
	}

	/**
	 * Computes the value used as the width of the moving window displayed in
	 * the plot and slider.
	 **/
	protected long computeWindow() {

		int i0 = ChartSeries.mode;
		Iterator localIterator = seriesSpecs.keySet().iterator();
		long durationRet = 0;
		do {
			if (!localIterator.hasNext())
				break;
			Object localObject = localIterator.next();
			ChartSeries localChartSeries = (ChartSeries) seriesSpecs.get(localObject);
			long duration = localChartSeries.getStartTime();
			if (i0 == 0) {
				if (duration > durationRet) {
					durationRet = duration;
				}
			} else {
				durationRet = duration;
			}
		} while (i0 == 0);
		return durationRet * windowFactor;
	}
	
	/**
	 * Computes the window size in seconds.
	 **/
	protected int computeWindowSeconds() {
		return (int) (computeWindow() / 1000L / this.windowFactor);
	}

	/**
	 * Creates an entry in the collection of series for each ChartSeries
	 * 
	 * @return A map from series label to series object.
	 **/
	protected HashMap createSeriesMap(KeyedSeriesCollection paramKeyedSeriesCollection) {

		int i0 = ChartSeries.mode;
		HashMap localHashMap = new HashMap();
		Iterator localIterator = this.seriesSpecs.keySet().iterator();
		do {
			if (!localIterator.hasNext()) {
				break;
			}
			Object localObject = localIterator.next();
			ChartSeries localChartSeries = (ChartSeries) this.seriesSpecs.get(localObject);
			StyledTimeSeries localStyledTimeSeries = createTimeSeries(localChartSeries);
			localStyledTimeSeries.addChangeListener(this);
			String str = localChartSeries.getName();
			paramKeyedSeriesCollection.addKeyedSeries(localStyledTimeSeries, str);
			if (i0 != 0) return localHashMap;
			localHashMap.put(str, localStyledTimeSeries);
		} while (i0 == 0);
		return localHashMap;
	}

	/**
	 * Attaches observers to each series whose lower or upper bound is set.
	 **/
	public void attachSeriesListeners() {

		int i1 = ChartSeries.mode;
		Iterator localIterator = this.seriesSpecs.keySet().iterator();
		do {
			if (!localIterator.hasNext()) {
				break;
			}
			Object localObject1 = localIterator.next();
			ChartSeries localChartSeries = (ChartSeries) this.seriesSpecs.get(localObject1);
			String str = localChartSeries.getName();
			try {
				StyledTimeSeries localStyledTimeSeries = (StyledTimeSeries) this.dataset
						.getSeries(str);
				double d = localChartSeries.getLowerBound();
				if (i1 == 0) {
					if (d > 0.0D) {
						localStyledTimeSeries.addObserver(new ChartDialogController(
								localChartSeries));
					}
					d = localChartSeries.getUpperBound();
				}
				if (d > 0.0D) {
					localStyledTimeSeries.addObserver(new DialogChartCommand(
							localChartSeries));
				}
			} catch (SeriesLookupException localSeriesLookupException) {
				localSeriesLookupException.printStackTrace();
			}
		} while (i1 == 0);

	}

	public void setHighlightedSeries(Object paramObject) {

		KeyedSeriesCollection localKeyedSeriesCollection = (KeyedSeriesCollection) this.chart
				.getXYPlot().getDataset();
		try {
			int i0 = localKeyedSeriesCollection.findIndex(paramObject);
			this.chartHolder.setSeriesIndex(i0);
		} catch (SeriesLookupException localSeriesLookupException) {
			localSeriesLookupException.printStackTrace();
		}
	}

	/**
	 * Creates a time series based on a ChartSeries and sets its rendering
	 * style.
	 **/
	protected StyledTimeSeries createTimeSeries(ChartSeries paramChartSeries) {

		String str1 = paramChartSeries.getDescription();
		Paint localPaint1 = paramChartSeries.getFillPaint();
		Paint localPaint2 = paramChartSeries.getOutlinePaint();

		String str2 = paramChartSeries.getName();
		StyledTimeSeries localStyledTimeSeries = new StyledTimeSeries(
				str2, str1,
				valueType == null ? (valueType = loadClass(decodeString(""))) : valueType,
				localPaint1, localPaint2);
		localStyledTimeSeries.setHighlightPaint(blendColors(localPaint1,
				localPaint2));
		return localStyledTimeSeries;
	}

	/**
	 * Blends the colors used for the fill color and the outline color to obtain
	 * a color for highlighting the data points.
	 * 
	 * @return A darkened color that has an average of the red, green and blue
	 *         components of the two base colors. The default result is
	 *         Color.darkGray.
	 * 
	 *         If either parameter is not a Color, returns Color.darkGray.
	 **/

	protected Paint blendColors(Paint paramPaint1, Paint paramPaint2) {
		int m = ChartSeries.mode;
		Color color = Color.darkGray;
		boolean isColor = paramPaint1 instanceof Color;
		Paint paint;
		if (m == 0) {
			if (!isColor) {
				return color;
			}
			paint = paramPaint2;
			isColor = paint instanceof Color;
		}
		if (!isColor) {
			return color;
		}
		paint = paramPaint1;
		Color paintColor = (Color) paint;
		Color c1 = (Color) paramPaint2;
		int i1 = (paintColor.getRed() + c1.getRed()) / 2;
		int i2 = (paintColor.getGreen() + c1.getGreen()) / 2;
		int i3 = (paintColor.getBlue() + c1.getBlue()) / 2;
		color = new Color(i1, i2, i3);
		color = color.darker();
		return color;
	}

	public void seriesChanged(SeriesChangeEvent event) {
	}

	/**
	 * Handles a change in a series by updating the slider range and the
	 * domain axis.
	 */
	public void handleSeriesChange(SeriesChangeEvent event) {
		StyledTimeSeries series = (StyledTimeSeries) event.getSource();
		updateSliderRange(series);
		SeriesChartPanel target = this;
		if (ChartSeries.mode == 0 ? target.chartHolder.isCrosshairVisible()
				: true) {
			target = this;
			target.updateDomainAxis(series);
		}

	}

	/**
	 * Sets the slider range based on the beginning and ending points of a time
	 * series.
	 */
	protected void updateSliderRange(StyledTimeSeries paramStyledTimeSeries) {
		long terminalMin, terminalMax;
		double floatVal = 1000l;
		int sliderMin, sliderMax;
		XYPlot localXYPlot = (XYPlot) chart.getPlot();
		HorizontalDateAxis localHorizontalDateAxis = (HorizontalDateAxis) localXYPlot
				.getDomainAxis();

		JSlider localJSlider = sliderPanel.getCountPanel().getSlider();
		TimeSeriesDataPair firstPair = paramStyledTimeSeries.getDataPair(0);
		TimeSeriesDataPair lastPair = paramStyledTimeSeries.getDataPair(
				paramStyledTimeSeries.getItemCount() - 1);
		terminalMin = firstPair.getPeriod().getStart();
		terminalMax = lastPair.getPeriod().getStart();
		sliderMin = (int) (terminalMin / floatVal);
		sliderMax = (int) (terminalMax / floatVal);
		localJSlider.setMinimum(sliderMin);
		localJSlider.setMaximum(sliderMax);

	}

	/**
	 * Shows the tool tip of a data entity in the list panel, or clears it.
	 */
	public void onEntity(ChartEntity entity) {
		int m = ChartSeries.mode;
		LabelValuePanel localLabelValuePanel = sliderPanel.getListPanel();
		if (m == 0){
			if (entity != null){
				if (entity instanceof DataEntity) {
					localLabelValuePanel.setValue(
							entity.getToolTipText(), 0);
					return;
				}
			}
			localLabelValuePanel.setValue("", 0);
		}
	}

	static Class loadClass(String paramString) {
		try {
			return Class.forName(paramString);
		} catch (ClassNotFoundException localClassNotFoundException) {
			throw new NoClassDefFoundError(localClassNotFoundException
					.getMessage());
		}
	}

	/**
	 * XOR-decodes an obfuscated string literal.
	 */
	private static String decodeString(String arg) {
		char ac[] = arg.toCharArray();
		int len = ac.length;
		int j = 0;
		while (j < len) {
			int k;
			switch (j % 5) {
				case 0:
					k = 80;
					break;
				case 1:
					k = 39;
					break;
				case 2:
					k = 44;
					break;
				case 3:
					k = 67;
					break;
				default:
					k = 126;
					break;
			}
			ac[j] = (char) (ac[j] ^ k);
			j++;
		}
		return new String(ac);
	}
}
