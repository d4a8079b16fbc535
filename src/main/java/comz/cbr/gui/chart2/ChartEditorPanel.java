/*
 * Builds a Swing panel around a ViewWindow renderer driven by an Interval made from this panel's
 * name, title, row and column fields. Callers first supply rows through setPort, a label through
 * setLabel and names through setDataVector, then call layoutChart. layoutChart creates a fresh
 * ViewWindow, gives it the names, displays and runs it, and adds it to the panel when
 * SeriesEntry.guard is zero, preceded by a PageRangePanel over its entries when the interval's
 * step exceeds 1. The constructor lays nothing out, and of the ItemController methods only the
 * Item reference is kept.
 */
package comz.cbr.gui.chart2;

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

public class ChartEditorPanel extends JPanel implements ItemController {
  private ColorPair[] pairs;
  private Item item;
  private int rows;
  private int columns;
  public String label;
  private String name;
  private String title;
  /**
   * layoutChart replaces this with a new ViewWindow, so setRenderMode and setData reach only the
   * instance current at call time; calls made before layoutChart go to the instance it replaces.
   */
  public ViewWindow renderer = new ViewWindow();
  boolean ready;
  /**
   * Names for the renderer; stays null until setDataVector is called, and is passed to setNames in
   * layoutChart.
   */
  Vector data = null;
  /**
   * Constructor
   */
  public ChartEditorPanel()
  {
    ready=true;
  }
  public void setRenderMode(int k){
    renderer.setIndex(k);
  }
  public void setData(Vector data, Vector axes)
  {
     renderer.updateLists(data,axes);
  }
  public void setDataVector(Vector data){
    this.data = data;
  }
  public void layoutChart()
  {
    boolean multiSeries = SeriesEntry.guard != 0;
    // Rows keep whatever setPort stored; only the name, title and columns are reset here before
    // createParams reads them.
    setRows(getRows());
    setChartName(decodeText(""));
    setTitle(decodeText(""));
    // The column count is fixed at 1000000000, which still fits in an int.
    setColumns(1000000000);
    Interval param = createParams();
    // A step above 1 decides whether the PageRangePanel is added beside the renderer.
    int color = param.getStep();
    pairs=LevelRegistry.copyLevels();
    // The new renderer receives this panel, the interval, the copied level pairs and the current
    // label, so setLabel must be called before layoutChart for the label to reach it.
    renderer = new ViewWindow(this,param,null, null,pairs,null,null,getLabel());
    renderer.setNames(data);
    renderer.display();
    renderer.run();
    HashMap in = renderer.getEntries();
    if (!multiSeries) {
      if (color>1){
        Dimension screen;
        PageRangePanel lim = new PageRangePanel(in);
        this.setLayout(new GridLayout(1, 1));
        this.add(lim);
        screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size=this.getSize();

        if(!multiSeries) {
      if(size.height>screen.height)
        size.height=screen.height;
        }
        if(multiSeries) {
      size.width=screen.width;
        }else if(size.width>screen.width)
      size.width=screen.width;
        renderer.refreshView();
      }
      renderer.refreshView();
      // A GridLayout with one fixed row adds a column per component, so a PageRangePanel added
      // earlier and the renderer end up side by side.
      this.setLayout(new GridLayout(1,1));
      this.add(renderer);
      renderer.setVisible(true);
      this.setVisible(true);
      this.setSize(750,500);
    }
  }
  /** The workspace hands in its report's interval count under this name: it is the chart's rows. */
  public void setPort(String port) {
    // Integer.parseInt throws NumberFormatException for text that is not a decimal int, such as
    // 12a; the text 12 sets rows to 12.
    setRows(Integer.parseInt(port));
  }
  public String getLabel() {
    return label;
  }
  public void setLabel(String label) {
    this.label = label;
  }
  public int getColumns() {
    return columns;
  }
  public void setRows(int rows) {
    this.rows = rows;
  }
  public int getRows() {
    return rows;
  }
  public String getTitle() {
    return title;
  }
  public void setColumns(int columns) {
    this.columns = columns;
  }
  public String getChartName() {
    return name;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setChartName(String name) {
    this.name = name;
  }
  /**
   * this method is created to encapslate all parameters propreties
   * @return Interval
   */
  private Interval createParams() {
    String name = getChartName();
    String title = getTitle();
    // The string round trip returns the same int, so rows and columns pass through unchanged.
    int nRows = Integer.parseInt(new Integer(getRows()).toString());
    int nCol = Integer.parseInt(new Integer(getColumns()).toString());
    Interval param = new Interval(name, title, nRows, nCol);
    // The interval's label is the title, not the label field set by setLabel.
    param.label = title;
    return param;
  }

  public static void main(String[] args) {
    JFrame f = new JFrame();
    f.getContentPane().setLayout(new FlowLayout());
    ChartEditorPanel cFrame = new ChartEditorPanel();
    f.getContentPane().add(cFrame);
    f.setVisible(true);
    f.setSize(750, 500);
  }

  public Item getItem() {
    return item;
  }

  public void setItem(Item item) {
    this.item = item;
  }

  /**
   * clear, save, reload, setActive and both listener methods have no effect, and describe returns
   * null.
   */
  public void clear() {
  }

  public void save() {
  }

  public void reload() {
  }

  public String describe() {
    return null;
  }

  public void setActive(boolean active) {
  }

  public void addChangeListener(DataChangeListener listener) {
  }

  public void removeChangeListener(DataChangeListener listener) {
  }
  /** Decodes an obfuscated string constant. */
  private static String decodeText(String s) {
    // Each character is XORed with a key chosen by its position modulo 5, so applying the method
    // twice restores the input.
    char[] data = s.toCharArray();
    int len = data.length;
    int pos = 0;
    while (pos < len) {
      data[pos] = (char) (data[pos] ^ switch(pos%5) {
      case 0:
        yield 20;
      case 1:
        yield 102;
      case 2:
        yield 16;
      case 3:
        yield 22;
      default:
        yield 57;
      });
      pos++;
    }
    return new String(data);
  }


}
