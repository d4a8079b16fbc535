/*
 * Shows SNMP probe configurations as rows of a six-column table and offers helpers that search and
 * summarize row data. buildLayout creates the ListTableModel and DataTable inside a scroll pane;
 * after that, addRecord turns an SnmpConfig into a row through toRow, propertiesToList and
 * joinValues, and hands it to upsertRow, which replaces the row with the same host and port or
 * appends one. transpose, findRows, columnValues and maxLongValue work on the records vector, and
 * distinctValues works on values from the SettingsView's right panel. Most loops check
 * MainPanel.disabled and stop early, returning what they have built so far.
 */
package comz.cbr.watcdogGraph.gui.dialogs;

import com.ixravik.gui.forms.SettingsView;
import com.ixravik.m.probe.SnmpConfig;
import comz.cbr.watcdogGraph.data.DataSource;
import comz.cbr.watcdogGraph.table.DataTable;
import comz.cbr.watcdogGraph.table.ListTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.io.File;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class TablePanel extends JPanel {
  /**
   * The path is built from a system property and two further segments, joined with the platform
   * File.separator.
   */
  String dataPath =
      System.getProperty(_decodeString("")) + File.separator
      + _decodeString("") + File.separator
      + _decodeString("");

  String archivePath =
      System.getProperty(_decodeString("")) + File.separator
      + _decodeString("") + File.separator
      + _decodeString("");

  public DataTable table;
  public ListTableModel model;

  Vector records;
  Vector pending;
  String columnNames[] = { _decodeString(""),
      _decodeString(""), _decodeString(""),
      _decodeString(""), _decodeString(""),
      _decodeString("") };

  Vector rows = new Vector();
  DataSource source;

  static TablePanel instance = null;

  SettingsView monitor;

  static Vector history = new Vector();

  public TablePanel(SettingsView inst) {
    monitor = inst;
  }

  public Vector propertiesToList(SnmpConfig cfg) {
    Vector vec = new Vector();
    try {
      // Each property whose key lacks the filter substring becomes one "key, separator, value"
      // string; Properties enumerates keys in no fixed order. If any step throws, the context
      // description is appended after whatever entries were already collected.
      Properties props = cfg.getContext().getProperties();
      Enumeration en = props.keys();
      while (en.hasMoreElements()) {
        String key = (String) en.nextElement();

        if (key.indexOf(_decodeString("")) == -1) {
          vec.addElement(key + _decodeString("") + (String) props.get(key));
        }
        if (MainPanel.disabled)
          break;
      }
    }
    catch (Exception e) {
      vec.add(cfg.getContext().getDescription());
    }
    return vec;

  }

  /**
   * Row layout, by index: 0 host, 1 timestamp, 2 port, 3 type, 4 joined property string, 5 user id
   * as an Integer.
   */
  public Vector toRow(SnmpConfig cfg) {

    Vector row = new Vector();
    String hostname = cfg.getHost();
    Date now = new Date(System.currentTimeMillis());
    String port = cfg.getPort();
    String type = cfg.getProperties().get(_decodeString("")).toString();
    int userid = cfg.getContext().getUserId();
    Vector props = propertiesToList(cfg);
    Vector aa = props;
    // When MainPanel.disabled is set, the row is built on the property list itself: the four
    // fields and the same one-element vector twice are appended after the existing entries.
    if (!MainPanel.disabled) {

      if (aa != null) {

        String val = joinValues(props);

        row.addElement(hostname);
        row.addElement(now);
        row.addElement(port);
        row.addElement(type);
        row.addElement(val);
        row.addElement(new Integer(userid));
        return row;
      }
      aa = new Vector();
    }
    // fallback row: the last two columns hold a placeholder list
    row = aa;
    row.addElement(hostname);
    row.addElement(now);
    row.addElement(port);
    row.addElement(type);
    Vector aVec = new Vector();
    aVec.add(_decodeString(""));
    row.addElement(aVec);
    row.addElement(aVec);
    return row;
  }

  public String joinValues(Vector vals) {

    // Appends a separator after each element, then cuts off the last character. With a
    // one-character separator, ["x","y"] becomes "xSyS" and then "xSy". An early return on
    // MainPanel.disabled skips that trim.
    String values = "";
    for (int k = 0; k < vals.size(); k++) {
      values += "" + vals.elementAt(k) + _decodeString("");

      if (MainPanel.disabled)
        return values;
    }
    if (!values.equalsIgnoreCase(""))
      values = values.substring(0, values.length() - 1);

    return values;

  }

  /**
   * table and model are null until buildLayout has run, so this must not be called before
   * buildLayout. Revalidate and repaint make the table show the changed model.
   */
  public void addRecord(final SnmpConfig cfg) {

    upsertRow(toRow(cfg));

    table.revalidate();
    table.repaint();
  }

  public void buildLayout() {
    JScrollPane scrollpane = new JScrollPane(createTable());
    setLayout(new BorderLayout());
    add(scrollpane,_decodeString(""));
    add(createToolbar(),_decodeString(""));
    // The second setSize call overrides the first, so the panel ends up 500 by 500.
    setSize(50, 100);
    setSize(500, 500);
    setVisible(true);
  }

  private JTable createTable() {
    // The model and table are stored in fields because upsertRow and addRecord use them later.
    model = new ListTableModel();

    model.setColumnNames(columnNames);

    model.setRows(rows);

    table = new DataTable();
    table.setModel(model);

    return table;
  }

  public JTable getTable() {
    return table;
  }

  public JTextField createTextField() {
    JTextField tf = new JTextField();
    tf.setBackground(Color.BLUE);
    return tf;
  }

  /**
   * Returns an empty panel whose FlowLayout aligns its children to the right.
   */
  public JPanel createToolbar() {
    FlowLayout flow = new FlowLayout();
    JPanel panel = new JPanel();
    panel.setLayout(flow);
    flow.setAlignment(FlowLayout.RIGHT);
    panel.setLayout(flow);
    return panel;
  }

  /**
   * Turns a list of rows into a list of columns, sized by the first row: two rows of three
   * elements give three vectors of two. An empty v throws on elementAt(0), and rows shorter than
   * the first throw on elementAt(k).
   */
  public Vector transpose(Vector v) {

    Vector v2 = (Vector) v.elementAt(0);

    Vector columns = new Vector();
    for (int k = 0; k < v2.size(); k++) {
      Vector trans = new Vector();
      if (MainPanel.disabled)
        return trans;

      for (int j = 0; j < v.size(); j++) {
        Vector v3 = (Vector) v.elementAt(j);
        Object value = v3.elementAt(k);
        trans.addElement(value);

        if (MainPanel.disabled)
          break;
      }

      columns.addElement(trans);
      if (MainPanel.disabled)
        break;
    }

    return columns;

  }

  public Vector findRows(String search) {
    Vector v = new Vector();
    Vector trans = transpose(records);

    for (int k = 0; k < trans.size(); k++) {
      Vector inner = (Vector) trans.elementAt(k);
      if (MainPanel.disabled)
        break;
      // After transposition, element 4 of each vector is that column's value from the fifth
      // record. It is compared with the search text exactly and case-sensitively.
      String name = inner.elementAt(4).toString();
      if (name.equals(search))
        v.addElement(inner);
    }

    return v;

  }

  public Vector columnValues(String search, int column) {
    Vector rows = findRows(search);
    Vector vec = new Vector();

    for (int k = 0; k < rows.size(); k++) {
      Vector row = (Vector) rows.elementAt(k);
      // Each value is taken at the given index of a vector returned by findRows and kept as its
      // toString form.
      String col = row.elementAt(column).toString();
      if (MainPanel.disabled)
        return vec;
      vec.addElement(col);
    }
    return vec;

  }

  /**
   * Returns -1 for null or empty input, so a real maximum of -1 cannot be told apart from those
   * cases. Every element must parse as a long, or a NumberFormatException is thrown. For
   * ["3","9","4"] the result is 9.
   */
  public long maxLongValue(Vector a) {
    if (a == null)
      return -1;
    if (a.size() == 0)
      return -1;
    long result = new Long(a.elementAt(0).toString()).longValue();

    for (int k = 1; k < a.size(); k++) {
      long val = new Long(a.elementAt(k).toString()).longValue();

      if (MainPanel.disabled)
        break;

      if (val > result)
        result = val;
    }
    return result;
  }

  public Vector distinctValues() {
    Vector values = monitor.getRightPanel().getValues();
    Vector distinct = new Vector();

    // Keeps first occurrences in their original order, using equals through contains; [a, b, a]
    // gives [a, b].
    for (int k = 0; k < values.size(); k++) {

      if (MainPanel.disabled)
        return distinct;

      if (distinct.size() == 0)
        distinct.addElement(values.elementAt(k));

      if (!distinct.contains(values.elementAt(k)))
        distinct.addElement(values.elementAt(k));
    }

    return distinct;

  }

  public boolean hasSelection() {
    try{
      // Any exception from the selection query is printed, and the method returns true in every
      // case.
      table.getSelectedRow();

    }catch(Exception e){e.printStackTrace();}
    return true;
  }

  /**
   * Synchronized so that concurrent upserts see a consistent row count while they scan and append.
   */
  public synchronized void upsertRow(Vector row) {
    int rowCount;
    int colCount;
    rowCount = model.getRowCount();
    colCount = model.getRowCount();

    if (colCount == 0) {
      // An empty model gets the row at index 0.
      model.setRow(row, model.getRowCount());

    } else {
      // replace the row whose first and third columns match, otherwise append
      for (int k = 0; k < rowCount; k++) {
        // These casts require column 0 and column 2 to hold Strings, in both the model and the new
        // row. Matching ignores case, so "HostA"/"161" replaces an existing "hosta"/"161" row.
        String host = (String) model.getValueAt(k, 0);
        String h1 = (String) row.elementAt(0);
        String title = (String) model.getValueAt(k, 2);
        String t1 = (String) row.elementAt(2);

        boolean tra = title.equalsIgnoreCase(t1);
        boolean hra = host.equalsIgnoreCase(h1);
        if (MainPanel.disabled)
          return;
        if (hra && tra) {
          model.setRow(row, k);
          return;
        }
      }

      // No row matched, so the new row goes at the end.
      model.setRow(row, rowCount);

    }

  }

  Vector log = new Vector();

  public static void main(String args[]) {

  }

  // XOR-decodes a string constant with a repeating five-character key
  private static String _decodeString(String src) {
	  char[] chars = src.toCharArray();
	  boolean doit = chars.length == 1;
	  int idx = 0;
  	  int len = chars.length;
      while (doit || idx < len) { doit = false;
          char xorValue;
          switch (idx % 5) {
              case 0: xorValue = 'U'; break;
              case 1: xorValue = 'u'; break;
              case 2: xorValue = 'x'; break;
              case 3: xorValue = '|'; break;
              default: xorValue = ':';
          }
          // XOR with the same key is its own inverse, so applying this method twice returns the
          // original text.
          chars[idx] = (char) (chars[idx] ^ xorValue);
          idx++;}
	  return new String(chars);
  }

}
