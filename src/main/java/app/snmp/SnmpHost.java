/*
 * Walks a table on one host and keeps the values of a single column as strings. A StepWalker walks
 * the subtree under a decoded base OID. With step 22, the walk is read as 22 blocks of getRowCount
 * entries each, and the column argument picks which block is copied.
 */
package app.snmp;

import java.util.Vector;

import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.varbind;

public class SnmpHost
{
  Vector values = new Vector();
  String host = null;

  public SnmpHost(String host, int column, String community) {
    this.host = host;
    StepWalker flow = null;
    try {
      SnmpContext context = new SnmpContext(host, 161);
      flow = new StepWalker(context, community, 
        decode(""));
      flow.setStep(22);
      flow.getRowCount();
    } catch (Exception e) {
      e.printStackTrace();
    }
    for (int i = 0; i < flow.getRowCount(); ++i) {
      // With 44 walked entries, the row count is 44 / 22 = 2, so column 3 reads indices 6 and 7.
      int idx = i + flow.getRowCount() * column;
      varbind vb = (varbind)flow.getRow(idx);
      String s = vb.getValue().toString();
      this.values.addElement(s);
      if (SnmpWalker.halted)
        break;
    }
  }
  public String getHost() {
    return this.host;
  }
  public Vector getValues() {
    return this.values; } 
  public String getLabel() { return decode(""); } 
  // XOR each character with a repeating five-value key
  private static String decode(String s) {
    char[] a = s.toCharArray();
    int n = a.length;
    int i = 0;
    while (i < n) {
      int k;
      switch (i % 5) {
      default:
        k = 92;
        break;
      case 0:
        k = 115;
        break;
      case 1:
        k = 43;
        break;
      case 2:
        k = 103;
        break;
      case 3:
        k = 14;
      }
      a[i] = ((char)(a[i] ^ k));
      ++i;
    }
    return new String(a);
  }
}
