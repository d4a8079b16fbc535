/*
 * Builds time series and chart objects on fixed timestamps and checks what they do. This covers
 * adding points to keyed collections, marking which names get charted, firing bound alerts through
 * a series observer, and finding drawn points from axis positions. Several tests also pin which
 * error a window or panel throws while it is being built, and the frame where it is thrown. Alert
 * checks work by scanning the open Swing windows for new JDialogs and reading their JLabel texts.
 */
package comz.cbr.gui.chart2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.Test;

import com.jrefinery.chart.ChartRenderingInfo;
import com.jrefinery.chart.HorizontalDateAxis;
import com.jrefinery.chart.JFreeChart;
import com.jrefinery.chart.VerticalNumberAxis;
import com.jrefinery.chart.XYPlot;
import com.jrefinery.data.Millisecond;

import comz.cbr.gui.dialog.BrowserPanel;
import comz.cbr.gui.dialog.ColorPair;
import comz.cbr.gui.dialog.ConfigModel;
import comz.cbr.gui.dialog.Interval;
import comz.cbr.NoConstructor;

/** The chart copy's series, bounds, renderer and entities, on points made here. */
public class ChartJobsTest {
    /**
     * A fixed base time makes every point's timestamp predictable; add(s, 2, v) puts v at T0 +
     * 2000 ms.
     */
    private static final long T0 = 1000000000000L;

    private static StyledTimeSeries series(String key) {
        return new StyledTimeSeries(key, key, Millisecond.class, Color.red, Color.blue);
    }

    private static void add(StyledTimeSeries s, int second, double value) {
        s.addDirectValue(new Millisecond(new Date(T0 + second * 1000L)), value, false);
    }

    @Test
    public void workspaceChartsStopAtHiddenStrings() {
        // live result chart: colour levels (property key "") or, past them, the series' time-period class ""
        ChartEditorPanel live = new ChartEditorPanel();
        live.setLabel("host");
        live.setPort("161");
        live.setDataVector(new Vector(Arrays.asList("cpu", "mem")));
        try {
            // fail() is reached only if layoutChart completes, so the test passes only on a
            // LinkageError.
            live.layoutChart();
            fail();
        } catch (LinkageError expected) {
        }
        // spec chart: the same colour levels
        try {
            new ChartViewer().showChart();
            fail();
        } catch (LinkageError expected) {
        }
    }

    @Test
    public void monitorWindowBuildsItsChartForTheSessionItemUpToTheHiddenTimePeriodClass() throws Exception {
        File item = File.createTempFile("item", ".txt");
        item.deleteOnExit();
        Files.write(item.toPath(), "cpu;5;%\n".getBytes());
        BrowserPanel.baseDir = item.getParent();
        ConfigModel session = new ConfigModel();
        session.setFile(item);
        ColorPair[] colours = {new ColorPair(1, Color.red, Color.blue)};
        try {
            new ViewWindow(null, interval(), null, null, colours, session, null, "host");
            fail();
        } catch (NoClassDefFoundError expected) {
            // Frame 1 is the one just below the throwing frame, so this check pins the error to a
            // call made from createSeriesData.
            assertEquals("createSeriesData", expected.getStackTrace()[1].getMethodName());
        }
        // a missing item file: no series, so the chart goes on to its settings panel's hidden property
        session.setFile(new File(item.getPath() + ".missing"));
        try {
            new ViewWindow(null, interval(), null, null, colours, session, null, "host");
            fail();
        } catch (ExceptionInInitializerError expected) {
            assertEquals("key can't be empty", expected.getCause().getMessage());
        }
    }

    private static Interval interval() {
        return new Interval("", "", 1, 10);
    }

