/*
 * getInstance creates one instance lazily, but the settings and the printing flag are static.
 * Every caller therefore shares a single PrintSettings, and getSettings, getDefaultPrintSettings
 * and the instance's getPageFormat all reach the same object.
 */
package comz.cbr.preview;

import java.awt.print.PageFormat;

/**
 * Holder of the current page setup: the print settings shared by the table
 * printer, the print controller and the print preview.
 */
public class PageSetupDialog {
    public static int pageCounter = 0;
    private static PageSetupDialog instance;
    /**
     * Created at class load, so it exists before getInstance is ever called.
     */
    private static final PrintSettings settings = new PrintSettings();
    private static boolean printing;

    public static PageSetupDialog getInstance() {
        if (instance == null) {
            instance = new PageSetupDialog();
        }
        return instance;
    }

    public PageFormat getPageFormat() {
        return settings.getPageFormat();
    }

    public static PrintSettings getSettings() {
        return settings;
    }

    /**
     * Returns the same object as getSettings, so changes made through either are seen by both.
     */
    public static PrintSettings getDefaultPrintSettings() {
        return settings;
    }

    public static boolean isPrinting() {
        return printing;
    }
}
