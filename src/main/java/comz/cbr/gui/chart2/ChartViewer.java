/*
 * Builds a chart data Interval from this panel's series name, title, row count and column count,
 * and hands it to a ViewWindow that is then embedded in the panel. The ViewWindow also receives a
 * copied set of color levels and the label, y and x vectors. showChart is the only method that
 * drives this: it fills the name, title and column count, then calls createSeriesData, which reads
 * those values back, so the setters must run first. Callers are expected to set the row count and
 * the three vectors before showChart. The ItemController methods other than getItem and setItem
 * have empty bodies here.
 */
package comz.cbr.gui.chart2;

import com.ixravik.m.probe.RunConfig;
import comz.cbr.gui.dialog.ColorPair;
import comz.cbr.gui.dialog.Interval;
import comz.cbr.gui.dialog.LevelRegistry;
import comz.cbr.gui.dialog.PageRangePanel;
import comz.cbr.gui.events.DataChangeListener;
import comz.cbr.gui.item.Item;
import comz.cbr.gui.item.ItemController;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class ChartViewer
    extends JPanel implements ItemController, Cloneable {
  /**
   * showChart passes these Vector references to the ViewWindow through setHeaders, setOutputs and
   * setNames, and the setters below replace the references outright.
   */
  private Vector xValues = new Vector(); //xAxis values
  private Vector yValues = new Vector(); //yAxis values
  private Vector labels = new Vector();
  private ColorPair[] styles;
  private Item chartModel;
  private int rowCount;
  private int columnCount;
  private String seriesName;
  private String chartTitle;
  private ViewWindow chartWindow;
  Interval seriesData;
  //so that we can clone this object

  public ChartViewer copy;

  public Object clone() {
    return copy;
  }

  /**
   * Creates the chart data and displays it inside this panel.
   */
  public void showChart() {
    // The guard is read once, and every later branch in this method depends on it; with a non-zero
    // guard the window is never added to this panel and copy is never set.
    int t8 = SeriesEntry.guard;
    ChartViewer viewer = this;

    // All paths pass the same literal to decodeString, so the row-count threshold of 60 only
    // chooses which path runs.
    if (t8 == 0) {
      if (viewer.getRowCount() < 60) {
        this.setSeriesName(ChartViewer.decodeString(""));
        if (t8 != 0) {
          viewer = this;
          viewer.setSeriesName(ChartViewer.decodeString(""));
        }
      }
      else {
        viewer = this;
        viewer.setSeriesName(ChartViewer.decodeString(""));
      }

    }
    else {
      viewer.setSeriesName(ChartViewer.decodeString(""));
    }
    String t11 = ChartViewer.decodeString("");
    this.setChartTitle(t11);

    // Stored before createSeriesData, which reads the column count back through getColumnCount.
    int t25 = 1000000000;
    this.setColumnCount(t25);

    // Relies on the name, title and column count set above, and on the row count set earlier by
    // the caller.
    Interval sd = createSeriesData();
    // Kept in the styles field and passed to the ViewWindow constructor on the next line.
    this.styles = LevelRegistry.copyLevels();
    ViewWindow bv = new ViewWindow(this, sd, null, null, styles, null, null, null);
    bv.setNames(this.getLabels());
    bv.setOutputs(this.getYValues());
    bv.setHeaders(this.getXValues());

    bv.display();
    int t15 = sd.getStep();
    int t19 = t15;
    HashMap map = bv.getEntries();
    if (t8 == 0) {
      // When the step is greater than 1, a PageRangePanel built from the window's entry map goes
      // into this panel first, and the window is refreshed twice before being added.
      if (t19 > 1) {
        PageRangePanel pgp = new PageRangePanel(map);
        this.setLayout(new GridLayout(1, 1));
        this.add(pgp);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = this.getSize();
        if (size.height > screenSize.height) {
          size.height = screenSize.height;
        }
        if (size.width > screenSize.width) {
          size.width = screenSize.width;
        }

        bv.refreshView();
      }
      bv.refreshView();
      // The layout is reset to a single-cell grid before the window itself is added.
      this.setLayout(new GridLayout(1, 1));
      this.add(bv);
      bv.run();

      bv.setVisible(true);
      this.setVisible(true);
      this.setSize(750, 500);

      // Set last, so clone returns this panel only after a completed show.
      copy = this;
    }

  }

  public int getColumnCount() {
    return columnCount;
  } //get column count

  /**
   *
   * @param columnCount int
   */
  public void setColumnCount(int columnCount) {
    this.columnCount = columnCount;
  } //set Column Count

  /**
   *
   * @param rowCount int
   */
  public void setRowCount(int rowCount) {
    this.rowCount = rowCount;
  } //set Row Count

  /**
   *
   * @return int
   */
  public int getRowCount() {
    return rowCount;
  } //get Row Count

  /**
   *
   * @return String
   */
  public String getChartTitle() {
    return chartTitle;
  } //get Chart Title

  /**
   *
   * @return String
   */
  public String getSeriesName() {
    return seriesName;
  } //get Series Name

  /**
   *
   * @param chartTitle String
   */
  public void setChartTitle(String chartTitle) {
    this.chartTitle = chartTitle;
  } //set Chart Title

  /**
   *
   * @param sName String
   */
  public void setSeriesName(String sName) {
    seriesName = sName;
  } //set Series Name

  /** The run settings of the charted test; nothing in the spec chart reads them. */
  public void setContext(RunConfig context) {
  }

  /**
   * Creates the Interval object that stores the chart's data.
   *
   * @return Interval
   */
  private Interval createSeriesData() {
    String seriesName = this.getSeriesName();
    String seriesTitle = this.getChartTitle();
    // The round trip through Integer and its string form yields the same int values that the
    // getters return.
    int rowCount = Integer.parseInt(new Integer(getRowCount()).toString());
    int colCount = Integer.parseInt(new Integer(getColumnCount()).toString());
    Interval sd = new Interval(seriesName, seriesTitle, rowCount, colCount);

    // The label is assigned after construction, so it always equals the chart title.
    sd.label = seriesTitle;
    return sd;
  }

  /**
   * Main method.
   */
  public static void main(String[] args) {
    // Shows an empty ChartViewer; showChart is never called, so no chart is built.
    JFrame viewer = new JFrame();
    viewer.getContentPane().setLayout(new FlowLayout());
    ChartViewer cv = new ChartViewer();
    viewer.getContentPane().add(cv);
    viewer.setVisible(true);
    viewer.setSize(750, 500);
  }

  public Vector getLabels() {
    return this.labels;
  }

  public void setLabels(Vector labels) {
    this.labels = labels;
  }

  public void setYValues(Vector yAxis1) {
    this.yValues = yAxis1;
  }

  public Vector getYValues() {
    return this.yValues;
  }

  public void setXValues(Vector xAxis) {
    this.xValues = xAxis;
  }

  public Vector getXValues() {
    return this.xValues;
  }

  public Item getItem() {
    return this.chartModel;
  }

  public void setItem(Item model) {
    this.chartModel = model;
  }

  public void clear() {

  }

  public void save() {

  }

  public void reload() {

  }

  public String describe() {
    return null;
  }

  public void setActive(boolean state) {
  }

  public void addChangeListener(DataChangeListener listener) {
  }

  public void removeChangeListener(DataChangeListener listener) {
  }

  /**
   * Each character is XORed with one of five masks chosen by its index modulo 5; for example,
   * index 7 uses the mask in case 2. Both arms of the loop condition are i < k, the length is
   * preserved, and applying the method twice returns the input.
   */
  private static String decodeString(String value) {
    char content[] = value.toCharArray();
    int xorMask = 0;
    for (int i = 0, k = content.length; k > 1 ? i < k : i < k; i++) {
      switch (i % 5) {
        case 0:
          xorMask = 0x3E;
          break;
        case 1:
          xorMask = 0x59;
          break;
        case 2:
          xorMask = 0x27;
          break;
        case 3:
          xorMask = 0x3D;
          break;
        default:
          xorMask = 0x58;
      }
      content[i] = (char) (content[i] ^ xorMask);
    }
    return new String(content);
  }
}
