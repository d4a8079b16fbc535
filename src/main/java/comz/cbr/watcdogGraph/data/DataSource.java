/*
 * Lazily created singleton that takes one Connection from QueryExecutor and keeps it for every
 * query. query and queryFiltered run a statement, turn its result into a Vector of row Vectors of
 * strings through rows(), and close the statement in finally; queryColumns transposes query's
 * output. SQL errors are printed and give an empty Vector, so a failed query and an empty result
 * look the same to callers.
 */
package comz.cbr.watcdogGraph.data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import app.db.QueryExecutor;

/**
 * The history database of the chart workspace: one shared connection (the program's pool,
 * through app.db.QueryExecutor) and the query shapes its panels read.
 */
public class DataSource {

    private static DataSource instance = null;

    private final Connection connection;

    private DataSource(Connection connection) {
        this.connection = connection;
    }

    public static DataSource getInstance() {
        // Not synchronized. The connection is taken once here, and this class never replaces it.
        if (instance == null)
            instance = new DataSource(new QueryExecutor().getConnection());
        return instance;
    }

    /** Runs a select; returns its rows, each a Vector of the column texts ("" for null). */
    public Vector query(String sql) {
        Statement st = null;
        try {
            st = connection.createStatement();
            // rows() closes the result set itself before finally closes the statement.
            return rows(st.executeQuery(sql));
        } catch (SQLException e) {
            e.printStackTrace();
            return new Vector();
        } finally {
            close(st);
        }
    }

    /** Runs a select; returns its columns, each a Vector of the cell texts ("" for null). */
    public Vector queryColumns(String sql) {
        Vector rows = query(sql);
        Vector columns = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            Vector row = (Vector) rows.elementAt(i);
            for (int j = 0; j < row.size(); j++) {
                // Columns are added as wider rows appear: rows [a, b] and [c, d] give columns [a,
                // c] and [b, d].
                if (columns.size() <= j)
                    columns.addElement(new Vector());
                ((Vector) columns.elementAt(j)).addElement(row.elementAt(j));
            }
        }
        return columns;
    }

    /** Runs a select with one parameter (value); returns its rows as query() does. */
    public Vector queryFiltered(String sql, String value) {
        PreparedStatement st = null;
        try {
            st = connection.prepareStatement(sql);
            // value is bound as text to parameter 1. Any other placeholder stays unset, so the
            // query fails and yields an empty Vector.
            st.setString(1, value);
            return rows(st.executeQuery());
        } catch (SQLException e) {
            e.printStackTrace();
            return new Vector();
        } finally {
            close(st);
        }
    }

    /** Closes the statement, and with it any result set still open on it. */
    private static void close(Statement st) {
        if (st == null)
            return;
        try {
            st.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private static Vector rows(ResultSet rs) throws SQLException {
        Vector rows = new Vector();
        // JDBC columns are 1-based, so the loop runs from 1 to count inclusive.
        int count = rs.getMetaData().getColumnCount();
        while (rs.next()) {
            Vector row = new Vector();
            for (int i = 1; i <= count; i++) {
                String cell = rs.getString(i);
                // SQL NULL becomes "", so callers cannot tell it apart from an empty text.
                row.addElement(cell == null ? "" : cell);
            }
            rows.addElement(row);
        }
        rs.close();
        return rows;
    }
}
