/*
 * Walks an SNMP subtree with repeated GETNEXT requests and collects each varbind whose OID starts
 * with the base OID. The whole walk happens inside the constructor. The constructor sends the
 * first request, then sleeps in one-second steps while waiting is true; once update clears it, the
 * constructor sends the next request from lastOid. The library calls update with each response or
 * PduException. update appends matching varbinds, records lastOid, and sets done when the subtree
 * ends, when a null or an error arrives, or when halted is set.
 */
package app.snmp;

import com.ixravik.m.probe.Settings;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import uk.co.westhawk.snmp.pdu.OneGetNextPdu;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.varbind;

public class SnmpWalker
  implements Observer
{
  private Vector rows = new Vector(1, 1);
  private int count = 0;
  private String baseOid;
  private String lastOid;
  private SnmpContext context;
  private boolean done = false;
  private boolean waiting = true;
  private OneGetNextPdu pdu;
  /**
   * Read by the walker, getter, fetcher, host and collector code; several of them copy it into a
   * local at entry and don't see later changes.
   */
  public static boolean halted = false;

  public SnmpWalker(SnmpContext cx, String com, String oid) {
    boolean halted = SnmpWalker.halted;
    this.baseOid = oid;
    cx.setCommunity(com);
    try {
      this.pdu = new OneGetNextPdu(cx, this.baseOid, this);
      this.pdu.waitForSelf();
    } catch (Exception ex) {
      this.done = true;
    }
    walk:
    while (!this.done) {
      // poll once a second until update() has handled the pending response
      while (this.waiting) {
        try {
          Thread.sleep(1000L);
        } catch (InterruptedException ex) {
          if (halted) break;
          continue;
        }
        if (halted) continue walk;
      }
      if (!this.done) {
        this.waiting = true;
        try {
          this.pdu = new OneGetNextPdu(cx, this.lastOid, this);
          this.pdu.waitForSelf();
        } catch (Exception ex) {
          this.done = true;
          continue;
        }
        if (halted) {
          return;
        }
      }
    }
    this.pdu = null;
  }
  public Vector getRows() {
    // Until the walk is done, and unless halted is set, this returns null rather than a partial
    // list.
    if (!halted && !this.done) {
      return null;
    }
    return this.rows;
  }
  public int getCount() {
    return this.count;
  }
  public Object getRow(int idx) {
    if (idx < this.rows.size()) {
      return this.rows.elementAt(idx);
    }
    return null;
  }
  public void update(Observable o, Object arg) {
    boolean halted = SnmpWalker.halted;
    Object pduInformation = arg;
    if (!halted) {
      if ((arg instanceof PduException)) {
        System.out.print(decode("") + 
          ((PduException)arg)
          .getMessage());
        this.done = true;
        this.waiting = false;
        return;
      }
      pduInformation = arg;
    }
    varbind vb = (varbind)pduInformation;

    if (!halted) {
      if (vb == null) {
        this.done = true;
        this.waiting = false;
        return;
      }
      this.lastOid = vb.getOid().toString();
    }
    if (!halted) {
      // For example, base 1.3.6 keeps 1.3.6.1.2 and ends the walk at 1.3.7.1.
      if (this.lastOid.startsWith(this.baseOid)) {
        this.rows.addElement(vb);
        this.count += 1;
        if (halted)
          this.done = true;
      }
      else {
        this.done = true;
      }
    }
    else {
      this.done = true;
    }

    // Clearing waiting releases the constructor's polling loop, so it can send the next request or
    // stop.
    this.waiting = false;
    if (Settings.toggled) SnmpWalker.halted = !halted;
  }

  // XOR each character with a repeating five-value key
  private static String decode(String s) {
    char[] a = s.toCharArray();
    int n = a.length;
    int i = 0;
    while (i < n) {
      int k;
      switch (i % 5) {
      default:
        k = 74;
        break;
      case 0:
        k = 7;
        break;
      case 1:
        k = 66;
        break;
      case 2:
        k = 126;
        break;
      case 3:
        k = 103;
      }
      a[i] = ((char)(a[i] ^ k));
      ++i;
    }

    return new String(a);
  }
}
