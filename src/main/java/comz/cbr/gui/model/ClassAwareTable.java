/*
 * Extends JTable so that columns whose declared class equals one lazily loaded class take their
 * renderer and editor from the runtime class of each cell's value. Renderer and editor lookup
 * follow the same rule. An explicit per-column renderer or editor always wins. Otherwise the
 * column class is used, and it is swapped for the value's class only when it matches that generic
 * class and the cell is non-null.
 */
package comz.cbr.gui.model;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class ClassAwareTable extends JTable
{
  public ClassAwareTable(TableModel data)
  { super(data); }

  public TableCellRenderer getCellRenderer(int row, int column)
  {
    TableCellRenderer renderer =
      getColumnModel().getColumn(column).getCellRenderer();

    if(renderer == null)
    {
      Class columnType = getColumnClass(column);

      // For a null cell the column class is kept, so lookup falls back to the same default as for
      // any other column of that class.
      if(columnType.equals(getGenericColumnClass()))
        columnType = (getValueAt(row, column) != null) ?
                      getValueAt(row, column).getClass() :
                      this.getColumnClass(column);
      renderer = getDefaultRenderer(columnType);
    }
    return renderer;
  }

  public TableCellEditor getCellEditor(int row, int column)
  {
    TableCellEditor editor =
      getColumnModel().getColumn(column).getCellEditor();

    if(editor == null)
    {
      Class columnType = getColumnClass(column);

      // Same choice as in getCellRenderer, so a cell is edited with the editor that matches how it
      // is drawn.
      if(columnType.equals(getGenericColumnClass()))
        columnType = (getValueAt(row, column) != null) ?
                      getValueAt(row, column).getClass() :
                      this.getColumnClass(column);
      editor = getDefaultEditor(columnType);
    }
    return editor;
  }

  public ClassAwareTable(Object[][] rowData, String[] columnNames)
  { super(rowData, columnNames); }

  public void clearCells()
  {
    // Writes an empty string into rows 1 to 10 and columns 1 to 10, so the table needs at least 11
    // rows and 11 columns for every call to land in range.
    for(int i=1; i<=10; i++)
      for(int r=1; r<=10; r++)
        setValueAt("", r, i);
  }

  // Columns of this class take the class of the cell's value instead
  static Class genericColumnClass;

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
        case 0: k = 99; break;
        case 1: k = 38; break;
        case 2: k = 50; break;
        case 3: k = 82; break;
        default: k = 103; break;
      }
      ca[i] = (char)(ca[i] ^ k);
      i++;
    }
    while (i < ca.length);
    return new String(ca);
  }

  /**
   * Turns a missing class into NoClassDefFoundError, which is unchecked, so callers need no try
   * block.
   */
  static Class loadClass(String className)
  {
    try { return Class.forName(className); }
    catch (ClassNotFoundException cnfe)
    { throw new NoClassDefFoundError(cnfe.getMessage()); }
  }

  // Loads the generic column class on first use
  static Class getGenericColumnClass()
  {
    // The loaded class is kept in the static field, so Class.forName runs only until a lookup has
    // succeeded.
    if (genericColumnClass == null)
      genericColumnClass = loadClass(xorDecode(""));
    return genericColumnClass;
  }

}
