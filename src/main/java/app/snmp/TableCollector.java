/*
 * Regroups a finished StepWalker walk into getRowCount vectors of value strings, which getResults
 * returns.
 */
package app.snmp;

import java.util.Vector;

import uk.co.westhawk.snmp.stack.varbind;

public class TableCollector
{
  private Vector results = null;

  public TableCollector(StepWalker walker)
  {
    boolean halted = SnmpWalker.halted;
    this.results = null;
    try
    {
      int rows = walker.getRowCount();
      walker.getCount();

      this.results = new Vector();
      for (int n = 0; n < rows; ++n) {
        Vector row = new Vector();
        if (halted) return;
        // collect every rows-th entry of the walk, starting at index n
        for (int i = n; i < walker.getCount(); ++i) {
          if (i < walker.getCount()) {
            String obj = ((varbind)walker.getRow(i)).toString();
            // Keeps the text from two characters past the first colon; with no colon, indexOf
            // gives -1, so the text from index 1 is kept.
            row.addElement(obj.substring(obj
              .indexOf(":") + 2, obj.length()));
            // With rows 2 and 6 entries, row 0 reads indices 0, 2 and 4, and row 1 reads 1, 3 and
            // 5.
            i += rows - 1;
          }
        }
        this.results.addElement(row);
        if (halted)
          return;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public Vector getResults() {
    return this.results;
  }
}
