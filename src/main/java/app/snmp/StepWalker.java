/*
 * Adds a step width so that a finished walk can be counted in blocks.
 */
package app.snmp;

import uk.co.westhawk.snmp.stack.SnmpContext;

public class StepWalker extends SnmpWalker
{
  private int step = 0;
  private int n = 0;

  public StepWalker(SnmpContext cx, String com, String oid) {
    super(cx, com, oid);
  }
  public void setStep(int s) {
    this.step = s;
  }
  public int getStep() {
    return this.step;
  }

  public int getRowCount() {
    // Integer division: 45 entries with step 22 give 2, and a step of 0 divides by zero.
    return getCount() / getStep();
  }
}
