/*
 * Drives the chart workspace classes as far as they run. It covers building TestConfigPanel and
 * TablePanel, closing tabs on the shared static tabs2 pane, and QueryDialog filling its fields
 * from a record and reacting to its buttons. It also double-clicks a DataTable row and builds the
 * spec chart on an instance made without a constructor. Each record is the six-string Vector from
 * row(), and QueryDialog reads its fields by position in that Vector.
 */
package comz.cbr.watcdogGraph.gui.dialogs;

import static org.junit.Assert.*;

import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.JPanel;

import org.junit.Test;

/**
 * The chart workspace, the host result table and the record detail dialog (under Xvfb), as far as their
 * hidden strings ("") let them run.
 */
public class WorkspaceTest {

    /**
     * The six values are in the order populateFields reads them. The first, third, fifth and sixth
     * are asserted below.
     */
    static Vector row() {
        Vector v = new Vector();
        for (String s : new String[] {"router", "2024-01-02", "161", "snmp", "a=1", "7"})
            v.addElement(s);
        return v;
    }

    @Test
    public void workspaceAndTablePanelStopAtTheirHiddenBaseDirectoryProperty() {
        // MainPanel/TablePanel read System.getProperty(hidden) while they are built
        try {
            new TestConfigPanel(null);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("empty"));
        }
        try {
            new TablePanel(null);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("empty"));
        }
    }

    @Test
    public void chartPanelsCloseTheSelectedResultTab() {
        // This first call runs before any tab is added here. tabs2 is static and outlives each
        // test, so closeSelectedTab must cope with whatever it holds, including nothing selected.
        TestConfigPanel.closeSelectedTab();
        TestConfigPanel.tabs2.addTab("a", new JPanel());
        TestConfigPanel.tabs2.addTab("b", new JPanel());
        TestConfigPanel.tabs2.setSelectedIndex(0);
        // Closing index 0 shifts "b" down to index 0 and leaves it selected, so the next call
        // removes it.
        TestConfigPanel.closeSelectedTab();
        assertEquals(1, TestConfigPanel.tabs2.getTabCount());
        assertEquals("b", TestConfigPanel.tabs2.getTitleAt(0));
        TestConfigPanel.closeSelectedTab();
        assertEquals(0, TestConfigPanel.tabs2.getTabCount());
    }

    @Test
    public void detailDialogShowsARecordAndItsButtons() {
        QueryDialog d = new QueryDialog();
        d.populateFields(row());
        // Record positions 0, 2, 4 and 5 land in firstField, thirdField, textPane and sixthField.
        assertEquals("router", d.firstField.getText());
        assertEquals("161", d.thirdField.getText());
        assertEquals("a=1", d.textPane.getText());
        assertEquals("7", d.sixthField.getText());
        // its layout positions are hidden: BorderLayout refuses ""
        try {
            d.display();
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("constraint"));
        }
        // submit parses the notes into a table: the hidden token separator leaves one token
        try {
            // doClick(0) runs the action listeners on the calling thread, so their exception
            // surfaces right here.
            d.submitButton.doClick(0);
            fail();
        } catch (NoSuchElementException e) {
        }
        // with no notes it builds the table and stops at the renderer class, whose name is hidden
        d.textPane.setText("");
        try {
            d.submitButton.doClick(0);
            fail();
        } catch (NoClassDefFoundError e) {
        }
        // Cancel hides a shown dialog.
        d.setVisible(true);
        d.cancelButton.doClick(0);
        assertFalse(d.isVisible());
    }

    @Test
    public void demoMainAndDoubleClickOpenTheDialog() {
        try {
            // main builds and shows a dialog, so it fails with the same IllegalArgumentException
            // as display().
            QueryDialog.main(new String[0]);
            fail();
        } catch (IllegalArgumentException e) {
        }
        comz.cbr.watcdogGraph.table.DataTable t = new comz.cbr.watcdogGraph.table.DataTable();
        comz.cbr.watcdogGraph.table.ListTableModel m = new comz.cbr.watcdogGraph.table.ListTableModel();
        m.setColumnNames(new String[] {"1", "2", "3", "4", "5", "6"});
        Vector rows = new Vector();
        rows.addElement(row());
        m.setRows(rows);
        t.setModel(m);
        // Selects row 0, so the double-click has a record to open.
        t.setRowSelectionInterval(0, 0);
        try {
            // A MOUSE_CLICKED event with a click count of 2 is the double-click. The "constraint"
            // failure shows that it reached the dialog's display.
            t.dispatchEvent(new java.awt.event.MouseEvent(t, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("constraint"));
        }
    }

    @Test
    public void specChartTakesTheReportsCountAsItsRows() throws Exception {
        // the workspace's constructor stops at its hidden property (above): the panel is made without it
        TestConfigPanel panel = (TestConfigPanel) comz.cbr.NoConstructor.instance(TestConfigPanel.class);
        // The constructor was skipped, so report is assigned by hand before building.
        panel.report = new ReportModel();
        panel.report.setTitle("router");
        panel.report.setCount(12);
        try {
            panel.buildSpecPanel();
            fail();
        } catch (ExceptionInInitializerError e) {
            // the colour levels' hidden property
        }
        // The table model was assigned before the failure, and it already holds the report's count
        // of 12 as rows.
        assertEquals(12, panel.current.getRowCount());
    }
}
