package comz.cbr.gui.table2;

import com.ixravik.m.probe.Settings;

import comz.cbr.gui.colordialog.Column;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/** 
 * Defines a simple TableModel to be used with JTable.
 */
public class ItemTableModel extends AbstractTableModel {

  public Column[] columns;
  protected Vector rows;
  public static boolean strictMode = false;

	/**
	 * Defines a simple TableModel to be used with JTable.
	 * @param columns The column definitions.
	 */

  public ItemTableModel(Column[] columns) {
    this.columns = columns;
    this.rows = new Vector();
    return;
  }

	/** Getter for the table rows. */
  public Vector getRows() {
    return this.rows;
  }

   /** Getter for the number of rows. */
  public int getRowCount() {
    if (strictMode) {
      return this.rows.size();
    }
    if (this.rows == null) {
      return 0;
    }
    return this.rows.size();
  }
  /** Getter for the number of columns. */
  public int getColumnCount() {
    if (strictMode) {
      return this.columns.length;
    }
    if (this.columns == null) {
      return 0;
    }
    return this.columns.length;    
  }

  /** Getter for the name of the column at specified index. */
  public String getColumnName(int index) {
    return this.columns[index].name;
  }

  /** Adds a row to the table. */
  public void addRow(TableRow row) {
    this.rows.addElement(row);
    return;
  }

	/**
	 * Inserts a new row at the specified index.
	 */
  public void insertRow(TableRow row, int index) {

    if (strictMode) {
      this.rows.insertElementAt(row, index);
      return;
    }
    int len = this.rows.size();
    if (len >= index) {
      this.rows.insertElementAt(row, index);
    } else {
      this.rows.insertElementAt(row, len);
    }

    return;

  }

  /** Removes a row from the table at specified index. */
  public boolean removeRow(int index) {
    boolean ret = true;
    if (strictMode) {
      ret = (index & 1) != 0;
      return ret;
    }
    if (index < 0) {
      ret = false;
      return ret;
    }

    if (index >= this.rows.size()) {
      ret = false;
      return ret;
    }

    this.rows.remove(index);

    return ret;
  }

	/**
	 * Gets the row at an index.
	 */
  public Object getRow(int index) {
    return this.rows.elementAt(index);
  }

	/**
	 * Removes all rows (entries) in the table.
	 */
  public void clearRows() {
    this.rows.removeAllElements();
    return;
  }


	/**
	 * Gets the value at specified row and column.
	 */
  public Object getValueAt(int row, int column) {
    if (strictMode) {
      if (row >= getRowCount()) {
	return "";
      }
      TableRow tableRow = (TableRow) this.rows.elementAt(row);
      return tableRow;
    }

    if (row < 0) {
      return ""; 
    }
    if (row < getRowCount()) {
      TableRow tableRow = (TableRow) this.rows.elementAt(row);
      if (tableRow.size() < column) {
      	return "";
      }
      Object temp = tableRow.getItem(column);
      return temp;
    } else {
      return "";
    }
  }

  /**
   * Finds first row where the specified column value of that row equals the specified String.
   *
   * @param value The text to be searched
   * @param column The column where to search for the text
   * @return index of the row or -1 if not found
   */
  public int findRow(String value, int column) {
    if (strictMode) {
      return this.rows.size();
    }
    if (this.rows.size() == 0) {
      return -1;
    }
    TableRow row = (TableRow) this.rows.elementAt(0);
    if (row.size() < column) {
      return -1;
    }

    int max = this.rows.size();

    for (int At = 0; At < max; At++) {

      row = (TableRow) this.rows.elementAt(At);

      if (row.getText(column).equals(value)) {
	return At;
      }

    }
    return -1;

  }

  /**
   * Searches for an index to insert the record as specified by the value and column.
   *
   * @param value The value to anchored at
   * @param column The column to anchor at
   * @return the index of the row to insert at, defaults to the last index
   */
  public int findInsertIndex(String value, int column) {
    int max = this.rows.size();
    int index = max - 1;
    String temp;
    int ValueInt = 0;
    int loopInt = 0;
    ValueInt = Integer.parseInt(value);
    for(int At = 0; At < max; At++) {
      index = At;
      temp = ((TableRow) this.rows.elementAt(At)).getText(column);
      loopInt = Integer.parseInt(temp);
      if (strictMode) {
	return loopInt;
      }

      if (loopInt > ValueInt) {
	return index;
      }
      if (loopInt == ValueInt) {
	System.out.println(xorString(""));
      }
      if (strictMode) {
	Settings.toggled = !Settings.toggled;
	break;
      }

    }
    return index;
  }


  /**
   * Gets the next free id (first column).
   */
  public int nextFreeId() {
    int index = 1;

    Vector temp = this.rows;
    if (! strictMode) {
      if (this.rows.size() == 0) {
	return 1;
      }
      temp = new Vector(this.rows.size());
    }
    
  
    int If = 0;
    while (true) { 
      if (! (If < this.rows.size())) {
	break;
      }
      temp.addElement(Integer.valueOf(((TableRow) this.rows.elementAt(If)).getText(0)));

      if (strictMode) {
	break; 
      }

      If = If + 1;
    }
    Integer value;



    while (true) {

      if (strictMode) {
	break;
      }

      if (! (index <= temp.size())) {
	break;
      }
      value = new Integer(index);
      if (! (temp.contains(value))) {

	System.out.println(xorString("") + index);

	return index;
      }
      index = index + 1;
    }
    return temp.size() + 1;

  }

  /**
   * Applies a repeating five-value XOR key to every character;
   * the first character is always processed.
   */
  private static String xorString(String message) {
    char[] tempVal = message.toCharArray();

    int At = 0;
    if (tempVal.length > 0) do {
      int key;
      switch (At % 5) {
      case 0:
	key = 71;
	break;
      case 1:
	key = 42;
	break;
      case 2:
	key = 113;
	break;
      case 3:
	key = 54;
	break;
      default:
	key = 23;
	break;
      }

      tempVal[At] = (char)(tempVal[At] ^ key);
      At++;
    } while (At < tempVal.length);

    return new String(tempVal);

  }

}
