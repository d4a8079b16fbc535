/*
 * Base table model over a JDBC result set: the constructor keeps the result set and reads its
 * metadata once, and column count and names come from that metadata. Subclasses supply rows and
 * cells by reading the result set through getResultSet. SQL errors are logged to standard output
 * and replaced by a count of 0 or an empty name.
 */
package com.ixravik.gui.editor;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.swing.table.AbstractTableModel;

public abstract class ResultSetTableModel
    extends AbstractTableModel
{

  private ResultSet resultSet;
  private ResultSetMetaData metaData;

  public int getColumnCount()
  {
    try
    {
      return metaData.getColumnCount();
    }
    catch( SQLException e )
    {
      System.out.println( decodeString("")
                          + e);
      return( 0 );
    }
  }

  public ResultSetTableModel( ResultSet rs )
  {
    resultSet = rs;
    try
    {
      // If this throws, metaData stays null and the error is only logged.
      metaData = resultSet.getMetaData();
    }
    catch( SQLException e )
    {
      System.out.println( decodeString("")
                              + e );
    }
  }

  public String getColumnName( int index )
  {
    String columnName = "";
    try
    {
      // Swing column indexes are 0-based and JDBC ones 1-based, so table column 0 is metadata
      // column 1.
      columnName = metaData.getColumnName( index + 1 );
    }
    catch( SQLException e )
    {
      System.out.println( decodeString("")
                              + e );
    }
    return columnName;
  }

  protected ResultSet getResultSet()
  {
    return( resultSet);
  }

  // XOR-decodes an obfuscated string with a five-value key
  private static String decodeString( String eString)
  {
    // Applies one XOR per character, taking the key from five values by index mod 5.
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
          return( new String( stringChars ) );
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
            key = 'F';
            break;

          case 1:
            key = '\b';
            break;

          case 2:
            key = 'I';
            break;

          case 3:
            key = '\n';
            break;

          default:
            key = '\036';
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
