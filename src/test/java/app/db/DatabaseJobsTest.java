/*
 * Runs the app.db query and update helpers against a small H2 table, A_HOSTS, which is dropped,
 * created and filled once before any test runs. Reads come back as Vectors of String cells, and
 * the row helper rebuilds them for comparison. The write tests then count the table's rows, and
 * the later tests expect the three rows filled here to remain. Other tests create their own tables
 * and bind quoted values through the same pooled DbHelper.
 */
package app.db;

import static org.junit.Assert.*;

import java.util.Properties;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The SQL jobs of app.db through the connection pool, on an H2 table filled here. */
public class DatabaseJobsTest {
    /**
     * One DbHelper instance is shared by every test. It is set in fillTable, so no test can use it
     * before that method runs.
     */
    static DbHelper db;

    @BeforeClass
    public static void fillTable() {
        db = DbHelper.getInstance();
        db.execute("DROP TABLE IF EXISTS A_HOSTS");
        db.execute("CREATE TABLE A_HOSTS(ID INT, NAME VARCHAR(20), NOTE VARCHAR(20))");
        // Row 1 holds a SQL NULL note and row 3 an empty one, and queryNonNullRows reads both as
        // "".
        db.execute("INSERT INTO A_HOSTS VALUES (1, 'alpha', NULL), (2, 'beta', 'core'), (3, 'gamma', '')");
    }

    /**
     * Builds a raw Vector from the given cells. Vector.equals compares element by element, so
     * nested rows compare by content with what the helpers return.
     */
    private static Vector row(Object... cells) {
        Vector v = new Vector();
        for (Object c : cells) v.addElement(c);
        return v;
    }

    @Test
    public void dbHelperQueriesThroughThePool() {
        // NULL cells become "" and numbers come back as text; for example, ID 1 reads as "1".
        assertEquals(row(row("1", "alpha", ""), row("2", "beta", "core"), row("3", "gamma", "")),
                db.queryNonNullRows("SELECT ID, NAME, NOTE FROM A_HOSTS ORDER BY ID"));
        assertEquals(row("ID", "NAME", "NOTE"), db.queryColumnNames("SELECT * FROM A_HOSTS"));
        // column-wise reads rewind the result (beforeFirst) and keep the last row
        assertEquals(row(row("1", "alpha"), row("2", "beta"), row("3", "gamma")),
                db.queryRows("SELECT ID, NAME FROM A_HOSTS ORDER BY ID"));
        // Only the first column of the first row comes back, as text.
        assertEquals("3", db.queryFirstValue("SELECT MAX(ID) FROM A_HOSTS"));
    }

    @Test
    public void insertsBuiltFromHiddenSqlWriteNothing() {
        Properties p = new Properties();
        p.put("ID", "9");
        // Both insert paths are expected to report nothing written (0 rows and false). The count
        // afterwards confirms that A_HOSTS still holds its three rows.
        assertEquals(0, db.insertRow("A_HOSTS", p));
        assertFalse(db.executeInsert("A_HOSTS", p));
        assertEquals(3, db.queryNonNullRows("SELECT * FROM A_HOSTS").size());
    }

    @Test
    public void recordWriterKeepsTheSharedConnectionOpen() throws Exception {
        RecordWriter writer = new RecordWriter();
        writer.setUserId("u1");
        writer.setNote("n");
        // Both inserts report success, yet the count below still expects three rows, and the
        // shared connection must stay open after them.
        assertTrue(writer.insert("A_HOSTS", row("4", "delta", "")));
        assertTrue(writer.insertWithHeader("A_HOSTS", row("5")));
        assertFalse(DatabaseSingleton.dbConnection.currentConnection().isClosed());
        assertEquals(3, db.queryNonNullRows("SELECT * FROM A_HOSTS").size());
    }

