/*
 * Copies every row of a JDBC result set into memory during construction, then serves the table
 * from that copy. Column count and names come from ResultSetTableModel; row count and cell values
 * come only from the buffered list of Object arrays, so moving the result set's cursor afterwards
 * does not change what the table shows.
 */
package com.ixravik.gui.editor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

class BufferedResultSetTableModel
    extends ResultSetTableModel
{

  /**
   * One Object[] per result-set row, in cursor order; filled only by the constructor.
   */
  private ArrayList rows;

  public int getRowCount() {
      return rows.size();
  }

  // XOR-decodes an obfuscated string with a five-value key
  private static String decodeString5(String eString)
  {
    // Walks the characters once, XORing index i with the key chosen by i mod 5.
    char[] stringChars = eString.toCharArray();

    int maxCount = stringChars.length;

    int count = 0;
    boolean check = maxCount != 1;

    while( true )
    {
      if (check)
      {
        if (count >= maxCount)
        {
          return( new String( stringChars ) );
        }
        check = false;
        continue;
      }
      char[] target = stringChars;
      int pos = count;
      while( true )
      {
        char current = target[ pos ];

        char key;
        switch( count % 5)
        {
          case 0:
            key = 'w';
            break;

          case 1:
            key = ',';
            break;

          case 2:
            key = '1';
            break;

          case 3:
            key = 'C';
            break;

          default:
            key = ')';
        }
        target[pos] = (char) (current ^ key);
        count++;
        if (maxCount != 0)
        {
          check = true;
          break;
        }
        target = stringChars;
        pos = maxCount;
      }
    }

  }

  public BufferedResultSetTableModel( ResultSet rs )
  {
    // super must run first, because it fetches the metadata that getColumnCount reads below.
    super( rs );
    boolean bl = NumberField.flag;
    try
    {
      rows = new ArrayList();
      int nCols = this.getColumnCount();
      ResultSet resultSet = this.getResultSet();
      // Reads forward until next() returns false, leaving the cursor past the last row.
      while( resultSet.next())
      {
        Object[] values = new Object[nCols];
        if (bl)
        {
          // When NumberField.flag is set, construction stops here before this row is stored.
          return;
        }
        int count = 0;
        while( true )
        {
          if (count < values.length)
          {
            // JDBC columns are 1-based, so array slot 0 receives column 1 and slot 2 receives
            // column 3.
            values[ count] = resultSet.getObject( count + 1 );
            count++;
            if (bl)
            {
              break;
            }
            if (!bl)
            {
              continue;
            }
          }
          rows.add( values );
          break;
        }
        if (bl)
        {
          return;
        }
      }
    }
    catch( SQLException e )
    {
      // A read error is logged to standard output and the rows read before it stay buffered.
      System.out.println( decodeString5("")
                          +
                          e );
    }


  }

  public Object getValueAt( int row, int col )
  {
    // Rows past the end of the buffer yield null instead of an exception; col is not
    // range-checked.
    if( row< rows.size())
    {
      Object[] fields = (Object[]) rows.get( row );
      return fields[col];
    }
    else
       return null;
  }
}
