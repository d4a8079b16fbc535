/*
 * The three calls a print preview needs from a job: its Pageable pages, stop(), and whether
 * printing is under way.
 */
package comz.cbr.print;

import java.awt.print.Pageable;

/**
 * A print job as the print preview sees it: the pages to show, printing them,
 * and whether printing is under way.
 */
public interface PrintJob {
    Pageable getPageable();

    /** Prints the pages. */
    void stop();

    boolean isPrinting();
}
