/*
 * Extends a chart panel for time-series charts with a mouse-driven crosshair, drag panning of the
 * date axis, selection and hover tracking of data items in one chosen series, a popup menu with
 * series and option entries, and saving and loading of five boolean flags to an XML file. Each
 * constructor calls the superclass and then init, which re-registers the mouse listeners, takes a
 * snapshot of the dataset's series, and either loads the saved flags or sets all five to true. The
 * flags are shared between the check-box menu items, the mouse handlers that read them and the
 * settings file. Mouse moves feed the crosshair and the entity lookup, drags feed panDomain, and
 * both notify the registered listeners.
 */
package comz.cbr.gui.chart2;

import com.jrefinery.chart.ChartPanel;
import com.jrefinery.chart.ChartRenderingInfo;
import com.jrefinery.chart.HorizontalDateAxis;
import com.jrefinery.chart.JFreeChart;
import com.jrefinery.chart.VerticalNumberAxis;
import com.jrefinery.chart.XYPlot;
import com.jrefinery.chart.entity.ChartEntity;
import com.jrefinery.data.Range;
import com.jrefinery.data.TimeSeriesCollection;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.DOMBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Expects the chart's XY plot to hold a TimeSeriesCollection of StyledTimeSeries that can also be
 * cast to KeyedSeriesCollection, and a HorizontalDateAxis as domain axis; another plot layout
 * makes init, the mouse handlers or the menu builders throw ClassCastException.
 */