    @Test
    public void sixSeriesChartTheFirstFive() throws Exception {
        ColorPair[] levels = new ColorPair[5];
        for (int i = 0; i < 5; i++) {
            levels[i] = new ColorPair(i + 1, Color.red, Color.blue);
        }
        // The window gets six names but only five colour levels, so it charts only five of them.
        ViewWindow w = new ViewWindow(interval(), levels, new Vector(Arrays.asList("b", "c", "d", "e", "f", "a")), null, null);
        try {
            w.display();
            fail();
        } catch (NoClassDefFoundError expected) {
            assertEquals("createSeriesData", expected.getStackTrace()[1].getMethodName());
        }
        // The entries are filled before createSeriesData throws, so their count shows the limit of
        // five. Since "e" is among them, the five charted names are the first five in the vector.
        assertEquals(5, w.getEntries().size());
        assertTrue(w.getEntries().containsKey("e"));
        // a sample of all six names: each charted series gets its point
        w.view = (TimeSeriesChartPanel) NoConstructor.instance(TimeSeriesChartPanel.class);
        w.view.dataset = new KeyedSeriesCollection();
        HashMap sample = new HashMap();
        sample.put("", new Integer(0)); // the status, under its hidden key
        for (Object name : w.getNames()) {
            sample.put(name, new Long(7));
            // Only charted names get a series in the dataset, so the sample value for "a" has no
            // series; onEntryReady must skip it and not fail.
            if (w.getEntries().containsKey(name)) w.view.dataset.addKeyedSeries(series((String) name), name);
        }
        w.onEntryReady(sample, T0);
        for (Object name : w.getEntries().keySet()) {
            // The single sample at T0 adds exactly one item to each charted series.
            assertEquals(1, w.view.dataset.getSeriesByKey(name).getItemCount());
        }
    }

    @Test
    public void chartPanelButtonsSetTheWorkersFlag() throws Exception {
        // the panel's layout stops at the slider's hidden property: its buttons' listeners are called as the buttons call them
        MainPanel panel = (MainPanel) NoConstructor.instance(MainPanel.class);
        ViewWindow run = new ViewWindow(interval(), null, new Vector(), null, null);
        run.run();
        panel.setListener(run);
        new PrimaryActionListener(panel).actionPerformed(null);
        assertTrue(run.worker.running);
        ViewWindow close = new ViewWindow(interval(), null, new Vector(), null, null);
        close.run();
        panel.setListener(close);
        new SecondaryActionListener(panel).actionPerformed(null);
        assertTrue(close.worker.running);
    }

    @Test(expected = LinkageError.class)
    public void chartInteractionPanelStopsAtTheHiddenSettingsFileProperty() {
        KeyedSeriesCollection data = new KeyedSeriesCollection();
        new ChartSettingsPanel(new JFreeChart(new PaintedXYPlot(data, new HorizontalDateAxis("t"), new VerticalNumberAxis("v"))));
    }

    @Test
    public void boundAlertsFireWhenAPointCrossesABound() throws Exception {
        SeriesEntry entry = new SeriesEntry("cpu", "cpu", 1000, 60000);
        entry.setUpperBound(50);
        StyledTimeSeries s = series("cpu");
        // With the handler observing the series, each added point is checked against the entry's
        // bounds.
        s.addObserver(new ChartDialogHandler(entry));
        add(s, 0, 10);
        add(s, 1, 40);
        assertEquals(50, entry.getUpperBound(), 0);
        // This snapshot of the dialogs already open lets alertTexts pick out only the dialog this
        // crossing opens.
        Vector before = alerts();
        add(s, 2, 70);
        add(s, 3, 80);
        // one alert for the crossing; its dialog shows the bound that was crossed (it stops at its hidden layout position)
        Vector texts = alertTexts(before);
        assertTrue(texts.toString(), texts.contains("50"));
        // After the alert the upper bound reads -1. So the point at 80, still above 50, raises no
        // second alert, and the count below grows by exactly one.
        assertEquals(-1, entry.getUpperBound(), 0);
        // The pause gives a second dialog time to appear before the dialogs are counted again.
        Thread.sleep(300);
        assertEquals(before.size() + 1, alerts().size());

        entry.setLowerBound(30);
        PropertyDialogAction lower = new PropertyDialogAction(entry);
        assertEquals(0, lower.evaluate(new Evaluable(s, 20, 0)));
        assertEquals(1, lower.evaluate(new Evaluable(s, 35, 0)));
        entry.setLowerBound(-1);
        // Against a lower bound of 30, a value of 20 evaluates to 0 and 35 to 1. With the bound at
        // -1, as the handler leaves a bound after an alert, the result is 2.
        assertEquals(2, lower.evaluate(new Evaluable(s, 35, 0)));
    }

