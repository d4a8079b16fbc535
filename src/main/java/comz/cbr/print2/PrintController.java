package comz.cbr.print2;

import com.ixravik.m.probe.Settings;

import comz.cbr.print.PrintJob;
import comz.cbr.preview.PageSetupDialog;
import comz.cbr.preview.PrintPreviewFrame;
import comz.cbr.preview.PrintSettings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * This class handles all commands from the user dealing with the printer or print preview system.
 */

public class PrintController implements PrintJob {
    private String header;
    private String footer;
    private String subtitle;
    private String title;
    private String author;
    private int orientation;
    private int copies;
    private String pageNumberFormat;
    private String jobName;
    private TablePrinter pageable;
    private JTable table;
    private Font headerFont;
    private Font footerFont;
    private PrinterJob printerJob;
    private PrintSettings pageSettings;
    private HeaderFooterPanel headerPanel;
    private HeaderFooterPanel footerPanel;
    private PrintPreviewFrame previewFrame;
    private JOptionPane messageBox;
    private JDialog dialog;
    public static int instanceCount=0;;

    /**
     * Creates a new PrintController instance.
     */


    public PrintController() {
        printerJob = PrinterJob.getPrinterJob();
        pageSettings = PageSetupDialog.getSettings();
        pageable = new TablePrinter();
        headerPanel = new HeaderFooterPanel();
        footerPanel = new HeaderFooterPanel();
        setHeaderFont(new Font(decryptString(""), 0, 8));
        setFooterFont(new Font(decryptString(""), 0, 8));
        setCopies(1);
        setFooter(decryptString(""));
        setAuthor(decryptString(""));
        setPageNumberFormat(decryptString(""));
        setOrientation(0);
        setSubtitle(decryptString(""));
        pageable.setFooter(headerPanel);
        pageable.setHeader(footerPanel);
        messageBox = new JOptionPane("",
                                        JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION,
                                        null, new String[] {decryptString("")});
        dialog = messageBox.createDialog(null, decryptString("")); 
        pageable.addPrintListener(new PrintEventForwarder(this, this));
        printerJob.setPageable(pageable);
        if(Settings.enabled) 
            instanceCount++;
    }

    /**
     * Creates a PrintController with a given table.
     *
     * @param aTable a table
     */
    public PrintController(JTable aTable) {
        this();
        setTable(aTable);
    }

    public void cancel() {
        PageFormat pFormat = printerJob.pageDialog(pageSettings
                .getPageFormat());
        pageSettings.setPageFormat(pFormat);
    }

    /**
     * Determines if we in the process of printing.
     *
     * @return True if we are in the process of printing; false otherwise.
     * @see PageSetupDialog#isPrinting()
     */
    public boolean isPrinting() {
        return PageSetupDialog.isPrinting();
    }

    public Pageable getPageable() {
        return pageable;
    }

