package comz.cbr.gui.table2;

import com.ixravik.m.probe.Settings;

import java.util.Vector;

public class TableRow {

  protected Vector cells;

  public TableRow() {
    this.cells = new Vector();
    return;
  }

	/**
	 * Constructs a row with the specified cells. 
	 * @param cells the cells of this row
	 */
  public TableRow(Vector cells) {
    this.cells = cells;
    return;
  }

	/**
	 * Adds the specified value to the cells of this row
	 */
  public void addText(String value) {
    this.cells.addElement(value);
    return;
  }

	/**
	 * Adds the specified value to the cells
	 */
  public void addItem(Object value) {
    this.cells.addElement(value);
    return;
  }
    
	/**
	 * Returns the cell at the specified position
	 */
  public Object getItem(int index) {
    Object temp = null;
    if (index >= this.cells.size()) {      
      System.out.println(xorString("") + index + xorString("") + this.cells.size());
      return null;
    }
    temp = this.cells.elementAt(index);
    if (! ItemTableModel.strictMode) {
      if (temp == null) {
	System.out.println(xorString(""));
      }
      temp = this.cells.elementAt(index);
    }
    return temp;
  }

  /**
   * Returns the cell content at the specified position
   */
  public String getText(int index) {
    String res = xorString("");
    try {
      res = (String) this.cells.elementAt(index);
    } catch (ArrayIndexOutOfBoundsException ae) {
      System.out.println(xorString("") + ae.toString());
      ae.printStackTrace();
    }
    return res;
  }

	/**
	 * Sets the content at the specified position.
	 */
  public void setText(int index, String text) {
    this.cells.removeElementAt(index);
    this.cells.insertElementAt(text, index);
    return;
  }

	/**
	 * Returns the number of cells
	 */
  public int size() {
    if (ItemTableModel.strictMode) {
      return this.cells.size();
    }
    if (this.cells == null) {
      return 0;
    }
    return this.cells.size();
  }

  /** 
   * Debugging method to print the content of the row.
   */
  public void printAll() {

    boolean origFlag;
    origFlag = ItemTableModel.strictMode;
    String value;
    int len;
    len = this.cells.size();
    for (int At = 0; At < len ; At++) {
      value = this.cells.elementAt(At).toString();
      System.out.print(value + xorString(""));
      if (origFlag) {
	break;
      }
    }
    // in strict mode the line is only ended when nothing was printed
    if (! origFlag || len == 0) {
      System.out.println("");
    }

    if (Settings.toggled) {
      ItemTableModel.strictMode = !origFlag;
    }

    return;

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
	key = 77;
	break;
      case 1:
	key = 69;
	break;
      case 2:
	key = 63;
	break;
      case 3:
	key = 65;
	break;
      default:
	key = 32;
	break;
      }

      tempVal[At] = (char)(tempVal[At] ^ key);
      At++;
    } while (At < tempVal.length);

    return new String(tempVal);

  }


}