    private static Vector alerts() {
        Vector alerts = new Vector();
        for (Window w : Window.getWindows()) {
            // Only dialogs with something in their content pane count as alerts, so empty dialogs
            // left by other code are ignored.
            if (w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0) {
                alerts.add(w);
            }
        }
        return alerts;
    }

    private static Vector alertTexts(Vector before) throws InterruptedException {
        // The loop polls up to 100 times at 50 ms intervals, about 5 s, and returns the labels of
        // the first dialog that was not open before.
        for (int wait = 0; wait < 100; wait++) {
            for (Object w : alerts()) {
                if (!before.contains(w)) {
                    Vector texts = new Vector();
                    labels(((JDialog) w).getContentPane(), texts);
                    return texts;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no alert dialog");
    }

    private static void labels(Container c, Vector texts) {
        for (Component child : c.getComponents()) {
            // JLabel is itself a Container, so it is checked first. Any other container is
            // searched depth-first for labels.
            if (child instanceof JLabel) {
                texts.add(((JLabel) child).getText());
            } else if (child instanceof Container) {
                labels((Container) child, texts);
            }
        }
    }

    @Test
    public void newPointsReachTheDatasetAndTheDrawnChartMapsAxisPositionsToPoints() {
        KeyedSeriesCollection data = new KeyedSeriesCollection();
        StyledTimeSeries s = series("cpu");
        data.addKeyedSeries(s, "cpu");
        final int[] changes = {0};
        data.addChangeListener(e -> changes[0]++);
        for (int i = 0; i < 5; i++) {
            add(s, i, 20 + i);
        }
        // Five points produced five change events, so each added point notifies the dataset's
        // listeners once.
        assertEquals(5, changes[0]);
        // a series' index in a collection of several, added in ordinary order
        KeyedSeriesCollection keyed = new KeyedSeriesCollection();
        StyledTimeSeries disk = series("disk");
        keyed.addKeyedSeries(series("mem"), "mem");
        keyed.addKeyedSeries(s, "cpu");
        keyed.addKeyedSeries(disk, "disk");
        // Indexes follow the order of addition: mem is 0, cpu is 1, disk is 2. A series that was
        // never added gets -1.
        assertEquals(2, keyed.indexOfSeries(disk));
        assertEquals(-1, keyed.indexOfSeries(series("net")));

        PairToolTipGenerator tips = new PairToolTipGenerator();
        XYPlot plot = new PaintedXYPlot(data, new HorizontalDateAxis("t"), new VerticalNumberAxis("v"));
        plot.setXYItemRenderer(new ShapeXYItemRenderer(3, tips));
        SeriesEntityCollection entities = new SeriesEntityCollection();
        // The tooltip generator and the rendering info share one entity collection, so drawing the
        // chart fills the collection that is queried below.
        tips.setCollection(entities);
        BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        new JFreeChart(plot).draw(img.createGraphics(), new Rectangle2D.Double(0, 0, 400, 300),
                new ChartRenderingInfo(entities));

        assertEquals(5, entities.getItemCount(0));
        ItemReference hit = entities.findEntity(T0 + 1500, 0);
        // T0 + 1500 lies halfway between item 1 at T0 + 1000 and item 2 at T0 + 2000, and the
        // lookup returns item 2.
        assertEquals(2, hit.getItem());
        assertTrue(hit.getToolTipText().startsWith("cpu"));
        // The last point is at T0 + 4000, so a position at T0 + 9000 matches no item and the
        // lookup returns null.
        assertEquals(null, entities.findEntity(T0 + 9000, 0));
    }
}