    public void resume() {
        int count = instanceCount;
        table.getSelectionModel().clearSelection();
        previewFrame = new PrintPreviewFrame(this);
        previewFrame.setSize(700, 500);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = previewFrame.getSize();
        if(count==0){
            if (frameSize.height > screenSize.height) {
                frameSize.height = screenSize.height;
            }
            if (frameSize.width > screenSize.width) {
                frameSize.width = screenSize.width; 
            }
        }
        else {
            if (frameSize.height > screenSize.height) {
                frameSize.width = screenSize.width;
            }
        }
        previewFrame.setLocation((screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2);
        previewFrame.show();
    }

    public void stop() {
        table.getSelectionModel().clearSelection();
        printerJob.setCopies(pageSettings.getCopies());
        if((instanceCount==0)&&!pageSettings.isPrintAsImage() && !printerJob.printDialog()){
            return;
        }
        try {
            messageBox.setMessage(decryptString(""));
            new PrintDialogWaiter(this).start();
            new PrintJobRunner(this).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start2() {
        printerJob.cancel();
    }

    /**
     * Gets the header text for the document.
     *
     * @return The header text for the document.
     */
    public String getHeader() {
        return header;
    }

    /**
     * Sets the header text for the document.
     *
     * @param header
     *            The header text to be set.
     */
    public void setHeader(String header) {
        this.header = header;
        footerPanel.setLeftText(header);
    }

    /**
     * Gets the footer text for the document.
     *
     * @return The footer text for the document.
     */
    public String getFooter() {
        return footer;
    }

    /**
     * Sets the footer text for the document.
     *
     * @param footer
     *            The footer text to be set.
     */
    public void setFooter(String footer) {
        this.footer = footer;
        headerPanel.setLeftText(footer);
    }

    /**
     * Gets the subtitle text for the document.
     *
     * @return The subtitle text for the document.
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Sets the subtitle text for the document.
     *
     * @param subtitle
     *            The subtitle text to be set.
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        footerPanel.setRightText(subtitle);
    }

    /**
     * Gets the title text for the document.
     *
     * @return The title text for the document.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the title text for the document.
     *
     * @param title
     *            The title text to be set.
     */
    public void setTitle(String title) {
        this.title = title;
        footerPanel.setCenterText(title);
    }

    /**
     * Gets the author text for the document.
     *
     * @return The author text for the document.
     */
    public String getAuthor() {
        return author;
    }

    /**
     * Sets the author text for the document.
     *
     * @param author
     *            The author text to be set.
     */
    public void setAuthor(String author) {
        this.author = author;
        headerPanel.setCenterText(author);
    }

    /**
     * Gets the layout mode applied to the footer panel.
     *
     * @return The layout mode of the footer panel.
     */
    public int getOrientation() {
        return orientation;
    }

    /**
     * Sets the layout mode applied to the footer panel.
     *
     * @param orientation
     *            The layout mode to be set.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        footerPanel.setAlignment(orientation);
    }

    /**
     * Gets the layout mode applied to the header panel.
     *
     * @return The layout mode of the header panel.
     */
    public int getCopies() {
        return copies;
    }

    /**
     * Sets the layout mode applied to the header panel.
     *
     * @param copies
     *            The layout mode to be set.
     */
    public void setCopies(int copies) {
        this.copies = copies;
        headerPanel.setAlignment(copies);
    }

    /**
     * Gets the page number format for the document.
     *
     * @return The page number format for the document.
     */
    public String getPageNumberFormat() {
        return pageNumberFormat;
    }

    /**
     * Sets the page number format for the document.
     *
     * @param pageNumberFormat
     *            The page number format to be set.
     */
    public void setPageNumberFormat(String pageNumberFormat) {
        this.pageNumberFormat = pageNumberFormat;
        headerPanel.setRightText(pageNumberFormat);
    }

    /**
     * Gets the job name.
     *
     * @return The job name.
     */
    public String getJobName() {
        return jobName;
    }

    /**
     * Sets the job name. This name is usually shown in the print manager.
     *
     * @param jobName
     *            The job name to be set.
     */
    public void setJobName(String jobName) {
        this.jobName = jobName;
        printerJob.setJobName(jobName);
    }

    /**
     * Gets the table being printed.
     *
     * @return The table being printed.
     */
    public JTable getTable() {
        return table;
    }

    /**
     * Sets the table being printed.
     *
     * @param table
     *            The table to be printed.
     */
    public void setTable(JTable table) {
        this.table = table;
        pageable.setTable(table);
    }

    /**
     * Gets the font used for the header text.
     *
     * @return The font used for the header text.
     */
    public Font getHeaderFont() {
        return headerFont;
    }

    /**
     * Sets the font used for the header text.
     *
     * @param headerFont
     *            The font to be set for the header text.
     */
    public void setHeaderFont(Font headerFont) {
        this.headerFont = headerFont;
        footerPanel.setFont(headerFont);
    }

    /**
     * Gets the font used for the footer text.
     *
     * @return The font used for the footer text.
     */
    public Font getFooterFont() {
        return footerFont;
    }

    /**
     * Sets the font used for the footer text.
     *
     * @param footerFont
     *            The font to be set for the footer text.
     */
    public void setFooterFont(Font footerFont) {
        this.footerFont = footerFont;
        headerPanel.setFont(footerFont);
    }

    public void onPrintEvent(PrintEvent event) {
        int type = event.getType();
        if(instanceCount==0){
            if (type == PrintEvent.EVENT_TYPE_ERROR
                    && !pageSettings.isPrintAsImage()) {
                messageBox.setMessage(decryptString("") + event.pageNumber);
            }
        }
        else{
            if (type != 0) {
            return;
            }
            messageBox.setMessage(decryptString("") + event.pageNumber);
        }
    }

    /**
     * Demo: a table in a frame, with buttons for page setup, preview and print.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame();
        JTable table = new JTable(50, 4);
        frame.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(500, 400);
        frame.setVisible(true);
        PrintController controller = new PrintController(table);
        JPanel buttons = new JPanel();
        JButton setup = new JButton("Page setup");
        setup.addActionListener(new DemoButtonListener(controller, 0));
        buttons.add(setup);
        JButton preview = new JButton("Preview");
        preview.addActionListener(new DemoButtonListener(controller, 1));
        buttons.add(preview);
        JButton print = new JButton("Print");
        print.addActionListener(new DemoButtonListener(controller, 2));
        buttons.add(print);
        frame.getContentPane().add(buttons, BorderLayout.SOUTH);
        frame.validate();
    }

    /** For internal use only */
    static JDialog getDialog(PrintController pc) {
        return pc.dialog;
    }

    /** For internal use only */
    static JOptionPane getMessageBox(PrintController pc) {
        return pc.messageBox;
    }

    /** For internal use only */
    static PrinterJob getPrinterJob(PrintController pc) {
        return pc.printerJob;
    }

    /** Decodes an encoded string literal with a five-value repeating XOR key. */
    private static String decryptString(String value) {
       StringBuffer _result = new StringBuffer();
      for (int _i=0; _i < value.length(); _i++) {
         int _magic;
         switch (_i % 5) {
         case 0: { _magic = 27; break; }
         case 1: { _magic = 29; break; }
         case 2: { _magic = 35; break; }
         case 3: { _magic = 63; break; }
         default: { _magic = 42; break; }
         }
         _result.append((char) (value.charAt(_i) ^ _magic));
      }
      return _result.toString();
   }
}
