/*
 * configure passes the column count as decimal text to the inherited configure, and queryOne
 * returns fetchRows for the given prefix.
 */
package snmp3;

import java.util.Vector;

import snmp2.SnmpTableWalker;

/** Reads the columns of a table whose OIDs start with a prefix. */
public class SnmpTableReader extends SnmpTableWalker {

	public void configure(String host, String community, int port, String oid, int columns) {
		configure(host, community, port, oid, String.valueOf(columns));
	}

	public Vector queryOne(String prefix) {
		return fetchRows(prefix);
	}
}
