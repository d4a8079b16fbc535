/*
 * Opens one SQL connection through the inherited broker when it is built and keeps it for later
 * callers. If that fails it prints the trace, leaves the connection null and shows an exit dialog.
 */
package app.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import app.dialogs.ExitDialog;

public class DbSession extends ConnectionBroker {
    private String user;
    private String password;
    private Connection connection;
    private ResultSet resultSet;
    private String emptyText = "";

    public DbSession() throws SQLException {
        try {
            connection = getConnection();
        } catch (SQLException e1) {
            e1.printStackTrace();
            connection = null;
            new ExitDialog().setVisible(true);

        } catch (Exception e1) {
            e1.printStackTrace();
            connection = null;
            new ExitDialog().setVisible(true);
        }
    }

    public Connection getSqlConnection() {
        try {
            return connection;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * An SQLException from close is ignored, and the field keeps its reference afterwards.
     */
    public void closeConnection() {
        try {
            connection.close();
        } catch (SQLException e) {
        }
    }
}
