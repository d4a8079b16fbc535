/*
 * Runs the print demo until it stops with NoClassDefFoundError, then finds the shown frame to
 * check its 50-row table and that nothing was added after it. It checks TablePrinter's page count
 * against a page body worked out from the default page size. It also checks that PrintController
 * hands the header and footer fonts to whichever panel holds the matching text, with the
 * controller built without running its constructor and its panels set by reflection.
 */
package comz.cbr.print2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.lang.reflect.Field;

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
        // The demo frame is picked out as a showing JFrame and then disposed, so it does not
        // linger into later tests.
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
        int rowsPerPage = body / table.getRowHeight();
        // (a + b - 1) / b is integer ceiling division, so a last, partly filled page is still
        // counted.
        assertEquals((200 + rowsPerPage - 1) / rowsPerPage, printer.getNumberOfPages());
    }

    @Test
    public void headerAndFooterFontsGoToThePanelsThatHoldTheirTexts() throws Exception {
        // the constructor stops at the hidden listener class (above): the controller is made without it
        PrintController pc = (PrintController) comz.cbr.NoConstructor.instance(PrintController.class);
        HeaderFooterPanel headerPanel = new HeaderFooterPanel();
        HeaderFooterPanel footerPanel = new HeaderFooterPanel();
        setField(pc, "headerPanel", headerPanel);
        setField(pc, "footerPanel", footerPanel);
        Font big = new Font("Serif", Font.BOLD, 14);
        Font small = new Font("Serif", Font.PLAIN, 6);
        pc.setHeader("Report");
        pc.setHeaderFont(big);
        pc.setFooter("Page");
        pc.setFooterFont(small);
        // Neither panel is assumed to get the header; each is picked by its left text, then the
        // test checks that each font followed its text.
        HeaderFooterPanel withHeader = "Report".equals(headerPanel.getLeftText()) ? headerPanel : footerPanel;
        HeaderFooterPanel withFooter = "Page".equals(headerPanel.getLeftText()) ? headerPanel : footerPanel;
        assertEquals(big, withHeader.getFont());
        assertEquals(small, withFooter.getFont());
    }

    static void setField(Object o, String name, Object value) throws Exception {
        // getDeclaredField searches only the object's own class, so inherited fields are not found
        // here.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}
