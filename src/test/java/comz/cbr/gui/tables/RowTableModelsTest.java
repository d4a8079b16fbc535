/*
 * Runs RowTableModel and ItemTableModel over the same two Column descriptors, with rows holding an
 * id text then a host text. It checks adding and inserting rows, reads outside the row range,
 * searching a column for a value, the insert position for a new id, and the next free id.
 */
package comz.cbr.gui.tables;

import static org.junit.Assert.*;

import org.junit.Test;

import comz.cbr.gui.colordialog.Column;
import comz.cbr.gui.table2.ItemTableModel;

/** The row + column-descriptor table models of the two result panels. */
public class RowTableModelsTest {

    /**
     * Each Column takes a name, a width and a further int. Only the names are asserted here.
     */
    static Column[] columns() {
        return new Column[] {new Column("id", 40, 0), new Column("host", 120, 2)};
    }

    static TableRow row(String id, String host) {
        TableRow r = new TableRow();
        r.addCell(id);
        r.addCell(host);
        return r;
    }

    @Test
    public void rowsColumnsAndSearches() {
        RowTableModel m = new RowTableModel(columns());
        assertEquals(1, m.nextFreeId());
        m.addRow(row("1", "alpha"));
        m.addRow(row("4", "gamma"));
        m.insertRow(row("2", "beta"), 1);
        // Index 10 is past the end, yet the row is still taken, which makes four rows.
        m.insertRow(row("9", "last"), 10);
        assertEquals(4, m.getRowCount());
        assertEquals(2, m.getColumnCount());
        assertEquals("host", m.getColumnName(1));
        assertEquals("beta", m.getValueAt(1, 1));
        // A negative row and a row one past the end both read as the empty string.
        assertEquals("", m.getValueAt(-1, 0));
        assertEquals("", m.getValueAt(4, 0));
        assertEquals(2, m.findRow("gamma", 1));
        assertEquals(-1, m.findRow("delta", 1));
        // The ids in column 0 are now 1, 2, 4 and 9, so id 3 belongs at index 2.
        assertEquals(2, m.findInsertIndex("3", 0));
        // The lowest unused positive id among 1, 2, 4 and 9 is 3. An empty model gave 1.
        assertEquals(3, m.nextFreeId());
        // Row 3 exists once, so removing it a second time, or removing at a negative index,
        // returns false.
        assertTrue(m.removeRow(3));
        assertFalse(m.removeRow(3));
        assertFalse(m.removeRow(-1));
        m.clearRows();
        assertEquals(0, m.getRowCount());
    }

    @Test
    public void itemTableModelDoesTheSameForTheDialogPanel() {
        ItemTableModel m = new ItemTableModel(columns());
        assertEquals(1, m.nextFreeId());
        comz.cbr.gui.table2.TableRow r = new comz.cbr.gui.table2.TableRow();
        r.addText("1");
        r.addText("alpha");
        m.addRow(r);
        comz.cbr.gui.table2.TableRow r2 = new comz.cbr.gui.table2.TableRow();
        r2.addText("3");
        r2.addText("gamma");
        m.addRow(r2);
        assertEquals("id", m.getColumnName(0));
        assertEquals("gamma", m.getValueAt(1, 1));
        assertEquals(1, m.findRow("gamma", 1));
        // With ids 1 and 3, id 2 goes at index 1 and is also the next free id.
        assertEquals(1, m.findInsertIndex("2", 0));
        assertEquals(2, m.nextFreeId());
    }
}
