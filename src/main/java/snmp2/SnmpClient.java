/*
 * Stores an agent's host, community and port, and optionally an OID, through configure; fetch
 * reads that OID, and query reads any other. Each query opens its own SnmpContext, asks SnmpGetter
 * for the value and returns its text. It returns null when there is no result or when any
 * exception occurs.
 */
package snmp2;

import app.snmp.SnmpGetter;

import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.varbind;

/** SNMP GET client: reads the configured OID, or any OID, from one agent. */
public class SnmpClient
{
	public static int mode = 0;

	String host;
	String community;
	int port;
	String oid;

	public void configure(String host, String community, int port, String oid)
	{
		configure(host, community, port);
		this.oid = oid;
	}

	public void configure(String host, String community, int port)
	{
		this.host = host;
		this.community = community;
		this.port = port;
	}

	public String fetch()
	{
		return query(oid);
	}

	public String query(String oid)
	{
		SnmpContext context = null;
		try
		{
			context = new SnmpContext(host, port);
			varbind vb = (varbind) new SnmpGetter(context, community, oid).getResult();
			return vb == null ? null : vb.getValue().toString();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
		finally
		{
			// Runs on success and on failure alike, so every query releases the context it opened.
			if (context != null) context.destroy();
		}
	}
}
