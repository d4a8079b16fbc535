/*
 * Reads one value per OID from a host. It opens one SNMP context on port 161 and creates a
 * blocking SnmpGetter for each OID in order. Entry i of the result holds the value string for OID
 * i, or null when no value came back.
 */
package app.snmp;

import java.io.IOException;
import java.util.Vector;

import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.varbind;

public class SnmpFetcher
{
  public String[] fetchAll(Vector oids, String community, String host)
  {
    boolean halted = SnmpWalker.halted;
    SnmpGetter[] getters = new SnmpGetter[oids.size()];
    String[] result = new String[oids.size()];
    SnmpContext context = null;
    try
    {
      context = new SnmpContext(host, 161);
      for (int i = 0; i < oids.size(); ++i) {
        getters[i] = new SnmpGetter(context, 
          community, oids.elementAt(i).toString());
        if (getters[i].getResult() != null)
          result[i] = ((varbind)getters[i].getResult()).getValue().toString();
        if ((halted) || (halted))
        {
          return result;
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    } catch (PduException e) {
      e.printStackTrace();
    } finally {
      // Runs on success, on early return and after caught errors; after an IOException or
      // PduException, the partly filled array is returned.
      if (context != null) context.destroy();
    }
    return result;
  }

  public static void main(String[] args)
  {
  }
}
