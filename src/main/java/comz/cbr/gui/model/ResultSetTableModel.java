/*
 * Base table model that takes column count and names from a JDBC result set's metadata and leaves
 * row access to subclasses. Metadata is read once, in the constructor; if that fails, the error is
 * printed and the metadata stays null. SQL errors in the getters are printed and replaced by 0
 * columns or an empty name, so the table can still be built.
 */
package comz.cbr.gui.model;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.swing.table.AbstractTableModel;

public abstract class ResultSetTableModel extends AbstractTableModel
{
  /**
   * Shared across the package: NumberField increments it while Settings.flag is set, and
   * ComponentCellEditor checks that it is nonzero before flipping that flag.
   */
  public static int counter;

  public int getColumnCount()
  {
    try { return metaData.getColumnCount(); }
    catch (SQLException e)
    { System.out.println(xorDecode("")+e);
      return 0;
    }
  }

  public String getColumnName(int columnIndex)
  {
    // Swing column indices start at 0 and JDBC's start at 1, so table column 0 asks for metadata
    // column 1.
    try { return metaData.getColumnName(1+columnIndex); }
    catch (SQLException e)
    { System.out.println(xorDecode("")+e);
      return "";
    }
  }

  public ResultSetTableModel(ResultSet resultSet)
  {
    this.resultSet = resultSet;
    try { metaData = this.resultSet.getMetaData(); }
    catch (SQLException e)
    { System.out.println(xorDecode("")+e); }
  }

  protected ResultSet getResultSet() { return resultSet; }
  private ResultSet resultSet;
  private ResultSetMetaData metaData;

  // XOR-decodes an embedded string with a five-value key
  private static String xorDecode(String e)
  {
    char[] ca = e.toCharArray();
    int i = 0;
    if (ca.length > 0) do
    {
      int k;
      switch (i % 5)
      {
        case 0: k = 61; break;
        case 1: k = 15; break;
        case 2: k = 48; break;
        case 3: k = 126; break;
        default: k = 83; break;
      }
      ca[i] = (char)(ca[i] ^ k);
      i++;
    }
    while (i < ca.length);
    return new String(ca);
  }
}
