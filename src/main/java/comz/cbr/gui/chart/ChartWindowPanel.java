/*
 * Builds a Swing panel that shows a TaskPanel chart configured from this panel's name, title, row
 * and column settings. The constructor sets those fields and then calls layoutChart. layoutChart
 * packs the fields into a TimeoutConfig via createParams, fetches the colour pairs from ColorTable
 * and hands both to a new TaskPanel. When ChartSeries.mode is zero the TaskPanel is added and
 * started, with a LimitPanel over its entries placed beside it when the config's factor exceeds 1;
 * otherwise nothing is added. Of the ItemController methods, only the Item reference is kept.
 */
package comz.cbr.gui.chart;

import comz.cbr.gui.colordialog.ColorPair;
import comz.cbr.gui.colordialog.ColorTable;
import comz.cbr.gui.colordialog.LimitPanel;
import comz.cbr.gui.colordialog.TimeoutConfig;
import comz.cbr.gui.events.DataChangeListener;
import comz.cbr.gui.item.Item;
import comz.cbr.gui.item.ItemController;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class ChartWindowPanel extends JPanel implements ItemController {
  private ColorPair[] series;
  private Item listener;
  private int rows;
  private int columns;
  private String name;
  private String title;

  /**
   * Constructor
   */
  public ChartWindowPanel()
  {
    // The fields must be set before layoutChart runs, since createParams reads them; here rows 1
    // and columns 10 reach the TimeoutConfig.
    setRows(1);
    setChartName(decodeText(""));
    setTitle(decodeText(""));
    setColumns(10);
    layoutChart();
  }
  /**
   * Builds the chart view; with more than one factor a limit panel is added
   * and the panel size is clamped to the screen.
   */
  public void layoutChart()
  {
    // With ChartSeries.mode non-zero, everything after building the TaskPanel is skipped, so the
    // panel stays empty.
    boolean multiSeries = ChartSeries.mode != 0;
    TimeoutConfig param = createParams();
    series=ColorTable.getAll();
    TaskPanel lg = new TaskPanel(this,param,null, null,series,null,null,null,null);
    TaskPanel ch= lg;
    // A factor above 1 decides whether a LimitPanel built from the TaskPanel's entry map is shown.
    int colors=param.getFactor();
    HashMap in=lg.getEntries();
    if(!multiSeries){
      if(colors>1){
        Dimension ld;
        LimitPanel lim = new LimitPanel(in);
        this.setLayout(new GridLayout(1, 1));
        this.add(lim);
        Dimension screen=Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size=this.getSize();

        if(!multiSeries) {
          if(size.height>screen.height)
            size.height=screen.height;
        }
        if(multiSeries) {
          ld = size;
          ld.width=screen.width;
        }else if(size.width>screen.width)
          size.width=screen.width;
        ch.refreshView();
      }
      ch.refreshView();
      // A GridLayout with a fixed single row ignores the column count and adds a column per
      // component, so when a LimitPanel was added first the two panels sit side by side: 2
      // components give 1 row by 2 columns.
      this.setLayout(new GridLayout(1,1));
      this.add(ch);
      ch.run();
      System.out.println(decodeText(""));
      ch.setVisible(true);
      this.setVisible(true);
      this.setSize(750,500);
    }
  }
  public int getColumns() {
    return columns;
  }
  public int getRows() {
    return rows;
  }
  public void setColumns(int columns) {
    this.columns = columns;
  }
  public void setRows(int rows) {
    this.rows = rows;
  }
  public String getTitle() {
    return title;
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
   * @return TimeoutConfig
   */
  private TimeoutConfig createParams()
  {
    String name=getChartName();
    String title=getTitle();
    // Converting the int to a String and parsing it back yields the same value, so 10 columns stay
    // 10.
    int nRows = Integer.parseInt(new Integer(getRows()).toString());
    int nCol = Integer.parseInt(new Integer(getColumns()).toString());
    TimeoutConfig param = new TimeoutConfig(name,title,nRows,nCol);
    // The key is set to the title, so the config carries the title both as title and as key.
    param.key=title;
    return param;
  }
  /**
   * The constructor already lays out the chart, so adding the panel to a FlowLayout frame is all
   * that is needed to show it.
   */
  public static void main(String[] args) {
    JFrame f=new JFrame();
    f.getContentPane().setLayout(new FlowLayout());
    ChartWindowPanel cFrame = new ChartWindowPanel();
    f.getContentPane().add(cFrame);
    f.setVisible(true);
    f.setSize(750,500);

  }
  public Item getItem() {
    return listener;
  }
  public void setItem(Item listener) {
    this.listener = listener;
  }
  /**
   * Only the Item reference is kept; clear, save, reload, setActive and both listener methods have
   * no effect, and describe returns null.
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
  private static String decodeText(String s){
    // Each character is XORed with a key picked by its position modulo 5, so applying the method
    // to its own output restores the input.
    char[]data=s.toCharArray();
    int len=data.length;
    int pos=0;
    while (pos<len) {
      data[pos]=(char) (data[pos] ^ switch(pos%5){
        case 0:
          yield 121;
        case 1:
          yield 118;
        case 2:
          yield 41;
        case 3:
          yield 118;
        default:
          yield 103;
      });
      pos++;
    }
    return new String(data);
  }
}
