/*
 * Stand-in for the outside connection pool com.rp.database (no registry serves it).
 * Base of the project's database classes: the fields of one statement and their clean-up.
 */
package com.rp.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DatabaseManager {
    protected Connection connection;
    protected PreparedStatement preparedStatement;
    protected ResultSet resultSet;

    protected void cleanUp() {
        try {
            if (resultSet != null) resultSet.close();
            if (preparedStatement != null) preparedStatement.close();
            if (connection != null) connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        resultSet = null;
        preparedStatement = null;
        connection = null;
    }
}
