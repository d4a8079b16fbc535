/*
 * Adapts a caller-supplied two-dimensional array and column-name array to Swing's table model. The
 * arrays are held by reference, so edits made through setValueAt change the caller's array, and
 * changes made to that array from outside show up in the table. Every cell reports itself
 * editable, and each edit is printed to standard output before it is stored.
 */
package comz.cbr.gui.model;

import javax.swing.table.AbstractTableModel;

class ArrayTableModel extends AbstractTableModel
{
  ArrayTableModel(Object[][] data, String[] columnNames)
  {
    this.data = data;
    this.columnNames = columnNames;
  }

  public int getColumnCount()
  { return columnNames.length; }

  public int getRowCount()
  { return data.length; }

  public void setValueAt(Object value, int row, int col)
  {
    System.out.println(xorDecode("")+value);
    data[row][col] = value;
  }

  public String getColumnName(int column)
  { return columnNames[column]; }

  /**
   * The column class comes from the value in row 0, so the data needs at least one row with a
   * non-null value in that column. For example, an Integer there makes the whole column use the
   * table's Integer renderer and editor.
   */
  public Class getColumnClass(int column)
  { return getValueAt(0, column).getClass(); }

  public Object getValueAt(int row, int col)
  { return data[row][col]; }

  public boolean isCellEditable(int row, int column)
  { return true; }

  // XOR-decodes an embedded string with a five-value key
  private static String xorDecode(String e)
  {
    char[] ca = e.toCharArray();
    int i = 0;
    if (ca.length > 0) do
    {
      int k;
      // Each character is XORed with one of five values chosen by its position mod 5. For example,
      // position 7 gives 7 % 5 = 2, so that character uses 56.
      switch (i % 5)
      {
        case 0: k = 19; break;
        case 1: k = 20; break;
        case 2: k = 56; break;
        case 3: k = 56; break;
        default: k = 2; break;
      }
      ca[i] = (char)(ca[i] ^ k);
      i++;
    }
    while (i < ca.length);
    return new String(ca);
  }

  final Object[][] data;
  final String[] columnNames;
}
