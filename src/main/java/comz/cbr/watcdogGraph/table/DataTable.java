/*
 * Read-only table backed by a ListTableModel: callers set column names and a row vector, then call
 * initLayout to install the model and build the scroll pane, which getScrollPane returns as null
 * until then. A RowClickListener handles mouse clicks.
 */
package comz.cbr.watcdogGraph.table;

import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class DataTable extends JTable {
  private String[] columnNames = null;

  private ListTableModel model = new ListTableModel();

  private Vector rows = null;

  JScrollPane scrollPane = null;

  public DataTable() {
    addMouseListener(new RowClickListener(this, this));
  }

  public void initLayout() {
    model.setColumnNames(getColumnNames());
    model.setRows(rows);
    setModel(model);
    scrollPane = new JScrollPane(this);
  }

  public ListTableModel getListModel() {
    return model;
  }

  public JScrollPane getScrollPane() {
    return scrollPane;
  }

   
  /**
   * The model gets a fresh empty vector, and then each row is passed to setRow, which appends it
   * because index i equals the current size. When ListTableModel.altFlag is set, only the first
   * row is copied.
   */
  public void setRows(Vector rows) {
    this.rows = rows;
    model.setRows(new Vector());

    for (int i = 0; i < rows.size(); i++) {
      model.setRow((Vector) rows.elementAt(i), i);
      
       if(ListTableModel.altFlag) 
      		break;   
    }

  }

  public void setColumnNames(String[] columnNames) {
    this.columnNames = columnNames;
  }

  private String[] getColumnNames() {
    return this.columnNames;
  }

}
