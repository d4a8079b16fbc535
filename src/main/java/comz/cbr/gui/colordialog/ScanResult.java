/*
 * Carries scanned files and their sizes as parallel arrays whose lengths are not checked.
 */
package comz.cbr.gui.colordialog;

import java.io.File;

public class ScanResult {
   public File[] files;
   public int[] sizes;
}
