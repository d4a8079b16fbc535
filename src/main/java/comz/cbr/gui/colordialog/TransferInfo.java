/*
 * Tracks one transfer's grid position (index, level, column, row), its active flag, total size and
 * offset, plus an elapsed time and a timestamp that start at zero and a label that starts as an
 * empty string.
 */
package comz.cbr.gui.colordialog;

public class TransferInfo {
   public int index;
   public int level;
   public int column;
   public int row;
   public boolean active;
   public long totalSize = 0L;
   public long offset = 0L;
   private long elapsed;
   private long timestamp;
   private String label;

   public TransferInfo(int index, int level, int column, int row, boolean active) {
      this.index = index;
      this.level = level;
      this.column = column;
      this.row = row;
      this.active = active;
      this.elapsed = 0L;
      this.timestamp = 0L;
      this.label = "";
   }

   public void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }

   public void setElapsed(long elapsed) {
      this.elapsed = elapsed;
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   public String getLabel() {
      return this.label;
   }

   public void setLabel(String label) {
      this.label = label;
   }

   /**
    * Returns the amount still to go: with totalSize 1000 and offset 250 this gives 750, and the
    * result turns negative if offset passes totalSize.
    */
   public long getRemaining() {
      return this.totalSize - this.offset;
   }

   public long getElapsed() {
      return this.elapsed;
   }
}
