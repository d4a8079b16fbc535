/*
 * Holds the state of a progress display: its size and grid, a byte range, start and last-update
 * times, and a label. Size fields and byte counts are public and set directly, while the times and
 * label go through setters.
 */
package comz.cbr.gui.dialog;

/** Holds size, position, byte counts and timing values of a progress display. */
public class TransferProgress {

  public int width;
  public int height;
  public int columns;
  public int rows;

  public long startBytes = 0;
  public long totalBytes = 0;

  private long startTime;
  private long lastUpdate;
  private String label;

  public boolean visible;

  public TransferProgress(int width, int height, int columns, int rows, boolean visible) {

    this.width = width;
    this.height = height;
    this.columns = columns;
    this.rows = rows;
    this.visible = visible;
    // The times start at zero and the label starts empty until the setters run. The byte counts
    // start at zero by their initializers.
    this.startTime = 0;
    this.lastUpdate = 0;
    this.label = "";

  }

  public void setLastUpdate(long at) {
    this.lastUpdate = at;
    return;
  }

  public void setStartTime(long at) {
    this.startTime = at;
    return;
  }

  public long getLastUpdate() {
    return this.lastUpdate;
  }

  public String getLabel() {
    return this.label;
  }

  public void setLabel(String label) {
    this.label = label;
    return;
  }

  /**
   * Computes the bytes left as total minus start. For example, 1000 total with 250 at start gives
   * 750. The result is negative if startBytes exceeds totalBytes.
   */
  public long getRemaining() {
    return totalBytes - startBytes;
  }

  public long getStartTime() {
    return this.startTime;
  }


}
