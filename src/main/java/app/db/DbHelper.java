/*
 * Wraps one JDBC connection with helpers that run SQL and copy results into Vectors of strings,
 * plus builders for insert, update and delete statements whose values are bound as parameters.
 * Most readers walk the result column by column, rewinding the cursor before each column, so their
 * flat output lists all of column 1, then all of column 2. queryNonNullRows and queryColumnPairs
 * instead go row by row. Write methods assemble statement text from table and key names plus
 * placeholders, then pass the text and a Vector of values to executeBound, which binds each value
 * as a string in order. SQL errors are printed and swallowed, so most methods return null, an
 * empty Vector, 0 or false instead of throwing; updateRows and insertRow reuse the columns and
 * values fields as scratch text.
 */
package app.db;

import com.ixravik.gui.forms.ConfigLoader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

public class DbHelper {

    /**
     * Set once per instance by the String constructor and used by every query and write method;
     * none of them closes it.
     */
    private Connection connection;
    /**
     * Shared instance handed out by getInstance; it stays null until the first call.
     */
    static DbHelper instance = null;
    /**
     * Scratch SQL fragments overwritten by updateRows and insertRow: columns ends up holding the
     * placeholder list and values the column names. Because they are fields, two calls running at
     * once would overwrite each other's text.
     */
    private String columns = "", values = "";

    /**
     * Leaves connection unset, so a query or write method called on such an instance throws
     * NullPointerException when it touches connection; use getInstance or the String constructor
     * instead.
     */
    public DbHelper() {
    }

    public static DbHelper getInstance(){
        // Creates the instance on first use and returns the same one afterwards, so all callers
        // share one connection.
        if (instance == null) {
            instance = new DbHelper(decode(""));
            return instance;
        }
        return instance;
    }

    /**
     * The argument is ignored; the connection comes from a newly created QueryExecutor.
     */
    public DbHelper(String dummy) {
        connection = new QueryExecutor().getConnection();
    }

