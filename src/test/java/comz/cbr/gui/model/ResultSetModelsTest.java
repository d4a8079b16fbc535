/*
 * Fills a three-row H2 in-memory table once for the class and checks two result-set table models
 * over it. One copies every row up front, the other reads through a scrollable cursor and must
 * cope with that cursor being closed under it. The remaining tests cover NumberField's formatting
 * and parsing with a US format, ArrayTableModel's sizes, and ClassAwareTable and
 * ComponentCellEditor failing with NoClassDefFoundError.
 */
package comz.cbr.gui.model;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The JDBC result-set table models, over an H2 database the test fills; the formatted number field. */
public class ResultSetModelsTest {

    /**
     * Shared by every test: it is opened in fill before the first test and closed after the last.
     */
    static Connection db;

    @BeforeClass
    public static void fill() throws Exception {
        // A named in-memory H2 database lives as long as this connection stays open, so each later
        // select sees the rows inserted here.
        db = DriverManager.getConnection("jdbc:h2:mem:g_models");
        Statement st = db.createStatement();
        st.execute("create table hosts(name varchar(20), port int)");
        // Leaving gamma's port null lets the tests check that SQL NULL comes back as a null cell.
        st.execute("insert into hosts values('alpha', 161), ('beta', 162), ('gamma', null)");
    }

    @AfterClass
    public static void close() throws Exception {
        db.close();
    }

    ResultSet select() throws Exception {
        // A scroll-insensitive, read-only cursor lets a model move to any row, and ordering by
        // name fixes alpha, beta and gamma as rows 0 to 2.
        return db.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)
                .executeQuery("select name, port from hosts order by name");
    }

    @Test
    public void cachedModelCopiesEveryRow() throws Exception {
        CachedResultSetModel m = new CachedResultSetModel(select());
        assertEquals(2, m.getColumnCount());
        // H2 reports unquoted identifiers in upper case, hence NAME and PORT.
        assertEquals("NAME", m.getColumnName(0));
        assertEquals("PORT", m.getColumnName(1));
        assertEquals(3, m.getRowCount());
        assertEquals("alpha", m.getValueAt(0, 0));
        assertEquals(162, m.getValueAt(1, 1));
        assertNull(m.getValueAt(2, 1));
        // Row 3 is one past the end and must yield null rather than an exception.
        assertNull(m.getValueAt(3, 0));
    }

    @Test
    public void scrollableModelReadsThroughTheCursor() throws Exception {
        ResultSetTableModel2 m = new ResultSetTableModel2(select());
        assertEquals(3, m.getRowCount());
        assertEquals("gamma", m.getValueAt(2, 0));
        assertEquals(161, m.getValueAt(0, 1));
    }

    @Test
    public void closedResultSetGivesNoRows() throws Exception {
        ResultSet rs = select();
        ResultSetTableModel2 m = new ResultSetTableModel2(rs);
        // Closing the result set after the model is built makes later reads fail, and the model
        // must then report 0 rows and null cells.
        rs.close();
        assertEquals(0, m.getRowCount());
        assertNull(m.getValueAt(0, 0));
    }

    @Test
    public void numberFieldFormatsAndParses() {
        NumberField f = new NumberField(0, 8, NumberFormat.getInstance(Locale.US));
        f.setValue(1234.5);
        // US grouping and decimal separators show 1234.5 as "1,234.5".
        assertEquals("1,234.5", f.getText());
        assertEquals(1234.5, f.getValue(), 0.0);
        f.setText("x1");
        // Text that does not parse as a number leaves the field empty.
        assertEquals("", f.getText());
    }
    @Test
    public void numberFieldShowsTheValueItIsMadeWith() {
        NumberFormat us = NumberFormat.getInstance(Locale.US);
        assertEquals("1,234.5", new NumberField(1234.5, 8, us).getText());
        // A negative starting value is shown as 0.
        assertEquals("0", new NumberField(-5, 8, us).getText());
    }

    @Test
    public void arrayTableModelCountsTheRowsAndColumnsItIsMadeWith() {
        ArrayTableModel m = new ArrayTableModel(new Object[][] {{"a", "b"}}, new String[] {"x", "y"});
        assertEquals(1, m.getRowCount());
        assertEquals(2, m.getColumnCount());
        assertEquals("b", m.getValueAt(0, 1));
    }

    @Test
    public void classAwareCellsStopAtTheirHiddenClassNames() {
        // the generic column class and the editor's listener key are loaded by hidden names ("")
        ClassAwareTable t = new ClassAwareTable(new Object[][] {{"a"}}, new String[] {"c"});
        try {
            t.getCellRenderer(0, 0);
            fail();
        } catch (NoClassDefFoundError e) {
        }
        try {
            new ComponentCellEditor().addCellEditorListener(null);
            fail();
        } catch (NoClassDefFoundError e) {
        }
    }
}
