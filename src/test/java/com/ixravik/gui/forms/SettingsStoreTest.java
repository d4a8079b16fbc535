/*
 * Points DbHelper at an in-memory H2 database unless a URL is already set, and creates and fills a
 * two-row B_TESTS table once for the class. The tests then read it through the SettingsStore
 * singleton.
 */
package com.ixravik.gui.forms;

import static org.junit.Assert.*;

import java.util.Properties;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import app.db.DbHelper;

/** The settings store over DbHelper, on an H2 table the test fills. */
public class SettingsStoreTest {
    @BeforeClass
    public static void fillTable() {
        // Setting the property only when it is absent lets a run supply another database.
        // DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive between connections.
        if (System.getProperty("rp.database.url") == null)
            System.setProperty("rp.database.url", "jdbc:h2:mem:netmonitor;DB_CLOSE_DELAY=-1");
        DbHelper db = DbHelper.getInstance();
        // Dropping first keeps the fill repeatable when the shared in-memory database already
        // holds the table from another test class.
        db.execute("DROP TABLE IF EXISTS B_TESTS");
        db.execute("CREATE TABLE B_TESTS(HOST VARCHAR(20), TEST VARCHAR(20))");
        db.execute("INSERT INTO B_TESTS VALUES ('10.0.0.1', 'ping'), ('10.0.0.2', 'dns')");
    }

    @Test
    public void rowsComeBackAsOnePropertiesEachUnderTheColumnNames() {
        Vector rows = SettingsStore.getInstance().queryRowsFor("SELECT * FROM B_TESTS",
                "SELECT * FROM B_TESTS ORDER BY HOST");
        assertEquals(2, rows.size());
        Properties second = (Properties) rows.elementAt(1);
        assertEquals("10.0.0.2", second.get("HOST"));
        assertEquals("dns", second.get("TEST"));
    }

    @Test
    public void callsOnHiddenTablesFindNothing() {
        SettingsStore store = SettingsStore.getInstance();
        assertEquals(0, store.getGroups().size());
        assertEquals(0, store.getThresholds("a", "b", "c").size());
        assertFalse(store.hasSetting("10.0.0.1"));
    }
}
