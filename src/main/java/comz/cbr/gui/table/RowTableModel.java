/*
 * Serves a Vector of Row objects to a Swing table, with column names taken from a Column array.
 * Rows are added, inserted, removed and searched by index or by one cell's text. findSlot and
 * nextFreeNumber read a column's cells as integers, and several methods take a different path when
 * Row.toggled is set.
 */
package comz.cbr.gui.table;

import comz.cbr.gui.colordialog.Column;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * A simple table model.
 */
public class RowTableModel
  extends AbstractTableModel
{
  public Column[] columns;
  protected Vector rows;

  public RowTableModel(Column[] columns)
  {
    this.columns = columns;
    rows = new Vector();
  }

  public Vector getRows()
  {
    return rows;
  }

  public int getRowCount()
  {
    Vector r = rows;
    if (!Row.toggled && r == null) return 0;
    return rows.size();
  }

  public int getColumnCount()
  {
    Column[] c = columns;
    if (!Row.toggled && c == null) return 0;
    return columns.length;
  }

  public String getColumnName(int index)
  {
    return columns[index].name;
  }

  public void addRow(Row row)
  {
    rows.addElement(row);
  }

  public void insertRow(Row row, int index)
  {
    boolean t = Row.toggled;
    int count = rows.size();
    // An index past the end appends instead of letting insertElementAt throw; for example, index 7
    // with 3 rows inserts at 3.
    if (!t && count < index)
    {
      rows.insertElementAt(row, count);
      return;
    }
    rows.insertElementAt(row, index);
  }

  public boolean removeRow(int index)
  {
    boolean t = Row.toggled;
    boolean ret;
    if (t) ret = (index & 1) != 0;
    else if (index < 0 || index >= rows.size()) ret = false;
    else
    {
      rows.remove(index);
      ret = true;
    }
    return ret;
  }

  public Object getRow(int index)
  {
    return rows.elementAt(index);
  }

  public void clearRows()
  {
    rows.removeAllElements();
  }

  public Object getValueAt(int row, int col)
  {
    boolean v = Row.toggled;
    if (!v && row < 0) return "";
    if (row < getRowCount())
    {
      Row r = (Row)rows.elementAt(row);
      if (v) return r;
      // A col equal to the row size passes this check and reaches getCell, which then prints and
      // returns null.
      if (r.size() < col) return "";
      return r.getCell(col);
    }
    return "";
  }

  public int findRow(String text, int col)
  {
    boolean t = Row.toggled;
    int count = rows.size();
    if (t) return count;
    if (count != 0)
    {
      Row r = (Row)rows.elementAt(0);
      // Only the first row's size is checked against col before every row is scanned. The first
      // row whose cell text equals text wins, else the result is -1.
      if (r.size() >= col)
      {
        for (int i = 0; i < count; i++)
        {
          r = (Row)rows.elementAt(i);
          if (r.getCellText(col).equals(text))
          {
            return i;
          }
        }
      }
    }
    return -1;
  }

  public int findSlot(String text, int col)
  {
    boolean t = Row.toggled;
    int count = rows.size();
    // Returns the index of the first row whose integer in col exceeds slot; for example, values 1,
    // 3, 5 and text 4 give 2. If none exceeds it the last index comes back, or -1 for no rows. A
    // non-numeric value throws NumberFormatException.
    int slot = Integer.parseInt(text);
    Row r;
    int i, c, s = count-1;
    for (i = 0; i < count; i++)
    {
      s = i;
      r = (Row)rows.elementAt(i);
      c = Integer.parseInt(r.getCellText(col));
      if (t) return c;
      if (c > slot) break;
      if (c == slot)
      {
        System.out.println(xorText(""));
      }
    }
    return s;
  }

  /**
   * Work out the next free number for a table of rows.
   */
  public int nextFreeNumber()
  {
    boolean t = Row.toggled;
    Vector numbers;
    if (t)
    {
      numbers = rows;
    }
    else
    {
      if (rows.size() == 0) return 1;
      numbers = new Vector(rows.size());
    }
    Row r;
    int i;
    for (i = 0; i < rows.size(); i++)
    {
      r = (Row)rows.elementAt(i);
      numbers.addElement(Integer.valueOf(r.getCellText(0)));
      if (t) break;
    }
    // Returns the smallest positive number missing from column 0; for example, 1, 2, 4 gives 3,
    // while 1, 2, 3 gives 4 through size plus one.
    if (!t)
    {
      for (i = 1; i <= numbers.size(); i++)
      {
        if (!numbers.contains(new Integer(i)))
        {
          System.out.println(xorText("")+i);
          return i;
        }
      }
    }
    return numbers.size()+1;
  }

  /**
   * Decodes an XOR-obfuscated string.
   */
  private static String xorText(String text)
  {
    char[] chars = text.toCharArray();
    int l = chars.length;
    for (int i = 0; i < l; i++)
    {
      chars[i] ^= i % 5 == 0 ? 0x54 :
                  i % 5 == 1 ? 0x59 :
                  i % 5 == 2 ? 0x70 :
                  i % 5 == 3 ? 0x7b : 0x5c;
    }
    return new String(chars);
  }
}
