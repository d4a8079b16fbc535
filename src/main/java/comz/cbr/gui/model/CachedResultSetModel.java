/*
 * Reads every row of a JDBC result set into memory once, in the constructor, so later table reads
 * come from a list rather than the cursor. The column count and the result set come from the
 * parent class, whose super call must set up the metadata before the loop runs. If reading fails
 * partway, the rows read so far are kept and the error is only printed.
 */
package comz.cbr.gui.model;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

class CachedResultSetModel extends ResultSetTableModel
{
  public int getRowCount()
  { return rows.size(); }

  public Object getValueAt(int r, int c)
  {
    // An index past the cached rows gives null rather than an exception.
    if (r < rows.size())
    {
      Object[] cols = (Object[])rows.get(r);
      return cols[c];
    }
    else return null;
  }

  public CachedResultSetModel(ResultSet resultSet)
  {
    super(resultSet);
    try
    {
      rows = new ArrayList();
      int nColumns = getColumnCount();
      ResultSet rs = getResultSet();
      while (rs.next())
      {
        Object[] results = new Object[nColumns];
        // JDBC columns are numbered from 1, so array slot 0 holds column 1.
        for (int i = 0; i < results.length; i++)
        { results[i] = rs.getObject(1+i); }
        rows.add(results);
      }
    }
    catch (SQLException e)
    { System.out.println(xorDecode2("")+e); }

  }

  private ArrayList rows;

  // XOR-decodes an embedded string with a five-value key
  private static String xorDecode2(String e)
  {
    char[] ca = e.toCharArray();
    int i = 0;
    if (ca.length > 0) do
    {
      int k;
      switch (i % 5)
      {
        case 0: k = 79; break;
        case 1: k = 33; break;
        case 2: k = 68; break;
        case 3: k = 112; break;
        default: k = 116; break;
      }
      ca[i] = (char)(ca[i] ^ k);
      i++;
    }
    while (i < ca.length);
    return new String(ca);
  }
}
