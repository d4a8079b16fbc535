/*
 * Plain holder of an agent's host and community in package-visible fields, set once in the
 * constructor.
 */
package snmp;

/** The agent (host and community) that one collection reads from. */
public class SnmpSession {
    String host;
    String community;

    public SnmpSession(String host, String community) {
        this.host = host;
        this.community = community;
    }
}
