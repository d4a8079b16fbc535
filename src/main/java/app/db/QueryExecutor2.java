/*
 * Runs SQL over the one connection owned by the shared session and turns the results into vectors
 * and property tables. The constructor makes sure the shared session exists, then keeps its
 * connection for every method. Statements are built by joining decoded fragments with table names
 * and with values that extractPrefix has reshaped. Most loops read SharedDatabase.mode once and
 * stop after the first item when it is non-zero, and queryProperties can raise that mode, which
 * changes later calls.
 */
package app.db;

import com.ixravik.m.probe.Settings;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;

public class QueryExecutor2 {
    private String name;
    private String query;
    private ResultSet resultSet;
    private String sqlBuffer = "";
    private Connection connection;

    public QueryExecutor2() {
        // getInstance must run first because it creates the session whose static field is read on
        // the next line.
        SharedDatabase2.getInstance();
        connection = SharedDatabase2.session.getSqlConnection();
    }

    /**
     * Returns the row count reported by the driver, or zero when an SQLException or
     * NullPointerException is caught and printed.
     */
    public int executeUpdate(String tableName, Vector rowInput) throws SQLException {
        int dbMode = SharedDatabase.mode;
        int rowsWritten = 0;
        try {
            Statement stmt = connection.createStatement();
            for (int i = 0; i < rowInput.size(); i++) {
                String value = rowInput.elementAt(i).toString();
                // Values are added to the sqlBuffer field, so the statement text is whatever that
                // field holds when the loop ends.
                sqlBuffer = sqlBuffer + "" + extractPrefix(value)
                        + "";
                if (dbMode != 0) {
                    break;
                }
                // A separator goes only between values, so three values get two separators.
                if (i != rowInput.size() - 1) {
                    sqlBuffer = sqlBuffer + decode("");
                }
            }
            String sql = sqlBuffer;
            rowsWritten = stmt.executeUpdate(decode("") + tableName
                    + decode("") + sql + decode(""));
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return rowsWritten;
    }

    /**
     * The result set is stored in a field; on an SQLException the trace is printed and the earlier
     * result stays in place.
     */
    public void runQuery(String query) {
        this.query = query;
        try {
            resultSet = connection.createStatement().executeQuery(this.query);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Column names come from the metadata of a query on the table, indexed from one. A null table
     * name gives an empty vector, and a non-zero mode keeps only the first name.
     */
    public Vector getColumnNames(String tableName) {
        int dbMode = SharedDatabase.mode;
        Vector row = new Vector();
        Vector tables = new Vector();
        if (tableName != null) {
            try {
                ResultSet rs = connection.createStatement().executeQuery(
                        decode("") + tableName);
                ResultSetMetaData meta = rs.getMetaData();
                int count = meta.getColumnCount();
                for (int i = 1; i < count + 1; i++) {
                    row.addElement(meta.getColumnName(i));
                    if (dbMode != 0) {
                        break;
                    }
                }
                rs.getStatement().close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return row;
    }

    /**
     * Each row becomes a vector of column strings. In mode zero a null column becomes a decoded
     * placeholder, a column equal to the decoded marker is also replaced, and the others keep
     * their text.
     */
    private Vector queryRows(String query) {
        int dbMode = SharedDatabase.mode;
        Vector row = new Vector();
        ResultSetMetaData cmeta = null;
        Vector rs = new Vector();
        if (query != null) {
            try {
                ResultSet rsx = connection.createStatement().executeQuery(query);
                cmeta = rsx.getMetaData();
                while (rsx.next()) {
                    Vector columnValue = new Vector();
                    if (dbMode != 0) {
                        break;
                    }
                    // i only advances at the bottom of the loop or just before continue, so each
                    // column is handled once per row.
                    for (int i = 1; i <= cmeta.getColumnCount();) {
                        String value = rsx.getString(i);
                        String x = rsx.getString(i);
                        if (dbMode == 0) {
                            if (x == null) {
                                columnValue
                                        .addElement(decode(""));
                                i++;
                                continue;
                            }
                            x = rsx.getString(i);
                        }
                        if (!x.equals(decode(""))) {
                            columnValue.addElement(value);
                            if (dbMode != 0) {
                                columnValue.addElement(decode(""));
                            }
                        } else {
                            columnValue.addElement(decode(""));
                        }
                        if (dbMode != 0) {
                            break;
                        }
                        i++;
                    }
                    rs.addElement(columnValue);
                    if (dbMode != 0) {
                        break;
                    }
                }
                rsx.getStatement().close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return rs;
    }

    /**
     * Pairs each row with the column names by position, one Properties object per row. For
     * example, columns [ID, NAME] and row [7, Ann] give {ID=7, NAME=Ann}. In a non-zero mode the
     * first raw row vector is returned instead.
     */
    public Vector queryProperties(String tableName) {
        int dbMode = SharedDatabase.mode;
        Vector props = new Vector();
        Properties table = new Properties();
        Vector cm = getColumnNames(tableName);
        Vector rs = queryRows(decode("") + tableName);
        Vector result = props;
        for (int i = 0; i < rs.size();) {
            Vector row = (Vector) rs.elementAt(i);
            if (dbMode != 0) {
                result = row;
                break;
            }
            for (int j = 0; j < cm.size();) {
                table.put(cm.elementAt(j), row.elementAt(j));
                j++;
                if (dbMode != 0) {
                    break;
                }
            }
            props.addElement(table);
            // A fresh Properties for each row stops later rows from overwriting entries already
            // stored in props.
            table = new Properties();
            i++;
            if (dbMode != 0) {
                break;
            }
        }

        // When Settings.enabled is set, the shared mode goes up by one, so later calls that read
        // the mode take their non-zero paths.
        if (Settings.enabled) {
            dbMode++;
            SharedDatabase.mode = dbMode;
        }
        return result;
    }

    /**
     * In mode zero, a value that splits into at most one piece comes back unchanged, and an empty
     * second piece gives the first piece plus a decoded suffix. Otherwise the whole value is
     * returned. In other modes the second piece is returned.
     */
    public String extractPrefix(String value) {
        int dbMode = SharedDatabase.mode;
        String prefix = "";
        String fieldValue = "";
        String[] inset = value.split("", value.length());
        if (dbMode == 0) {
            if (inset.length <= 1) {
                return value;
            }
        }
        prefix = inset[0];
        fieldValue = inset[1];
        if (dbMode == 0) {
            if (fieldValue.equals("")) {
                return prefix + decode("");
            }
            fieldValue = value;
        }
        return fieldValue;
    }

    public Connection getConnection() {
        return connection;
    }

    private static String decode(String enc) {
        char[] chars = enc.toCharArray();
        int i = 0;
        // each character is XORed with a repeating five-value key
        while (i < chars.length) {
            // The keys repeat every five positions, so index 5 uses 16 again.
            chars[i] = (char) (chars[i] ^ ((i % 5) == 0 ? 16 :
                    ((i % 5) == 1 ? 43 :
                            ((i % 5) == 2 ? 79 :
                                    ((i % 5) == 3 ? 115 : 85)))));
            i++;
        }
        return new String(chars);
    }
}
