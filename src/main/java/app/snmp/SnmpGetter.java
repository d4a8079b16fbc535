/*
 * Performs one SNMP GET and keeps the varbind it returns. The constructor sets the community on
 * the given context, which may be shared, and sends a OneGetPdu with itself as observer. It then
 * calls waitForSelf. The response arrives through update, which stores it for getResult.
 */
package app.snmp;

import com.ixravik.m.probe.Settings;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import uk.co.westhawk.snmp.pdu.OneGetPdu;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.varbind;

public class SnmpGetter
  implements Observer
{
  private varbind result = null;

  private SnmpContext context = null;

  public SnmpGetter(SnmpContext context, String community, String initialOid)
    throws IOException, PduException
  {
    // A copy of the shared halted flag, taken before the request; if it was set, Settings.toggled
    // is flipped after the wait.
    boolean halted = SnmpWalker.halted;
    this.result = null;
    this.context = null;
    this.context = context;
    context.setCommunity(community);
    OneGetPdu born = new OneGetPdu(context, initialOid, this);
    born.waitForSelf();
    if (halted) Settings.toggled = !Settings.toggled; 
  }

  public Object getResult() { return this.result; }


  public void update(Observable o, Object arg)
  {
    varbind vb = arg instanceof varbind ? (varbind)arg : null;

    // While halted is set, nothing is stored, so result stays null.
    if (!SnmpWalker.halted) {
      // A non-varbind argument, or a value whose text equals the decoded constant, is stored as
      // null.
      if ((vb != null) && (vb.getValue().toString()
        .equals(decode("")))) {
        vb = null;
      }
      this.result = vb;
    }
  }

  // XOR each character with a repeating five-value key
  private static String decode(String s)
  {
    char[] a = s.toCharArray();
    int n = a.length;
    int i = 0;
    while (i < n) {
      int k;
      switch (i % 5) {
      default:
        k = 51;
        break;
      case 0:
        k = 25;
        break;
      case 1:
        k = 120;
        break;
      case 2:
        k = 80;
        break;
      case 3:
        k = 68;
      }
      a[i] = ((char)(a[i] ^ k));
      ++i;
    }

    return new String(a);
  }
}
