/*
 * Mutable holder read only through getters. The page format is the one value with a setter, so
 * every other value keeps its starting value: one copy, topMargin 1, endPage 100, and zero or
 * false for the rest. TablePrinter, PrintController and the preview all read the one instance held
 * by PageSetupDialog.
 */
package comz.cbr.preview;

import java.awt.print.PageFormat;

/**
 * The settings of a table print job (page format, copies, border, header
 * repeat, scaling, header/footer lines and centring), as TablePrinter and
 * PrintController read them.
 */
public class PrintSettings {
    /**
     * setPageFormat stores the caller's object itself, so later changes to that PageFormat show
     * through here.
     */
    private PageFormat pageFormat = new PageFormat();
    private int copies = 1;
    private boolean printAsImage;
    /** thickness of the page border in points */
    private int topMargin = 1;
    /** table header: 0 on every page, 1 on the first page only, 2 never */
    private int leftMargin;
    /** scaling: 1 fit width, 2 fit height, 3 fit page, else the zoom percentage */
    private int startPage;
    /** zoom percentage */
    private int endPage = 100;
    /**
     * The eight flags from here down all start false and are read through getters only.
     */
    private boolean showRuler;
    private boolean autoFit;
    private boolean duplex;
    private boolean borderVisible;
    private boolean showPreview;
    private boolean collate;
    private boolean centerHorizontally;
    private boolean centerVertically;

    public PageFormat getPageFormat() {
        return pageFormat;
    }

    public void setPageFormat(PageFormat pageFormat) {
        this.pageFormat = pageFormat;
    }

    public int getCopies() {
        return copies;
    }

    public boolean isPrintAsImage() {
        return printAsImage;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    /**
     * startPage starts at 0, which is none of the values 1 to 3 listed on its field.
     */
    public int getStartPage() {
        return startPage;
    }

    public int getEndPage() {
        return endPage;
    }

    public boolean isShowRuler() {
        return showRuler;
    }

    public boolean isAutoFit() {
        return autoFit;
    }

    public boolean isDuplex() {
        return duplex;
    }

    public boolean isBorderVisible() {
        return borderVisible;
    }

    public boolean isShowPreview() {
        return showPreview;
    }

    public boolean isCollate() {
        return collate;
    }

    public boolean isCenterHorizontally() {
        return centerHorizontally;
    }

    public boolean isCenterVertically() {
        return centerVertically;
    }
}
