/*
 * Starts the editable-table demo, finds its frame, checks that column 1 renders as a combo box and
 * that the button beside the table adds a row. It also drives ListTableModel through replacing a
 * row, reading cells and names, and removing a row by matching text regardless of case. Finally it
 * checks that DataTable shows its rows whether they are set before or after initLayout.
 */
package comz.cbr.watcdogGraph.table;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import org.junit.Test;

/** The editable table demo (EditableTable.main, under Xvfb) and the list table model. */
public class EditableTableTest {

    @Test
    public void demoShowsComboColumnsAndApplyAddsARow() throws Exception {
        EditableTable.main(new String[0]);
        EditableTable et = null;
        JFrame frame = null;
        // The frame is recognised by its content, exactly two children with the table first; if
        // several match, the last one found wins.
        for (Frame f : Frame.getFrames())
            if (f instanceof JFrame && f.isVisible() && ((JFrame) f).getContentPane().getComponentCount() == 2
                    && ((JFrame) f).getContentPane().getComponent(0) instanceof EditableTable) {
                frame = (JFrame) f;
                et = (EditableTable) frame.getContentPane().getComponent(0);
            }
        assertNotNull(et);
        assertEquals(2, et.getRowCount());
        // Column 1's renderer must hand back a combo box, so that column shows a choice rather
        // than plain text.
        Component c = et.getColumnModel().getColumn(1).getCellRenderer()
                .getTableCellRendererComponent(et, "x", false, false, 0, 1);
        assertTrue(c instanceof JComboBox);
        ((javax.swing.JButton) frame.getContentPane().getComponent(1)).doClick(0);
        assertEquals(3, et.getRowCount());
        frame.dispose();
    }

    @Test
    public void listModelReplacesAppendsAndRemovesRows() {
        ListTableModel m = new ListTableModel();
        m.setColumnNames(new String[] {"type", "date", "name"});
        m.setRows(new Vector());
        Vector a = new Vector(java.util.Arrays.asList("snmp", "d1", "router"));
        Vector b = new Vector(java.util.Arrays.asList("ping", "d2", "host"));
        m.setRow(a, 0);
        m.setRow(b, 1);
        Vector a2 = new Vector(java.util.Arrays.asList("snmp", "d3", "router"));
        // Setting row 0 again replaces it, so the count stays at 2 and the date becomes d3.
        m.setRow(a2, 0);
        assertEquals(2, m.getRowCount());
        assertEquals("d3", m.getValueAt(0, 1));
        assertEquals("name", m.getColumnName(2));
        // Cells in this model are read-only.
        assertFalse(m.isCellEditable(0, 0));
        // The uppercase arguments still remove the lowercase ping/host row, leaving only the
        // router row.
        m.removeRows("PING", "HOST");
        assertEquals(1, m.getRowCount());
        assertEquals("router", m.getValueAt(0, 2));
    }

    @Test
    public void dataTableLoadsItsRowsBeforeAndAfterItsLayout() {
        Vector rows = new Vector();
        rows.addElement(new Vector(java.util.Arrays.asList("snmp", "d1", "router")));
        rows.addElement(new Vector(java.util.Arrays.asList("ping", "d2", "host")));
        DataTable before = new DataTable();
        before.setColumnNames(new String[] {"type", "date", "name"});
        before.setRows(rows);
        // Rows set before initLayout must survive it.
        before.initLayout();
        assertEquals(2, before.getRowCount());
        DataTable after = new DataTable();
        after.setColumnNames(new String[] {"type", "date", "name"});
        // Rows set after initLayout must show up as well.
        after.initLayout();
        after.setRows(rows);
        assertEquals(2, after.getRowCount());
        assertEquals("host", after.getValueAt(1, 2));
    }
}