    @Test
    public void queryExecutor2ReadsRowsAsProperties() throws Exception {
        QueryExecutor2 q = new QueryExecutor2();
        // Each row becomes a Properties keyed by column name, with its values as text.
        Vector rows = q.queryProperties("SELECT ID, NAME FROM A_HOSTS ORDER BY ID");
        assertEquals(3, rows.size());
        Properties first = (Properties) rows.elementAt(0);
        assertEquals("1", first.get("ID"));
        assertEquals("alpha", first.get("NAME"));
        assertEquals(0, SharedDatabase.mode);
        // An update through the same executor is expected to report 0 rows while its connection
        // stays open.
        assertEquals(0, q.executeUpdate("A_HOSTS", row("6", "eta", "")));
        assertFalse(q.getConnection().isClosed());
    }

    @Test
    public void valueQueryReportsTheRejectedHiddenStatement() throws Exception {
        ValueQuery query = new ValueQuery();
        try {
            // The failure is expected to carry a message that begins with the class name.
            query.queryValue("alpha");
            fail("the hidden SQL text is empty");
        } catch (Exception e) {
            assertTrue(e.getMessage().startsWith("app.db.ValueQuery"));
        }
    }

    @Test
    public void queryExecutorBindsTheValuesOfEachCallAfresh() throws Exception {
        // The table is created without a prior drop, so it must not exist yet in this database.
        db.execute("CREATE TABLE A_NAMES(NAME VARCHAR(20))");
        QueryExecutor q = new QueryExecutor();
        // The value is bound to the statement rather than pasted into it, so the quote in O'Brien
        // needs no escaping. The second call must bind Smith, not the earlier value.
        assertEquals(1, q.updateRows("INSERT INTO A_NAMES(NAME) SELECT ", row("O'Brien")));
        assertEquals(1, q.updateRows("INSERT INTO A_NAMES(NAME) SELECT ", row("Smith")));
        assertEquals(row(row("O'Brien"), row("Smith")), db.queryNonNullRows("SELECT NAME FROM A_NAMES ORDER BY NAME"));
    }

    @Test
    public void dbHelperBindsValuesWithQuotes() {
        db.execute("CREATE TABLE A_PEOPLE(NAME VARCHAR(20), NOTE VARCHAR(20))");
        Properties p = new Properties();
        // Keys are SQL fragments placed after the prefix and values are bound. This call therefore
        // reads as INSERT INTO A_PEOPLE(NAME) SELECT, followed by the bound O'Brien.
        p.put("NAME) SELECT ", "O'Brien");
        assertEquals(1, db.insertRow("INSERT INTO A_PEOPLE(", p));
        p = new Properties();
        p.put("SELECT ", "D'Arcy");
        assertTrue(db.executeInsert("INSERT INTO A_PEOPLE(NAME)", p));
        assertEquals(1, db.updateRows("INSERT INTO A_PEOPLE(", row("NAME) SELECT "), row("L'Amour")));
        Properties set = new Properties();
        set.put("NOTE =", "it's");
        Properties where = new Properties();
        where.put("WHERE NAME =", "O'Brien");
        // The set and where pairs give UPDATE A_PEOPLE SET NOTE = ... WHERE NAME = ..., with both
        // values bound, and one row matches.
        assertEquals(1, db.updateRow("UPDATE A_PEOPLE SET ", where, set));
        assertEquals("it's", db.queryValue("SELECT NOTE FROM A_PEOPLE WHERE NAME = ", "O'Brien"));
        assertEquals(row("D'Arcy"), db.queryFiltered("NAME", "SELECT ", " FROM A_PEOPLE WHERE NAME = ", "D'Arcy"));
        // The NOTE for L'Amour was never set, so its NULL reads back as "".
        assertEquals(row("L'Amour", ""), db.queryFilteredValues("NAME, NOTE", "SELECT ", " FROM A_PEOPLE WHERE NAME = ", "L'Amour"));
        assertEquals(row("O'Brien", "it's"), db.queryColumnPairs("NAME, NOTE", "SELECT ", " FROM A_PEOPLE WHERE NAME = ", "O'Brien"));
    }

    @Test
    public void jdbcConnectorStopsAtTheHiddenDriverName() {
        // Expected to give null instead of a connection for this name.
        assertNull(new JdbcConnector("netmonitor").getConnection());
    }
}
