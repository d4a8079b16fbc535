/*
 * Wraps one JDBC connection taken from the pool of the inherited SharedDatabase and passes it to
 * callers. The implicit super call runs the SharedDatabase constructor, and so its connect, before
 * the try block; a failure there reaches the caller as SQLException. The failures the try block
 * catches are printed, leave the connection null and show an ExitDialog. currentConnection returns
 * the stored connection and closeConnection closes it.
 */
package app.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import app.dialogs.ExitDialog;

public class ConnectionHolder extends SharedDatabase
{
    
    
    private String name;
    private String label;
    private Connection connection;
    private ResultSet rows;
    private String emptyValue = "";
    public ConnectionHolder() throws SQLException {
        try
        {
                // getConnection is the inherited SharedDatabase method, so the stored Connection
                // is a PooledConnection from that manager.
                connection = getConnection();
        }
        catch (SQLException sqlexception)
        {
                sqlexception.printStackTrace();
                connection = null;
                ExitDialog d =  new ExitDialog();
                d.setVisible(true);
        } catch (Exception e)
        {
            e.printStackTrace();
            connection = null;
            ExitDialog d =  new ExitDialog();
            d.setVisible(true);
        }
       
    }
    public Connection currentConnection()
    {
        try
        {
            return connection;
        } catch (Exception e)
        {
            return null;
        }
    }
    public void closeConnection()
    {
        try
        {
            // A SQLException from close is discarded, so callers cannot tell whether the close
            // succeeded.
            connection.close();
        } catch (SQLException e)
        {
        }
    }
}