    /**
     * Returns one Vector per result column, in column order, each holding that column's non-null
     * values from top to bottom. Because nulls are dropped, columns can come back with different
     * lengths: rows (a, null) and (b, c) give [[a, b], [c]]. On SQLException the result is null if
     * the query itself failed, or the partly filled table if the failure came later.
     */
    public Vector queryColumns(String sql) {
        ResultSet rs;
        Vector table = null;

        try {
            rs = connection.createStatement().executeQuery(decode("") + sql);

            table = new Vector();
            Vector v;

            for (int i = 1; i < rs.getMetaData().getColumnCount()+1; i++) {

                v = new Vector();
                // Rewinds to before the first row so each column is read from the top; this needs
                // a result set that can scroll backwards.
                rs.beforeFirst();

                while (rs.next()) {
                    if (rs.getString(i) == null)
                        continue;
                    v.addElement(rs.getString(i));
                }

                table.addElement(v);
            }

            // Closing the statement also closes rs.
            rs.getStatement().close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return table;
    }

    /**
     * Returns a single Vector holding the non-null values of every column, one column after
     * another.
     */
    public Vector queryColumnValues(String sql) {
        ResultSet rs;
        Vector column = null;
        Vector table = null;
        try {
            rs = connection.createStatement().executeQuery(decode("") + sql);

            table = new Vector();
            column = new Vector();
            for (int i = 1; i < rs.getMetaData().getColumnCount()+1; i++) {

                rs.beforeFirst();

                while (rs.next()) {
                    if (rs.getString(i) == null)
                        continue;
                    column.addElement(rs.getString(i));
                }

                table.addElement(column);
            }

            rs.getStatement().close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return column;
    }

    /**
     * Turns the column-wise result of queryColumns into one Vector per row, each holding that
     * row's cells in column order.
     */
    public Vector queryRows(String sql) {

        Vector table = queryColumns(sql);


        Vector row;
        Vector rows = new Vector();
        // The row count comes from the first column, so every other column must be at least as
        // long or elementAt throws. A result with no columns also throws here.
        for (int i = 0; i < ((Vector) table.elementAt(0)).size(); i++) {

            row = new Vector();
            for (int j = 0; j < table.size(); j++) {
                row.addElement(((Vector) table.elementAt(j)).elementAt(i));
            }

            rows.addElement(row);
        }

        return rows;
    }

    /**
     * Returns the last non-null cell in column-by-column order, or null if there is none or the
     * query fails.
     */
    public String queryValue(String sql, String parameter) {

        ResultSet rs;
        Vector column = new Vector();
        String result = null;

        try {
            // One placeholder is appended after the given text and bound to parameter. The
            // scroll-insensitive type is what allows the beforeFirst rewinds below.
            PreparedStatement stmt = connection.prepareStatement(decode("") + sql + decode("") + "?",
                    ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            stmt.setString(1, parameter);
            rs = stmt.executeQuery();

            for (int i = 1; i < rs.getMetaData().getColumnCount()+1; i++) {

                rs.beforeFirst();

                while (rs.next()) {
                    if (rs.getString(i) == null)
                        continue;
                    // Each later non-null cell overwrites result. With columns A, B and rows (1,
                    // null), (2, 3), the scan reads 1, 2, then 3 and returns 3.
                    result = rs.getString(i);
                }

            }

            rs.getStatement().close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Despite the name, this returns the last non-null cell in column-by-column order. It uses the
     * same scan as queryValue but binds no parameter, and returns null if nothing is non-null or
     * the query fails.
     */
    public String queryFirstValue(String sql) {

        ResultSet rs;
        String result = null;
        try {
            rs = connection.createStatement().executeQuery(decode("") + sql + "");

            for (int i = 1; i < rs.getMetaData().getColumnCount()+1; i++) {

                rs.beforeFirst();

                while (rs.next()) {
                    if (rs.getString(i) == null)
                        continue;
                    result = rs.getString(i);
                }

            }

            rs.getStatement().close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Runs sql unchanged through executeUpdate. Neither the affected row count nor any error is
     * reported back beyond the printed stack trace.
     */
    public void execute(String sql) {
        Statement stmt;
        try {
            stmt = connection.createStatement();
            stmt.executeUpdate(sql);
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a flat column-by-column list of cells that are neither null nor empty. A null sql
     * returns an empty Vector without touching the database.
     */
    public Vector queryNonEmptyValues(String sql) {
        ResultSet rs;
        Vector column = new Vector();
        if (sql != null)
            try {
                rs = connection.createStatement().executeQuery(sql);

                for (int i = 1; i < rs.getMetaData().getColumnCount()+1; i++) {

                    rs.beforeFirst();

                    while (rs.next()) {
                        String wholeCell = rs.getString(i);
                        if (wholeCell == null)
                            continue;
                        if (!wholeCell.equals(""))
                            column.addElement(rs.getString(i));
                    }

                }

                rs.getStatement().close();
            } catch (SQLException e) {
                e.printStackTrace();
            }

        return column;
    }

    /**
     * Builds a flat column-by-column list in which null cells become empty strings, so each row
     * keeps its position.
     */
    public Vector queryValuesOrEmpty(String sql) {
        ResultSet rs;
        Vector column = new Vector();
        boolean cellIsNotBlank = false;
        if (sql != null)
            try {
                rs = connection.createStatement().executeQuery(sql);

                for (int i = 1; i < rs.getMetaData().getColumnCount() + 1; i++) {

                    rs.beforeFirst();

                    while (rs.next()) {
                        String wholeCell = rs.getString(i);
                        // The flag only records that this column had at least one row; whether the
                        // cell is null does not matter.
                        cellIsNotBlank = true;
                        if (wholeCell == null) {
                            column.addElement("");
                            continue;
                        }
                        column.addElement(rs.getString(i));
                    }
                    // A column with no rows still contributes one empty string. Two columns over
                    // zero rows give ["", ""], and two columns over three rows give six entries.
                    if (!cellIsNotBlank)
                        column.addElement("");
                    // Reset so the next column is judged on its own rows.
                    cellIsNotBlank = false;
                }

                rs.getStatement().close();
            } catch (SQLException e) {
                e.printStackTrace();
            }

        return column;
    }

    /**
     * Any null argument returns an empty Vector before a statement is prepared. The text wraps
     * from, what and where in embedded fragments and ends in one placeholder bound to equalTo.
     * Results are flattened column by column, with nulls dropped.
     */
    public Vector queryFiltered(String what, String from, String where,
                                String equalTo) {
        ResultSet rs;
        Vector column = new Vector();
        if (what == null)
            return column;
        if (from == null)
            return column;
        if (where == null)
            return column;
        if (equalTo == null)
            return column;
        if (what != null)
            try {
                PreparedStatement stmt = connection
                        .prepareStatement(decode("") + from
                                + decode("") + what
                                + decode("") + where
                                + decode("") + "?",
                                ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                stmt.setString(1, equalTo);
                rs = stmt.executeQuery();

                for (int i = 1; i < rs.getMetaData().getColumnCount()+1; i++) {

                    rs.beforeFirst();

                    while (rs.next()) {
                        if (rs.getString(i) == null)
                            continue;
                        column.addElement(rs.getString(i));
                    }

                }

                rs.getStatement().close();
            } catch (SQLException e) {
                e.printStackTrace();
            }

        return column;
    }


    /**
     * Runs the same statement as queryFiltered, but null cells become empty strings so positions
     * stay aligned with rows.
     */
    public Vector queryFilteredValues(String what, String from, String where,
                                String equalTo) {
        ResultSet rs;
        Vector column = new Vector();
        if (what == null)
            return column;
        if (from == null)
            return column;
        if (where == null)
            return column;
        if (equalTo == null)
            return column;
        // set once any non-null value has been read and never reset afterwards
        boolean cellIsNotBlank = false;
        if (what != null)
            try {
                PreparedStatement stmt = connection
                        .prepareStatement(decode("") + from
                                + decode("") + what
                                + decode("") + where
                                + decode("") + "?",
                                ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                stmt.setString(1, equalTo);
                rs = stmt.executeQuery();

                for (int i = 1; i < rs.getMetaData().getColumnCount()+1; i++) {

                    rs.beforeFirst();

                    while (rs.next()) {
                        String wholeCell = rs.getString(i);
                        if (wholeCell == null) {
                            column.addElement("");
                            continue;
                        }
                        column.addElement(rs.getString(i));
                        cellIsNotBlank = true;
                    }
                    // With two columns and no rows, each column adds one empty string, giving ["",
                    // ""]. After the first real value is read, later columns add none even if they
                    // are empty.
                    if (!cellIsNotBlank)
                        column.addElement("");

                }

                rs.getStatement().close();
            } catch (SQLException e) {
                e.printStackTrace();
            }

        return column;
    }

    /**
     * Every argument is concatenated into the statement text with no bound parameters, and from
     * appears in it twice. Null cells become empty strings in the flat column-by-column result.
     */
    public Vector queryFilteredPair(String what, String from, String like) {
        ResultSet rs;
        Vector column = new Vector();
        if (what == null)
            return column;
        if (from == null)
            return column;
        if (like == null)
            return column;
        if (what != null)
            try {
                rs = connection
                        .createStatement()
                        .executeQuery(decode("") + from + decode("")
                                + what + decode("") + from + decode("")
                                + like + decode(""));

                for (int i = 1; i < rs.getMetaData().getColumnCount()+1; i++) {

                    rs.beforeFirst();

                    while (rs.next()) {
                        String wholeCell = rs.getString(i);
                        if (wholeCell == null) {
                            column.addElement("");
                            continue;
                        }
                        column.addElement(rs.getString(i));
                    }

                }


                rs.getStatement().close();
            } catch (SQLException e) {
                e.printStackTrace();
            }

        return column;

    }

    /**
     * Despite the name, this collects non-null cells from every column, one column after another.
     * Columns A, B with rows (1, 2), (3, null) give [1, 3, 2].
     */
    public Vector queryFirstColumn(String sql) {
        ResultSet rs;
        Vector column = new Vector();
        if (sql != null)
            try {
                rs = connection.createStatement()
                        .executeQuery(sql);

                for (int i = 1; i < rs.getMetaData().getColumnCount()+1; i++) {

                    rs.beforeFirst();

                    while (rs.next()) {
                        if (rs.getString(i) == null)
                            continue;
                        column.addElement(rs.getString(i));
                    }

                }

                rs.getStatement().close();
            } catch (SQLException e) {
                e.printStackTrace();
            }

        return column;
    }




    /**
     * Reads row by row in one pass, without rewinding, and returns one Vector per row with one
     * entry per column, so every row keeps its full width. Null and empty cells both become empty
     * strings: rows (a, null) and ("", b) give [[a, ""], ["", b]].
     */
    public Vector queryNonNullRows(String sql) {
        ResultSet rs;
        Vector row = new Vector();
        Vector rows = new Vector();
        Vector column = new Vector();
        if (sql != null)
            try {
                rs = connection.createStatement()
                        .executeQuery(sql);
                ResultSetMetaData rsmd = rs.getMetaData();

                {

                    while (rs.next()) {
                        row = new Vector();

                        for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                            String nullOrString = rs.getString(i);
                            String wholeCell = rs.getString(i);
                            if (wholeCell == null)
                            {
                                row.addElement("");
                                continue;
                            }

                            if (!wholeCell.equals(""))
                            {
                                row.addElement(nullOrString);
                            }
                            else
                                row.addElement("");
                        }

                        rows.addElement(row);
                    }

                }

                rs.getStatement().close();
            } catch (SQLException e) {
                e.printStackTrace();
            }

        return rows;
    }

    /**
     * Appends key-placeholder pairs built from map to trunk and executes the result with the map's
     * values bound. Returns true on success and false on SQLException.
     */
    public boolean executeInsert(String trunk, Properties map) {
        Vector properties = new Vector();

        map.elements();
        Set headerSet = map.keySet();
        Iterator headerIterator = headerSet.iterator();
        String subTrunk = decode("");
        int i = 0;
        // Keys come in the Properties key-set order, and each value is appended to properties in
        // the same step, so placeholder i and bound value i refer to the same key.
        while (headerIterator.hasNext()) {

            Object header = headerIterator.next();
            Object value = map.get(header);

            // Every pair except the last is followed by a separator fragment, so for keys a and b
            // the text reads a, fragment, ?, fragment, b, fragment, ?.
            if (i != map.size() - 1)
                subTrunk = subTrunk + header + decode("") + "?"
                        + decode("");
            else
                subTrunk += header + decode("") + "?";
            properties.addElement(value);
            i++;
        }

        String query = null;

        // A null trunk returns true with nothing executed, after the text has already been built.
        if (trunk == null)
            return true;


        try {
            query = decode("") + trunk
                    + " " + subTrunk;

            // The ConfigLoader switch decides whether the final text is printed.
            if(ConfigLoader.getInstance().isEnabled())
                System.out.println(decode("")+query);


            executeBound(query, properties);
            return true;

        } catch (SQLException e) {
            if(ConfigLoader.getInstance().isEnabled())
                System.out.println(decode(""));
            e.printStackTrace();

            return false;
        }
    }

    /**
     * Runs the query only to read its metadata and returns the column names in order; no rows are
     * fetched. A null sql or a failing query gives an empty or partly filled Vector.
     */
    public Vector queryColumnNames(String sql) {

        Vector headers = new Vector();

        if (sql != null)

            try {
                Statement stmt = connection.createStatement();

                ResultSet rs = stmt.executeQuery(decode("") + sql);

                ResultSetMetaData rsmd = rs.getMetaData();

                int colCount = rsmd.getColumnCount();

                for (int i = 1; i < colCount + 1; i++) {

                    headers.addElement(rsmd.getColumnName(i));
                }

                stmt.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }

        return headers;

    }

    /**
     * Any null argument returns an empty Vector; otherwise the single placeholder is bound to
     * equalTo. Rows (a, b), (c, d) come back flat as [a, b, c, d], and a null cell is replaced by
     * an embedded fragment.
     */
    public Vector queryColumnPairs(String what, String from, String where,
                                   String equalTo) {
        ResultSet rs;
        Vector row = new Vector();
        Vector rows = null;

        rows = new Vector();
        String sql = decode("") + from + decode("") + what + decode("")
                + where + decode("") + "?";
        if (what == null)
            return rows;
        if (from == null)
            return rows;
        if (where == null)
            return rows;
        if (equalTo == null)
            return rows;
        if (what != null)
            try {
                // Unlike the other filtered queries, this uses the default statement type, which
                // suits the single forward pass below.
                PreparedStatement stmt = connection.prepareStatement(sql);
                stmt.setString(1, equalTo);
                rs = stmt.executeQuery();
                ResultSetMetaData rsmd = rs.getMetaData();

                // all cells of all rows go into one flat vector
                while (rs.next()) {

                    for (int j = 1; j <= rsmd.getColumnCount(); j++) {
                        String nullOrString = rs.getString(j);
                        String wholeCell = rs.getString(j);
                        if (wholeCell == null)
                        {
                            rows.addElement(decode(""));
                            continue;
                        }

                        if (wholeCell != "")
                        {
                            rows.addElement(nullOrString);
                        }
                        else
                            rows.addElement(decode(""));

                    }

                }

                rs.getStatement().close();
            } catch (SQLException e) {
                e.printStackTrace();
            }

        return rows;
    }
    /**
     * Swaps a list of columns into a list of rows: element i of each inner Vector becomes row i,
     * so [[a, b], [c, d]] gives [[a, c], [b, d]]. aValues must be non-empty, and every inner
     * Vector must be at least as long as the first.
     */
    public Vector transpose(Vector aValues) {
        Vector rows = new Vector();
        Vector row;
        for (int i = 0; i < ((Vector) aValues.elementAt(0)).size(); i++) {

            row = new Vector();
            for (int j = 0; j < aValues.size(); j++) {
                row.addElement(((Vector) aValues.elementAt(j)).elementAt(i));
            }

            rows.addElement(row);
        }

        return rows;
    }


    /**
     * Builds a statement from the table name, the column names and one placeholder per value,
     * binds values in order, and returns the update count, or 0 after any SQL or null error.
     */
    public int updateRows(String from, Vector columns,
                          Vector values) {

        int rs = 0;

        int valuesIndex =0;

        int iMax = 0;
        try {


            this.columns = "";

            // Adds one placeholder per element of values, with a separator fragment after each one
            // except the last; this text is stored in the columns field.
            for (int i = 0; i < values.size(); i++)
            {
                // A null element throws NullPointerException here, which is caught below, and the
                // method returns 0.
                String value = values.elementAt(i).toString();

                this.columns += "?";

                valuesIndex = i;
                iMax = values.size()-1;

                if(iMax==valuesIndex)
                    continue;
                this.columns += decode("");
            }

            this.values = "";

            // Column names go into the values field in the same order, so name j lines up with
            // placeholder j and with bound value j.
            for (int j = 0; j < columns.size(); j++) {
                String title = columns.elementAt(j).toString();
                this.values += title;

                if(j==columns.size()-1)
                    continue;
                this.values += decode("");
            }

            rs =
                    executeBound(decode("") + from + decode("") + this.values + decode("") + this.columns + decode(""), values);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return rs;
    }

    /**
     * Produces the same statement shape as updateRows, but names and values come from one
     * Properties map in key-set order. It resets the shared columns and values fields first and
     * returns the update count or 0.
     */
    public int insertRow(String from, Properties map) {

        int v = 0;
        columns = "";
        values = "";
        Vector bound = new Vector();
        try {

            map.elements();
            Set headerSet = map.keySet();
            Iterator headerIterator = headerSet.iterator();
            int i = 0;
            Object header;
            Object value;
            while (headerIterator.hasNext()) {

                header = headerIterator.next();

                values = values + header;

                if (i != map.size() - 1)
                    values += decode("");
                value = map.get(header);

                columns = columns + "?";
                // Properties, being a Hashtable, rejects null keys and values, so value is never
                // null here.
                bound.addElement(value.toString());
                if (i != map.size() - 1)
                    columns += decode("");
                i++;
            }

            // When the ConfigLoader switch is on, the name list and the placeholder list are
            // printed.
            boolean  isEnabled = ConfigLoader.getInstance().isEnabled();
            if(isEnabled) {
                System.out.println(decode("") + this.values);
                System.out.println(decode("") + this.columns);
            }

            String query = decode("") + from + decode("") + this.values
                    + decode("") + this.columns + decode("");

            // The switch is read again, so the full statement is printed only if it is still
            // enabled.
            isEnabled = ConfigLoader.getInstance().isEnabled();

            if(isEnabled)
                System.out.println(decode("") + from + decode("") + this.values
                        + decode("") + this.columns + decode(""));

            v =

                    executeBound(query, bound);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return v;
    }

    /**
     * Uses a local values string, leaving the shared fields untouched. Placeholders for
     * bonusProperties keys come first, right after from, then those for columnsValuesMap, and
     * bound is filled in the same order. For example, bonusProperties {a=1} and columnsValuesMap
     * {b=2} bind 1 then 2.
     */
    public int updateRow(String from, Properties columnsValuesMap, Properties bonusProperties) {

        int v = 0;
        String values = "";
        Vector bound = new Vector();
        try {
            if(ConfigLoader.getInstance().isEnabled()) {
                System.out.println(decode("")+ bonusProperties);
                System.out.println(decode("")+ columnsValuesMap);
            }

            bonusProperties.elements();
            Set headerSet = bonusProperties.keySet();
            Iterator headerIterator = headerSet.iterator();
            { int i=0;
                Object header;
                Object value;
                String subTrunk = decode("") + from + decode("");
                while(headerIterator.hasNext()) {

                    header = headerIterator.next();
                    value = bonusProperties.get(header);

                    if (i != bonusProperties.size()-1)
                        subTrunk += header + decode("")+"?" + decode("");
                    else
                        subTrunk += header + decode("")+"?";
                    bound.addElement(value);
                    i++;
                }

                columnsValuesMap.elements();
                headerSet = columnsValuesMap.keySet();
                headerIterator = headerSet.iterator();
                values = decode("");
                int j=0;
                while(headerIterator.hasNext()) {

                    header = headerIterator.next();
                    value = columnsValuesMap.get(header);

                    if (j != columnsValuesMap.size()-1)
                        values += header + decode("")+"?" + decode("");
                    else
                        values += header + decode("")+"?";
                    bound.addElement(value);
                    j++;
                }

                // The two lists are joined with a space before execution; the update count is
                // returned, or 0 on failure.
                subTrunk = subTrunk+" "+values;

                v = executeBound(subTrunk, bound);

            }

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return v;
    }

    /**
     * Turns each key of where into an equality test, joins them with AND and binds the values in
     * iteration order. Keys id and kind give DELETE FROM t WHERE id = ? AND kind = ?. An empty
     * where leaves the text ending in WHERE, the statement fails, and 0 is returned.
     */
    public int deleteRow(String from, Properties where) {

        int v = 0;
        String query = "DELETE FROM " + from + " WHERE ";
        Vector bound = new Vector();
        Iterator headerIterator = where.keySet().iterator();
        try {
            while (headerIterator.hasNext()) {
                Object header = headerIterator.next();
                // The hasNext check adds AND after every test except the last.
                query += header + " = ?" + (headerIterator.hasNext() ? " AND " : "");
                bound.addElement(where.get(header));
            }

            v = executeBound(query, bound);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return v;
    }

    /**
     * Binds values in order to parameters 1 to n as strings via toString and returns the count
     * from executeUpdate. SQLException goes to the caller, which chooses the fallback. The number
     * of values must match the placeholders in sql, and a null element throws
     * NullPointerException.
     */
    private int executeBound(String sql, Vector values) throws SQLException {
        PreparedStatement stmt = connection.prepareStatement(sql);
        for (int k = 0; k < values.size(); k++)
            stmt.setString(k + 1, values.elementAt(k).toString());
        int count = stmt.executeUpdate();
        stmt.close();
        return count;
    }

    private String getSafeValue(String value){

        String[] tokens = value.split("", value.length());
        if(tokens.length<=1)
            return value;
        String value1 = tokens[0];
        String value2 = tokens[1];
        if(value2.equals(""))
         return value1+decode("");

        return value;
    }

    public static void main(String[] args) {

        Vector headers = new Vector();

        DbHelper cbr = new DbHelper(decode(""));
    }

    // XOR-decodes an embedded string with a repeating five-value key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            // The key cycles through five values by position, so character 5 uses the same key as
            // character 0. Because XOR undoes itself, applying decode twice gives back the input.
            switch (i % 5) {
                case 0:
                    key = 64;
                    break;
                case 1:
                    key = 45;
                    break;
                case 2:
                    key = 14;
                    break;
                case 3:
                    key = 33;
                    break;
                default:
                    key = 36;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
