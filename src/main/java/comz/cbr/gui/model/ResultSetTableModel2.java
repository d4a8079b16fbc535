package comz.cbr.gui.model;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ResultSetTableModel2 extends ResultSetTableModel
{
  public int getRowCount()
  {
    try
    {
      ResultSet x = getResultSet();
      x.last();
      return x.getRow();
    }
    catch (SQLException e) {
      System.out.println(decodeString("") + e); } return 0;
  }

  public ResultSetTableModel2(ResultSet rs)
  {
    super(rs);
  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    try {
      ResultSet x = getResultSet();
      x.absolute(rowIndex + 1);
      return x.getObject(columnIndex + 1);
    } catch (SQLException e) {
      System.out.println(decodeString("") + e); } return null;
  }

  // XOR-decodes an obfuscated string; the input must not be empty
  private static String decodeString(String s)
  {
    char[] ca = s.toCharArray();
    int i = 0;
    if (ca.length > 0) do {
      ca[i] = ((char)(ca[i] ^ "~_gM[".charAt(i % 5)));
      i++;
    } while (i < ca.length);
    return new String(ca);
  }
}
