/*
 * Serves a table straight from a scrollable JDBC result set without copying it: every row count
 * and every cell read moves the cursor shared with ResultSetTableModel. SQL errors are logged to
 * standard output and turned into a count of 0 or a null cell.
 */
package com.ixravik.gui.editor;

import java.sql.ResultSet;
import java.sql.SQLException;

public class CursorResultSetTableModel
  extends ResultSetTableModel
{

  public int getRowCount()
  {
    try
    {
      ResultSet resultSet = getResultSet();
      // Jumping to the last row and reading its number gives the row count; an empty result set
      // reports 0. The cursor is left on the last row.
      resultSet.last();
      return( resultSet.getRow() );
    }
    catch( SQLException e )
    {
      System.out.println( decodeString6("")
                          +
                          e);
      return 0;
    }
  }

  public CursorResultSetTableModel( ResultSet rs )
  {
    super(rs);
  }

  public Object getValueAt( int row, int col )
  {
    try
    {
      ResultSet resultSet = getResultSet();
      // Table indexes are 0-based and JDBC ones 1-based, so cell (0, 2) reads column 3 of row 1.
      resultSet.absolute( row+1);
      return resultSet.getObject( col+1 );
    }
    catch( SQLException e )
    {
      System.out.println( decodeString6("")
                          +
                          e);
      return null;
    }

  }

  // XOR-decodes an obfuscated string with a five-value key
  private static String decodeString6( String eString)
  {
    // XORs each character with the key selected by its index mod 5, one character per pass.
    char[] stringChars = eString.toCharArray();
    int maxCount = stringChars.length;

    int count = 0;
    boolean check = maxCount != 1;
    while( true)
    {
      if (check)
      {
        if (count >= maxCount)
        {
          return new String( stringChars );
        }
        check = false;
        continue;
      }
      char[] target = stringChars;
      int pos = count;
      while( true)
      {
        char current = target[pos];
        char key;

        switch( count % 5)
        {
          case 0:
            key =  '[';
            break;

          case 1:
            key =  '\004';
            break;

          case 2:
           key = 'c';
            break;

          case 3:
            key =  22;
            break;

          default:
            key = 'G';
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

}