public class ChartSettingsPanel extends ChartPanel
	{

	/**
	 * Built once when the class loads, from a system property plus a fixed suffix; loadSettings
	 * and saveSettings both use this path.
	 */
	public static final String settingsPath =
		System.getProperty(decodeString("")) + decodeString("");

	protected final String titleText = decodeString("");

	protected final String xmlRootTag = decodeString("");

	protected final String xmlFlagTag = decodeString("");

	protected final String xmlSeriesTag = decodeString("");

	protected final String xmlValueTag = decodeString("");

	protected final String xmlDefaultTag = decodeString("");

	/**
	 * optionTwo gates drag panning, optionThree gates selection on mouse move, optionFive gates
	 * hover notification, and selectionMode lets a press toggle the crosshair; optionOne is only
	 * stored, mirrored in its menu item and saved.
	 */
	protected boolean optionOne;
	protected boolean optionTwo;
	protected boolean optionThree;
	protected boolean selectionMode;
	protected boolean optionFive;

	/**
	 * Created either by buildOptionsMenu or by the matching setter, whichever runs first, so the
	 * setters can run from init before any menu exists.
	 */
	protected JCheckBoxMenuItem optionOneItem;
	protected JCheckBoxMenuItem optionTwoItem;
	protected JCheckBoxMenuItem optionThreeItem;
	protected JCheckBoxMenuItem optionFiveItem;
	protected JCheckBoxMenuItem crosshairItem;

	protected boolean crosshairVisible = false;
	/**
	 * Index 0 holds the horizontal line and index 1 the vertical line; mouseMoved sets both to
	 * null while the crosshair is hidden, and paintComponent then skips drawing.
	 */
	protected Line2D[] crosshairLines = new Line2D[2];
	/**
	 * Limits repaints from mouseMoved: once set, no further repaint is requested until it is
	 * cleared again, which happens on each move while the crosshair is visible or through
	 * setRepaintPending.
	 */
	protected boolean repaintPending = false;

	// Mouse entity selection and navigation
	protected int dragStartX, dragStartY, lastDragX;
	/**
	 * Index of the series that findEntity searches; setSelectedSeries checks it against the series
	 * count.
	 */
	protected int selectedSeries;
	protected StyledDataPair selectedDataPair = null;
	protected ItemReference selectedEntity = null;
	protected ItemReference hoveredEntity = null;

	/**
	 * Filled once by init from the dataset; series added to the dataset later are not in this
	 * array.
	 */
	protected StyledTimeSeries[] seriesArray;

	protected List plotListeners;
	protected List entityListeners;

	public ChartSettingsPanel(JFreeChart chart)
		{
		super(chart);
		init();
		}

	public ChartSettingsPanel(JFreeChart chart,
	                          boolean properties,
	                          boolean save,
	                          boolean print,
	                          boolean zoom,
	                          boolean tooltips)
		{
		super(chart, properties, save, print, zoom, tooltips);
		init();
		}

	public ChartSettingsPanel(JFreeChart chart,
	                          int width, int height,
	                          int minimumDrawWidth,
	                          int minimumDrawHeight,
	                          int maximumDrawWidth,
	                          int maximumDrawHeight,
	                          boolean useBuffer,
	                          boolean properties,
	                          boolean save,
	                          boolean print,
	                          boolean zoom,
	                          boolean tooltips)
		{
		super(chart, width, height, minimumDrawWidth, minimumDrawHeight,
					maximumDrawWidth, maximumDrawHeight, useBuffer, properties,
					save, print, zoom, tooltips);
		init();
		}

	public ChartRenderingInfo getChartRenderingInfo()
		{
		return info;
		}

	public void init()
		{
		// Removing first keeps the panel from being registered twice as its own listener; removing
		// a listener that is not registered does nothing in AWT.
		this.removeMouseListener(this);
		this.removeMouseMotionListener(this);
		this.addMouseListener(this);
		this.addMouseMotionListener(this);
		this.plotListeners = new ArrayList();
		this.entityListeners = new ArrayList();
		try
			{
			// Throws when the dataset has no series; the exception is printed and selectedSeries
			// keeps its default of 0.
			setSelectedSeries(0);
			}
		catch (SeriesLookupException exc)
			{
			exc.printStackTrace();
			}
		crosshairLines[0] = new Line2D.Double(0, 0, 0, 0);
		crosshairLines[1] = new Line2D.Double(0, 0, 0, 0);
		// Each series must be a StyledTimeSeries, because setSelectedEntity later reads data pairs
		// and highlight paint from this array.
		TimeSeriesCollection dataset = (TimeSeriesCollection) chart.getXYPlot().getXYDataset();
		seriesArray = new StyledTimeSeries[dataset.getSeriesCount()];
		for (int i = 0; i < seriesArray.length; i++)
			{
			seriesArray[i] = (StyledTimeSeries) dataset.getSeries(i);
			}
		// loadSettings returns false when the file is missing or cannot be parsed, and then all
		// five flags are set to true.
		if (!loadSettings())
			resetOptions();
		}

	protected void resetOptions()
		{
		// Argument order is optionOne, optionTwo, optionThree, optionFive, selectionMode.
		applyOptions(true, true, true, true, true);
		}

	/**
	 * Null listeners are ignored; the same listener added twice is notified twice.
	 */
	public void addPlotListener(ItemListener2 listener)
		{
		if (listener != null)
			this.plotListeners.add(listener);
		}

	public void addEntityListener(EntityListener listener)
		{
		if (listener != null)
			this.entityListeners.add(listener);
		}

	/**
	 * Calls listeners one after another in the order they were added, on the calling thread.
	 */
	public void notifyPlotListeners(AxisEvent event)
		{
		for (Iterator it = plotListeners.iterator(); it.hasNext(); )
			{
			ItemListener2 il = (ItemListener2) it.next();
			il.handleItem(event);
			}
		}

	/**
	 * The entity may be null: setOptionFive sends null, so listeners must handle it.
	 */
	public void notifyEntityListeners(ChartEntity entity)
		{
		for (Iterator it = entityListeners.iterator(); it.hasNext(); )
			{
			EntityListener el = (EntityListener) it.next();
			el.handleEntity(entity);
			}
		}

	public void paintComponent(Graphics gfx)
		{
		// The superclass paints the chart first, so the crosshair is drawn on top of it.
		super.paintComponent(gfx);
		Graphics2D g2d = (Graphics2D) gfx;

		if (crosshairLines[0] == null || crosshairLines[1] == null)
			return;

		Color oldColor = g2d.getColor();
		g2d.setColor(Color.black);
		// A line is drawn only if it touches the data area from the last render, so the
		// zero-length lines that init places at the origin are usually skipped.
		for (int i = 0; i < 2; i++)
			if (crosshairLines[i].intersects(info.getDataArea()))
				g2d.draw(crosshairLines[i]);
		// Restores the earlier color so painting that follows on this graphics object is not
		// turned black.
		g2d.setColor(oldColor);
		}

	public void mouseEntered(MouseEvent event)
		{
		super.mouseEntered(event);
		}

	public void mouseExited(MouseEvent event)
		{
		super.mouseExited(event);
		}

	public void mouseClicked(MouseEvent event)
		{
		super.mouseClicked(event);
		}

	public void mousePressed(MouseEvent event)
		{
		super.mousePressed(event);
		// With selection mode on, a press inside the data area flips crosshair visibility and
		// keeps the check-box item in step.
		if (selectionMode)
			{
			// A click inside the data area toggles the crosshair
			if (info.getDataArea().contains(event.getX(), event.getY()))
				{
				crosshairVisible = !crosshairVisible;
				crosshairItem.setSelected(crosshairVisible);
				}
			}
		// lastDragX starts at the press point, so the first drag event pans only by its distance
		// from here.
		this.dragStartX = event.getX();
		this.dragStartY = event.getY();
		this.lastDragX = dragStartX;
		// Running the move logic at once updates the crosshair and the selection at the press
		// point without waiting for the next move.
		mouseMoved(event);
		}

	public void mouseReleased(MouseEvent event)
		{
		super.mouseReleased(event);
		this.dragStartX = this.dragStartY = this.lastDragX = 0;
		}

	public void mouseDragged(MouseEvent event)
		{
		super.mouseDragged(event);
		if (!optionTwo)
			return;
		// Panning follows only motion away from the press point. Example: press at 200, drag to
		// 190 pans left by 10 and sets lastDragX to 190; moving back to 195 is ignored because 195
		// >= 190; then 205 is not below 200 and is above 190, so it pans right by 15.
		if (event.getX() < dragStartX)
			{
			// drag left
			if (event.getX() >= lastDragX)
				return;
			// subtract set to true shifts both axis bounds down by the pixel distance turned into
			// axis units.
			panDomain(lastDragX - event.getX(), true);
			lastDragX = event.getX();
			}
		else if (event.getX() > lastDragX)
			{
			// drag right
			panDomain(event.getX() - lastDragX, false);
			lastDragX = event.getX();
			}
		}

	public void mouseMoved(MouseEvent event)
		{
		super.mouseMoved(event);
		if (crosshairVisible)
			{
			// Clearing the flag on each move while the crosshair is visible makes every move
			// repaint, so the lines follow the cursor.
			updateCrosshair(event.getX(), event.getY());
			this.repaintPending = false;
			}
		else
			{
			crosshairLines[0] = null;
			crosshairLines[1] = null;
			}
		if (!repaintPending)
			{
			this.repaint();
			this.repaintPending = true;
			}
		// The entity lookup is skipped when neither selection nor hover tracking is on.
		if (!optionThree && !optionFive)
			return;
		ItemReference ene = findEntity(event.getX(), event.getY());
		if (optionThree)
			setSelectedEntity(ene);
		if (optionFive)
			setHoveredEntity(ene);
		}

	/**
	 * Converts a pixel distance to axis units through the range length over the data-area width,
	 * then moves both bounds so the range length stays the same. Example: a range of length 1000
	 * over a 500-pixel area gives 2 units per pixel, so 10 pixels moves both bounds by 20.
	 */
	public void panDomain(int pixels, boolean subtract)
		{
		XYPlot plot = (XYPlot) chart.getXYPlot();
		HorizontalDateAxis axis = (HorizontalDateAxis) plot.getDomainAxis();
		double chartWidth = info.getDataArea().getWidth();
		Range range = axis.getRange();
		double valuePixel = range.getLength() / chartWidth;
		double valueDelta = pixels * valuePixel;
		if (subtract)
			axis.setRange(range.getLowerBound() - valueDelta, range.getUpperBound() - valueDelta);
		else
			axis.setRange(range.getLowerBound() + valueDelta, range.getUpperBound() + valueDelta);
		AxisEvent event = new AxisEvent(this);
		event.setAxis(axis);
		// Listeners receive the domain axis after its range has changed.
		notifyPlotListeners(event);
		}

	public void updateCrosshair(int x, int y)
		{
		XYPlot thisPlot = chart.getXYPlot();

		HorizontalDateAxis xAxis = (HorizontalDateAxis) thisPlot.getDomainAxis();
		VerticalNumberAxis yAxis = (VerticalNumberAxis) thisPlot.getVerticalValueAxis();
		Rectangle2D dataArea = info.getDataArea();
		double maxX = dataArea.getMaxX();
		double maxY = dataArea.getMaxY();
		double minX = dataArea.getMinX();
		double minY = dataArea.getMinY();
		// Both lines span the full data area, crossing at the cursor position.
		crosshairLines[0] = new Line2D.Double(minX, y, maxX, y);
		crosshairLines[1] = new Line2D.Double(x, minY, x, maxY);
		}

	public ItemReference findEntity(int x, int y)
		{
		HorizontalDateAxis axis = (HorizontalDateAxis) ((XYPlot) chart.getXYPlot()).getDomainAxis();

		// Turns the pixel x into a domain value using the data area from the last render.
		double cksd = (axis.translateJava2DtoValue(x, getChartRenderingInfo().getDataArea()));
		// The cast needs a SeriesEntityCollection in the rendering info, which setGenerateToolTips
		// installs.
		SeriesEntityCollection couch = (SeriesEntityCollection) getChartRenderingInfo().getEntityCollection();
		ItemReference entity = couch.findEntity(cksd, selectedSeries);
		return entity;
		}

	public void setGenerateToolTips(boolean generate)
		{
		super.setGenerateToolTips(generate);
		// Puts in the collection type that findEntity casts to; with another type findEntity
		// throws ClassCastException.
		info.setEntityCollection(new SeriesEntityCollection());
		}

	public void setHoveredEntity(ItemReference hovered)
		{
		// A null result leaves the last hovered entity in place, so moving off all items sends no
		// notification.
		if (hovered == null)
			return;
		// Compares only item indexes, so the same index in another series counts as unchanged and
		// sends nothing.
		if (this.hoveredEntity != null && hovered.getItem() == this.hoveredEntity.getItem())
			return;
		// The ItemReference must also be a ChartEntity, or this cast throws.
		notifyEntityListeners((ChartEntity) hovered);
		this.hoveredEntity = hovered;
		}

	/**
	 * Only one data pair is highlighted at a time: the old one gets its fill copied back to its
	 * outline before a new one gets the series highlight paint, and a null argument clears the
	 * selection.
	 */
	protected void setSelectedEntity(ItemReference selected)
		{
		if (selected == null)
			{
			if (selectedDataPair != null)
				selectedDataPair.copyFillToOutline();
			selectedDataPair = null;
			selectedEntity = null;
			return;
			}
		if (this.selectedEntity != null && selected.getItem() == this.selectedEntity.getItem())
			return;

		if (selectedDataPair != null)
			selectedDataPair.copyFillToOutline();
		int seriesIndex = selected.getSeries();
		StyledDataPair dp = (StyledDataPair) seriesArray[seriesIndex].getDataPair(selected.getItem());
		dp.setOutlinePaint(seriesArray[seriesIndex].getHighlightPaint());
		selectedDataPair = dp;
		// Firing the change after setting the outline lets chart listeners redraw with the
		// highlight shown.
		seriesArray[seriesIndex].fireSeriesChanged();
		selectedEntity = selected;
		}

	public int getSelectedSeries()
		{
		return selectedSeries;
		}

	public void setSelectedSeries(int series) throws SeriesLookupException
		{
		KeyedSeriesCollection dataset = (KeyedSeriesCollection) ((XYPlot) chart.getXYPlot()).getDataset();
		// An index equal to or above the series count raises SeriesLookupException, whose message
		// ends with that index.
		if (series >= dataset.getSeriesCount())
			throw new SeriesLookupException(decodeString("") + series);
		selectedSeries = series;
		}

	/**
	 * The separator flag adds a separator only between groups that actually added items. Example:
	 * three series, properties and save on, customize and zoom off gives the series menu, a
	 * separator, the properties item and options menu, a separator, and the save item.
	 */
	protected JPopupMenu createPopupMenu(boolean properties,
	                                     boolean customize,
	                                     boolean save,
	                                     boolean zoom)
		{
		JPopupMenu result = new JPopupMenu(decodeString(""));
		boolean separator = false;
		KeyedSeriesCollection dataset = (KeyedSeriesCollection) ((XYPlot) chart.getXYPlot()).getDataset();
		int seriesCount = dataset.getSeriesCount();
		// The series submenu appears only when there is more than one series.
		if (seriesCount > 1)
			{
			if (separator)
				{
				result.addSeparator();
				separator = false;
				}
			result.add(buildSeriesMenu(dataset));
			separator = true;
			}
		if (properties)
			{
			if (separator)
				{
				result.addSeparator();
				separator = false;
				}
			JMenuItem chartPropertiesMenuItem = new JMenuItem(decodeString(""));
			chartPropertiesMenuItem.setActionCommand(decodeString(""));
			chartPropertiesMenuItem.addActionListener(this);
			result.add(chartPropertiesMenuItem);
			result.add(buildOptionsMenu());
			separator = true;
			}
		if (customize)
			{
			if (separator)
				{
				result.addSeparator();
				separator = false;
				}
			// The customize group does not set the separator flag, so a save item after it follows
			// with no separator.
			JMenuItem customizeMenuItem = new JMenuItem(decodeString(""));
			customizeMenuItem.setActionCommand(decodeString(""));
			customizeMenuItem.addActionListener(this);
			result.add(customizeMenuItem);
			}
		if (save)
			{
			if (separator)
				{
				result.addSeparator();
				separator = false;
				}
			JMenuItem saveAsMenuItem = new JMenuItem(decodeString(""));
			saveAsMenuItem.setActionCommand(decodeString(""));
			saveAsMenuItem.addActionListener(this);
			result.add(saveAsMenuItem);
			separator = true;
			}
		if (!zoom)
			return result;

		if (separator)
			{
			result.addSeparator();
			separator = false;
			}

		JMenu zoomInMenu = new JMenu(decodeString(""));
		JMenuItem zoomInBothMenuItem = new JMenuItem(decodeString(""));
		zoomInBothMenuItem.setActionCommand(decodeString(""));
		zoomInBothMenuItem.addActionListener(this);
		zoomInMenu.add(zoomInBothMenuItem);
		zoomInMenu.addSeparator();

		// These items are stored in inherited fields rather than in locals.
		zoomInHorizontalMenuItem = new JMenuItem(decodeString(""));
		zoomInHorizontalMenuItem.setActionCommand(decodeString(""));
		zoomInHorizontalMenuItem.addActionListener(this);
		zoomInMenu.add(zoomInHorizontalMenuItem);
		zoomInVerticalMenuItem = new JMenuItem(decodeString(""));
		zoomInVerticalMenuItem.setActionCommand(decodeString(""));
		zoomInVerticalMenuItem.addActionListener(this);
		zoomInMenu.add(zoomInVerticalMenuItem);
		result.add(zoomInMenu);

		JMenu zoomOutMenu = new JMenu(decodeString(""));
		JMenuItem zoomOutBothMenuItem = new JMenuItem(decodeString(""));
		zoomOutBothMenuItem.setActionCommand(decodeString(""));
		zoomOutBothMenuItem.addActionListener(this);
		zoomOutMenu.add(zoomOutBothMenuItem);
		zoomOutMenu.addSeparator();

		zoomOutHorizontalMenuItem = new JMenuItem(decodeString(""));
		zoomOutHorizontalMenuItem.setActionCommand(decodeString(""));
		zoomOutHorizontalMenuItem.addActionListener(this);
		zoomOutMenu.add(zoomOutHorizontalMenuItem);
		zoomOutVerticalMenuItem = new JMenuItem(decodeString(""));
		zoomOutVerticalMenuItem.setActionCommand(decodeString(""));
		zoomOutVerticalMenuItem.addActionListener(this);
		zoomOutMenu.add(zoomOutVerticalMenuItem);
		result.add(zoomOutMenu);

		JMenu autoRangeMenu = new JMenu(decodeString(""));
		autoRangeBothMenuItem = new JMenuItem(decodeString(""));
		autoRangeBothMenuItem.setActionCommand(decodeString(""));
		autoRangeBothMenuItem.addActionListener(this);
		autoRangeMenu.add(autoRangeBothMenuItem);
		autoRangeMenu.addSeparator();

		autoRangeHorizontalMenuItem = new JMenuItem(decodeString(""));
		autoRangeHorizontalMenuItem.setActionCommand(decodeString(""));
		autoRangeHorizontalMenuItem.addActionListener(this);
		autoRangeMenu.add(autoRangeHorizontalMenuItem);
		autoRangeVerticalMenuItem = new JMenuItem(decodeString(""));
		autoRangeVerticalMenuItem.setActionCommand(decodeString(""));
		autoRangeVerticalMenuItem.addActionListener(this);
		autoRangeMenu.add(autoRangeVerticalMenuItem);
		// A separator always comes before the auto-range submenu, whatever the flag says.
		result.addSeparator();
		result.add(autoRangeMenu);
		separator = true;

		return result;
		}

	// Internal action handler.
	public void actionPerformed(ActionEvent event)
		{
		// The superclass handles its own commands first; only one extra command opens the settings
		// dialog.
		super.actionPerformed(event);

		if (event.getActionCommand().equals(decodeString("")))
			{
			showSettingsDialog();
			}
		}

	protected void showSettingsDialog()
		{
		ChartSettingsPanel2 panel2 = new ChartSettingsPanel2(this);
		Object[] options = {decodeString(""), decodeString(""), decodeString("")};
		// The dialog has three choices: index 0 applies the edited properties, 2 applies and
		// saves, and 1 or closing the dialog changes nothing.
		int result = JOptionPane.showOptionDialog(this, panel2, decodeString(""), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
		if (result == 0)
			{
			panel2.updateChartProperties(chart);
			return;
			}
		if (result == 2)
			{
			panel2.updateChartProperties(chart);
			saveSettings();
			}
		}

	/**
	 * Builds one item per series, named after it and colored with its fill paint, which must be a
	 * Color. Each item's listener receives the series' owner object and the dataset.
	 */
	protected JMenu buildSeriesMenu(KeyedSeriesCollection dataset)
		{
		int seriesCount = dataset.getSeriesCount();
		JMenu result = new JMenu(decodeString(""));

		for (int i = 0; i < seriesCount; i++)
			{
			StyledTimeSeries series = (StyledTimeSeries) dataset.getSeries(i);
			String seriesName = series.getName();
			Color seriesColor = (Color) series.getFillPaint();
			JMenuItem jmi = new JMenuItem(seriesName);
			jmi.setFont(new Font(decodeString(""), Font.BOLD, 10));
			jmi.setForeground(seriesColor);
			jmi.setBackground(Color.white);
			Object argSeries = series.getOwner();
			jmi.addActionListener(new ArgActionListener(this, argSeries, dataset));
			result.add(jmi);
			}
		return result;
		}

	/**
	 * Existing check-box items are reused, so a state set earlier by the setters shows in the new
	 * menu; each item gets a forwarding listener constructed with this panel.
	 */
	protected JMenu buildOptionsMenu()
		{
		JMenu result = new JMenu(decodeString(""));
		if (crosshairItem == null)
			{
			crosshairItem = new JCheckBoxMenuItem(decodeString(""));
			}
		crosshairItem.setActionCommand(decodeString(""));
		crosshairItem.addActionListener(new ActionForwarder(this));
		result.add(crosshairItem);

		if (optionOneItem == null)
			{
			optionOneItem = new JCheckBoxMenuItem(decodeString(""));
			}
		optionOneItem.setActionCommand(decodeString(""));
		optionOneItem.addActionListener(new ForwardingListenerA(this));
		result.add(optionOneItem);

		if (optionTwoItem == null)
			{
			optionTwoItem = new JCheckBoxMenuItem(decodeString(""));
			}
		optionTwoItem.setActionCommand(decodeString(""));
		optionTwoItem.addActionListener(new ForwardingListenerB(this));
		result.add(optionTwoItem);

		if (optionThreeItem == null)
			{
			optionThreeItem = new JCheckBoxMenuItem(decodeString(""));
			}
		optionThreeItem.setActionCommand(decodeString(""));
		optionThreeItem.addActionListener(new ForwardingListenerC(this));
		result.add(optionThreeItem);

		if (optionFiveItem == null)
			{
			optionFiveItem = new JCheckBoxMenuItem(decodeString(""));
			}
		optionFiveItem.setActionCommand(decodeString(""));
		optionFiveItem.addActionListener(new ForwardingListenerD(this));
		result.add(optionFiveItem);
		return result;
		}

	/**
	 * Matches the command against each option's command; for the option items, a state equal to
	 * the current flag returns without change.
	 */
	protected void handleOptionAction(ActionEvent event)
		{
		String action = event.getActionCommand();
		if (action.equals(decodeString("")))
			{
			// This branch does not return, so the checks below also run for this command.
			crosshairVisible = crosshairItem.isSelected();
			this.repaint();
			}
		if (action.equals(decodeString("")))
			{
			boolean newState = optionOneItem.isSelected();
			if (newState == optionOne)
				return;
			System.out.println(decodeString(""));
			setOptionOne(newState);
			System.out.println(decodeString(""));
			}
		if (action.equals(decodeString("")))
			{
			boolean newState = optionTwoItem.isSelected();
			if (newState == optionTwo)
				return;
			setOptionTwo(newState);
			}
		if (action.equals(decodeString("")))
			{
			boolean newState = optionThreeItem.isSelected();
			if (newState == optionThree)
				return;
			setOptionThree(newState);
			}
		if (!action.equals(decodeString("")))
			return;
		boolean oFive = optionFiveItem.isSelected();
		if (oFive == optionFive)
			return;
		setOptionFive(oFive);
		}

	protected void selectSeries(Object series, KeyedSeriesCollection dataset)
		{
		try
			{
			// Turns the series key into an index; a lookup failure is printed and the selection
			// stays as it was.
			setSelectedSeries(dataset.indexOfKey(series));
			}
		catch (SeriesLookupException exc)
			{
			exc.printStackTrace();
			}
		}

	public boolean isOptionOne()
		{
		return optionOne;
		}

	/**
	 * Sets the flag, then mirrors it into the check-box item, creating the item if no menu has
	 * been built yet.
	 */
	public void setOptionOne(boolean optionOne)
		{
		System.out.println(decodeString(""));
		this.optionOne = optionOne;
		System.out.println(decodeString(""));
		if (optionOneItem == null)
			{
			System.out.println(decodeString(""));
			optionOneItem = new JCheckBoxMenuItem(decodeString(""));
			}
		optionOneItem.setSelected(optionOne);
		System.out.println(decodeString(""));
		}

	public boolean isRepaintPending()
		{
		return repaintPending;
		}

	/**
	 * Clearing the flag from outside lets the next mouse move repaint again while the crosshair is
	 * hidden.
	 */
	public void setRepaintPending(boolean repaintPending)
		{
		this.repaintPending = repaintPending;
		}

	public boolean isOptionTwo()
		{
		return optionTwo;
		}

	public void setOptionTwo(boolean optionTwo)
		{
		this.optionTwo = optionTwo;
		if (optionTwoItem == null)
			{
			System.out.println(decodeString(""));
			optionTwoItem = new JCheckBoxMenuItem(decodeString(""));
			}
		optionTwoItem.setSelected(optionTwo);
		}

	public boolean isOptionThree()
		{
		return optionThree;
		}

	public void setOptionThree(boolean optionThree)
		{
		this.optionThree = optionThree;
		if (optionThreeItem == null)
			{
			System.out.println(decodeString(""));
			optionThreeItem = new JCheckBoxMenuItem(decodeString(""));
			}
		optionThreeItem.setSelected(optionThree);
		}

	public void setSelectionMode(boolean selectionMode)
		{
		this.selectionMode = selectionMode;
		// Every change of mode hides the crosshair; its lines are set to null on the next mouse
		// move.
		crosshairVisible = false;
		}

	public boolean isSelectionMode()
		{
		return selectionMode;
		}

	public boolean isOptionFive()
		{
		return optionFive;
		}

	public void setOptionFive(boolean optionFive)
		{
		this.optionFive = optionFive;
		// Sends null so listeners can drop any hover state when the option changes.
		notifyEntityListeners(null);
		if (optionFiveItem == null)
			{
			System.out.println(decodeString(""));
			optionFiveItem = new JCheckBoxMenuItem(decodeString(""));
			}
		optionFiveItem.setSelected(optionFive);
		}

	public void applyOptions(boolean oOne, boolean oTwo, boolean oThree, boolean oFive, boolean sMode)
		{
		System.out.println(decodeString(""));
		this.setOptionOne(oOne);
		this.setOptionTwo(oTwo);
		this.setOptionThree(oThree);
		// selectionMode is applied before optionFive, and setting it also hides the crosshair.
		this.setSelectionMode(sMode);
		this.setOptionFive(oFive);
		System.out.println(decodeString(""));
		}

	/**
	 * Reads the file, takes one child group under the root, and passes the text of five child
	 * elements to applyOptions in the order optionOne, optionTwo, optionThree, optionFive,
	 * selectionMode. A missing element or text raises NullPointerException, which is caught, so
	 * the method returns false; it returns true only after the flags are applied.
	 */
	public boolean loadSettings()
		{
		Document doc;
		Element element;
		try
			{
			File file = new File(settingsPath);
			if (!file.exists())
				return false;
			FileInputStream fileinputstream = new FileInputStream(file);
			BufferedInputStream bufferedinputstream = new BufferedInputStream(fileinputstream);

			doc = new DOMBuilder(decodeString("")).build(bufferedinputstream);
			element = doc.getRootElement();
			Element element2 = element.getChild(decodeString(""));
			applyOptions(
											parseFlag(element2.getChild(decodeString("")).getText()),
											parseFlag(element2.getChild(decodeString("")).getText()),
											parseFlag(element2.getChild(decodeString("")).getText()),
											parseFlag(element2.getChild(decodeString("")).getText()),
											parseFlag(element2.getChild(decodeString("")).getText()));
			return true;
			}
		catch (FileNotFoundException fileexception)
			{
			fileexception.printStackTrace();
			}
		catch (JDOMException jdomexception)
			{
			jdomexception.printStackTrace();
			}
		catch (NullPointerException ne)
			{
			ne.printStackTrace();
			}
		return false;
		}

	protected boolean parseFlag(String result)
		{
		// True only when the text exactly equals one fixed string; any other text gives false.
		return result.compareTo(decodeString("")) == 0;
		}

	/**
	 * Writes a root element, one group under it, and five flag elements in the same order
	 * loadSettings reads them. An existing file is deleted first and the method returns false if
	 * that fails; otherwise the parent directory is created when missing. Because writeDocument
	 * handles its own IOException, a true result does not show that the file was written.
	 */
	public boolean saveSettings()
		{

		Element elementRoot = new Element(decodeString(""));
		Element ene = new Element(decodeString(""));
		elementRoot.addContent(ene);
		Element elementOptionOne = new Element(decodeString(""));
		writeFlagElement(elementOptionOne, isOptionOne());
		ene.addContent(elementOptionOne);
		Element elementOptionTwo = new Element(decodeString(""));
		writeFlagElement(elementOptionTwo, isOptionTwo());
		ene.addContent(elementOptionTwo);
		Element elementOptionThree = new Element(decodeString(""));
		writeFlagElement(elementOptionThree, isOptionThree());
		ene.addContent(elementOptionThree);
		Element elementOptionFive = new Element(decodeString(""));
		writeFlagElement(elementOptionFive, isOptionFive());
		ene.addContent(elementOptionFive);
		Element elementSelectionMode = new Element(decodeString(""));
		writeFlagElement(elementSelectionMode, isSelectionMode());
		ene.addContent(elementSelectionMode);

		File file = new File(settingsPath);
		if (file.exists())
			{
			if (!file.delete())
				return false;
			}
		else
			{
			File dir = new File(System.getProperty(decodeString("")) + decodeString(""));
			if (!dir.exists())
				if (dir.mkdir())
					System.out.println(decodeString(""));
				else
					System.out.println(decodeString(""));
			}

		writeDocument(new Document(elementRoot), file);
		return true;
		}

	protected void writeFlagElement(Element flag, boolean state)
		{
		// Each state writes one of two fixed texts.
		if (state)
			flag.setText(decodeString(""));
		else
			flag.setText(decodeString(""));
		}

	protected void writeDocument(Document doc, File target)
		{
		try
			{
			FileOutputStream fileoutputstream = new FileOutputStream(target);
			XMLOutputter xmloutputter = new XMLOutputter();
			// The stream is flushed and closed only after output succeeds; an IOException is
			// printed to standard error and not rethrown.
			xmloutputter.output(doc, fileoutputstream);
			fileoutputstream.flush();
			fileoutputstream.close();
			}
		catch (IOException ioexception)
			{
			System.err.println(ioexception);
			}
		}

	/**
	 * The result has the same length as the input; since XOR undoes itself, passing a result
	 * through again gives back the input.
	 */
	private static String decodeString(String arg)
		{
		char[] _buf = arg.toCharArray();
		for (int i = 0, size = _buf.length; i < size; i++)
			{
			// XOR each character with a key cycling over five values
			int key;
			// The key depends only on the character's position modulo 5.
			switch (i % 5)
				{
				case 0 :
					key = 99;
					break; // 'c'
				case 1 :
					key = 49;
					break; // '1'
				case 2 :
					key = 53;
					break; // '5'
				case 3 :
					key = 91;
					break; // '['
				default :
					key = 23;
					break;
				}
			_buf[i] ^= key;
			}

		return new String(_buf);
		}
	}
