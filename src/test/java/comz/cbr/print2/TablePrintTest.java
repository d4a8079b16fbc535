/*
 * Runs the PrintController demo until it throws NoClassDefFoundError, then finds its still-showing
 * frame and checks the 50-row table in its scroll pane. A second test pages a 200-row table with
 * TablePrinter, using header and footer panels, and compares the page count with a height budget
 * computed in the test.
 */
package comz.cbr.print2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Container;
import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.Test;

public class TablePrintTest {

    @Test
    public void demoShowsItsTableThenStopsAtTheHiddenListenerClass() {
        try {
            PrintController.main(new String[0]);
            fail("the print listener class is a hidden string");
        } catch (NoClassDefFoundError expected) {
        }
        // The demo frame is picked out among all frames as a showing JFrame. It is disposed so
        // that later tests meet no stray window.
        for (Frame f : Frame.getFrames()) {
            if (f instanceof JFrame && f.isShowing()) {
                Container pane = ((JFrame) f).getContentPane();
                JTable table = (JTable) ((JScrollPane) pane.getComponent(0)).getViewport().getView();
                assertEquals(50, table.getRowCount());
                // the page setup / preview / print buttons come after the controller: not reached
                assertEquals(1, pane.getComponentCount());
                f.dispose();
                return;
            }
        }
        fail("the demo frame is not shown");
    }

    @Test
    public void tablePrinterSplitsATallTableIntoPagesOfItsBodyHeight() {
        JTable table = new JTable(200, 3);
        TablePrinter printer = new TablePrinter(table);
        printer.setHeader(new HeaderFooterPanel());
        printer.setFooter(new HeaderFooterPanel());
        // default page: 648 pt imageable height, 1 pt border, 3+3 insets, 7+7 gaps
        int body = 648 - (7 + 7 + 2 + 6) - table.getTableHeader().getPreferredSize().height;
        // With a 16 pt header and 16 pt rows, the body is 648 - 22 - 16 = 610 pt, which gives 38
        // whole rows per page.
        int rowsPerPage = body / table.getRowHeight();
        // Ceiling division counts a part-filled last page: (200 + 37) / 38 = 6 pages.
        assertEquals((200 + rowsPerPage - 1) / rowsPerPage, printer.getNumberOfPages());
    }
}
