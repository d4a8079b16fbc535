/*
 * One agent serves the whole class: a two-column table under TABLE and a counter outside it.
 * Column 1 holds 1 and 2, and column 2 holds eth0 and eth1. The tests check four clients against
 * it: the snmp2 walker, the snmp3 reader, the single-value client and the westhawk-based app
 * walker.
 */
package snmp2;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Walking a table and reading single values from snmpd on loopback. */
public class TableWalkTest {
    static LoopbackAgent agent;
    static final String TABLE = "1.3.6.1.4.1.99999.1";

    @BeforeClass
    public static void startAgent() throws Exception {
        agent = new LoopbackAgent(
                "override .1.3.6.1.4.1.99999.1.1.1 integer 1",
                "override .1.3.6.1.4.1.99999.1.1.2 integer 2",
                "override .1.3.6.1.4.1.99999.1.2.1 octet_str eth0",
                "override .1.3.6.1.4.1.99999.1.2.2 octet_str eth1",
                "override .1.3.6.1.4.1.99999.2.1 counter 3000000000");
    }

    @AfterClass
    public static void stopAgent() {
        agent.stop();
    }

    @Test
    public void freshWalkerReturnsTheTableByColumn() {
        SnmpTableWalker walker = new SnmpTableWalker();
        walker.configure("127.0.0.1", "public", agent.port, TABLE, "2");
        Vector rows = walker.getRows();
        // The walker's result is column-major, with one inner list per column and values in row
        // order.
        assertEquals(Arrays.asList(Arrays.asList("1", "2"), Arrays.asList("eth0", "eth1")), rows);
        assertEquals(0, SnmpClient.mode);
    }

    @Test
    public void prefixQueryKeepsOnlyThatColumnAsRows() {
        snmp3.SnmpTableReader reader = new snmp3.SnmpTableReader();
        reader.configure("127.0.0.1", "public", agent.port, TABLE, 2);
        // Querying the .2 prefix gives one row per table row, each holding only that column's
        // value.
        assertEquals(Arrays.asList(Arrays.asList("eth0"), Arrays.asList("eth1")), reader.queryOne(TABLE + ".2"));
    }

    @Test
    public void clientReadsACounterAboveTwoToThe31() {
        SnmpClient client = new SnmpClient();
        client.configure("127.0.0.1", "public", agent.port, "1.3.6.1.4.1.99999.2.1");
        // 3000000000 is above 2^31 − 1 = 2147483647, so it would not fit in a Java int.
        assertEquals("3000000000", client.fetch());
    }

    @Test
    public void walkerSendsItsCommunityAndEndsOnATimeout() throws Exception {
        app.snmp.SnmpWalker walker = new app.snmp.SnmpWalker(
                new uk.co.westhawk.snmp.stack.SnmpContext("127.0.0.1", agent.port), "public", TABLE);
        // The walk covers the four cells .1.1, .1.2, .2.1 and .2.2 and stops before 99999.2.1,
        // which lies outside TABLE. Index 3 is the last cell, .2.2, whose value is eth1.
        assertEquals(4, walker.getCount());
        assertEquals("eth1", ((uk.co.westhawk.snmp.stack.varbind) walker.getRow(3)).getValue().toString());
        // snmpd does not answer another community: the walk times out and ends empty
        walker = new app.snmp.SnmpWalker(
                new uk.co.westhawk.snmp.stack.SnmpContext("127.0.0.1", agent.port), "private", TABLE);
        assertEquals(0, walker.getRows().size());
    }
}
