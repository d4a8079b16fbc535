/*
 * Backs a JTable with a fixed two-dimensional array: one inner array per row, one name per column,
 * and every cell editable. getValueAt and setValueAt index straight into the array given to the
 * constructor, so the caller and the table share that storage and edits show up in both.
 */
package com.ixravik.gui.editor;

import javax.swing.table.AbstractTableModel;

class ArrayTableModel extends AbstractTableModel
{
  /**
   * Stores both references as given; row count comes from data.length and column count from
   * columnNames.length, so each row needs at least columnNames.length entries.
   */
  ArrayTableModel(Object[][] data, String[] columnNames)
  {
    this.data = data;
    this.columnNames = columnNames;
  }

  public int getColumnCount()
  {
    return( columnNames.length );
  }


   public int getRowCount()
    {
        return data.length;
    }

    public void setValueAt(Object value, int row, int col)
    {
      // Logs a decoded prefix and the new value to standard output, then writes the value into the
      // shared array.
      System.out.println( decodeString("")
                          +
                           value );
        data[row][col] = value;
    }

    public String getColumnName( int col )
    {
        return( columnNames[col] );
    }

    public Class getColumnClass(int c)
    {
        // The column type is the runtime class of row 0's value, so this needs at least one row
        // and a non-null cell in that column; otherwise the call throws.
        return getValueAt(0, c).getClass();
    }


    public Object getValueAt( int row, int col )
    {
      return( data[ row ][col]);
    }

    public boolean isCellEditable(int row, int col)
    {
        return( true );
    }

  // XOR-decodes an obfuscated string with a five-value key
  private static String decodeString(String eString) {
        // Character i is XORed with the (i mod 5)-th of five fixed keys; check alternates between
        // a bounds test and one XOR step, so each character changes exactly once.
        char[] stringChars = eString.toCharArray();
        int maxCount = stringChars.length;
        int count = 0;
        boolean check = maxCount != 1;
        while (true) {
            if (check) {
                if (count >= maxCount) {
                    return new String(stringChars);
                }
                check = false;
                continue;
            }
            char[] target = stringChars;
            int pos = count;
            while (true) {
                char current = target[pos];
                int key;
                switch (count % 5) {
                    case 0:
                        key = 68;
                        break;
                    case 1:
                        key = 24;
                        break;
                    case 2:
                        key = 93;
                        break;
                    case 3:
                        key = 40;
                        break;
                    default:
                        key = 25;
                        break;
                }
                target[pos] = (char) (current ^ key);
                count++;
                if (maxCount != 0) {
                    check = true;
                    break;
                }
                target = stringChars;
                pos = maxCount;
            }
        }
    }

  final Object[][] data;

  final String[] columnNames;

}
