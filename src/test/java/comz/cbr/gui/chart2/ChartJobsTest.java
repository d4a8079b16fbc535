package comz.cbr.gui.chart2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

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

/** The chart copy's series, bounds, renderer and entities, on points made here. */
public class ChartJobsTest {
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
            new ViewWindow(null, new Interval("", "", 1, 10), null, null, colours, session, null, "host");
            fail();
        } catch (NoClassDefFoundError expected) {
            assertEquals("createSeriesData", expected.getStackTrace()[1].getMethodName());
        }
    }

    @Test(expected = LinkageError.class)
    public void chartInteractionPanelStopsAtTheHiddenSettingsFileProperty() {
        KeyedSeriesCollection data = new KeyedSeriesCollection();
        new ChartSettingsPanel(new JFreeChart(new PaintedXYPlot(data, new HorizontalDateAxis("t"), new VerticalNumberAxis("v"))));
    }

    @Test
    public void boundAlertsFireWhenAPointCrossesABound() {
        SeriesEntry entry = new SeriesEntry("cpu", "cpu", 1000, 60000);
        entry.setUpperBound(50);
        StyledTimeSeries s = series("cpu");
        s.addObserver(new ChartDialogHandler(entry));
        add(s, 0, 10);
        add(s, 1, 40);
        assertEquals(50, entry.getUpperBound(), 0);
        add(s, 2, 70);
        // the upper-bound alert fired and is reset after one alert
        assertEquals(-1, entry.getUpperBound(), 0);

        entry.setLowerBound(30);
        PropertyDialogAction lower = new PropertyDialogAction(entry);
        assertEquals(0, lower.evaluate(new Evaluable(s, 20, 0)));
        assertEquals(1, lower.evaluate(new Evaluable(s, 35, 0)));
        entry.setLowerBound(-1);
        assertEquals(2, lower.evaluate(new Evaluable(s, 35, 0)));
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
        assertEquals(5, changes[0]);

        PairToolTipGenerator tips = new PairToolTipGenerator();
        XYPlot plot = new PaintedXYPlot(data, new HorizontalDateAxis("t"), new VerticalNumberAxis("v"));
        plot.setXYItemRenderer(new ShapeXYItemRenderer(3, tips));
        SeriesEntityCollection entities = new SeriesEntityCollection();
        tips.setCollection(entities);
        BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        new JFreeChart(plot).draw(img.createGraphics(), new Rectangle2D.Double(0, 0, 400, 300),
                new ChartRenderingInfo(entities));

        assertEquals(5, entities.getItemCount(0));
        ItemReference hit = entities.findEntity(T0 + 1500, 0);
        assertEquals(2, hit.getItem());
        assertTrue(hit.getToolTipText().startsWith("cpu"));
        assertEquals(null, entities.findEntity(T0 + 9000, 0));
    }
}
