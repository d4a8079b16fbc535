package comz.cbr.print2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import javax.swing.JTable;

import org.junit.Test;

public class TablePrintTest {

    @Test
    public void printControllerStopsAtTheHiddenListenerClass() {
        try {
            new PrintController(new JTable(20, 3));
            fail("the print listener class is a hidden string");
        } catch (NoClassDefFoundError expected) {
        }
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
        assertEquals((200 + rowsPerPage - 1) / rowsPerPage, printer.getNumberOfPages());
    }
}
