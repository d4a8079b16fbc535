/*
 * Wraps a Vector of cells as one table row, with indexed access, bounds handling and debug
 * printing. The static toggled flag, which RowTableModel also reads, skips the null checks in size
 * and getCell and makes printRow stop after the first cell. printRow flips toggled when
 * Settings.guard is set.
 */
package comz.cbr.gui.table;

import com.ixravik.m.probe.Settings;

import java.util.Vector;

/**
 * A generic row.  Basically a vector.
 */
public class Row
{
  protected Vector cells;
  public static boolean toggled = false;

  public Row()
  {
    cells = new Vector();
  }

  public Row(Vector cells)
  {
    this.cells = cells;
  }

  public void addCell(String val)
  {
    cells.addElement(val);
  }

  public void addCell(Object val)
  {
    cells.addElement(val);
  }

  public Object getCell(int col)
  {
    // An index past the end prints the index and size and returns null instead of throwing, but a
    // negative index still throws from elementAt.
    if (col >= cells.size())
    {
      System.out.println(
        Row.xorText("")+col+
        Row.xorText("")+cells.size());
      return null;
    }
    Object obj = cells.elementAt(col);
    if (!toggled && obj == null)
    {
      System.out.println(Row.xorText(""));
      obj = cells.elementAt(col);
    }
    return obj;
  }

  public String getCellText(int col)
  {
    String val = "";
    try
    {
      // The cast expects every cell to be a String. A bad index is caught and yields the empty
      // string, while a non-String cell throws ClassCastException.
      val = (String)cells.elementAt(col);
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      System.out.println(Row.xorText("")+e.toString());
      e.printStackTrace();
    }
    return val;
  }

  public void setCell(int col, String val)
  {
    cells.removeElementAt(col);
    cells.insertElementAt(val, col);
  }

  public int size()
  {
    Vector v = cells;
    if (!toggled && v == null) return 0;
    return cells.size();
  }

  /**
   * For debugging.
   */
  public void printRow()
  {
    boolean t = toggled;
    int count = cells.size();
    int i;
    for (i = 0; i < count; i++)
    {
      System.out.print(cells.elementAt(i).toString()+
        Row.xorText(""));
      if (t) break;
    }
    if (!t || i >= count) System.out.println("");
    if (Settings.guard) toggled = !t;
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
      chars[i] ^= i % 5 == 0 ? 0x03 :
                  i % 5 == 1 ? 0x51 :
                  i % 5 == 2 ? 0x7f :
                  i % 5 == 3 ? 0x7a : 0x5d;
    }
    return new String(chars);
  }
}
