/*
 * configure passes "1" as the last argument of the inherited five-argument configure, and
 * getRootOid returns the inherited rootOid.
 */
package snmp2;

/** Walks the subtree under one root OID into a single column. */
public class SnmpWalker extends SnmpTableWalker
{
	public void configure(String host, String community, int port, String rootOid)
	{
		configure(host, community, port, rootOid, "1");
	}

	public String getRootOid()
	{
		return rootOid;
	}
}
