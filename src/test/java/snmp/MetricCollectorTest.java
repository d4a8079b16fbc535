/*
 * Checks interface utilisation arithmetic in CollectionSession from two counter samples, and SNMP
 * fetching against local agents. A LoopbackAgent serves fixed counters for SnmpFetcher, and a raw
 * UDP socket stands in for an agent for SnmpValueFetcher by turning the request it receives into a
 * response. Each fetch test binds port 161 on its own 127.0.0.x address so the agents do not
 * clash, and each agent is stopped or closed in a finally block.
 */
package snmp;

import static org.junit.Assert.*;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;

import app.snmp.SnmpFetcher;
import snmp2.LoopbackAgent;

/** Interface utilisation (MetricCollector) and the interface table reader. */
public class MetricCollectorTest {

    @Test(expected = IllegalArgumentException.class)
    public void collectorStopsAtTheHiddenHomeProperty() {
        new MetricCollector();
    }

    @Test
    public void utilisationOverOneSecondFromCountersAboveTwoToThe31() {
        // Each run takes in-octets, out-octets and interface speed in bit/s, and the first
        // counters exceed Integer.MAX_VALUE, so the differences must be taken without int
        // overflow.
        CollectionSession session = new CollectionSession("1");
        session.run(new String[] {"3000000000", "4000000000", "10000000"});
        session.run(new String[] {"3000125000", "4000250000", "10000000"});
        // 125000 octets in and 250000 out in 1 s on a 10 Mbit/s interface
        assertEquals(Integer.valueOf(10), session.getFirstMetric());
        assertEquals(Integer.valueOf(20), session.getSecondMetric());
        assertEquals(Integer.valueOf(30), session.getCombinedMetric());
        assertEquals(Integer.valueOf(-10), session.getDifferenceMetric());
    }

    @Test
    public void noCapacityGivesZeroUtilisation() {
        // A speed of 0 must yield 0 utilisation rather than a division error.
        CollectionSession session = new CollectionSession("0");
        session.run(new String[] {"1", "1", "0"});
        session.run(new String[] {"9", "9", "0"});
        assertEquals(Integer.valueOf(0), session.getFirstMetric());
        assertEquals(Integer.valueOf(0), session.getCombinedMetric());
    }

    @Test
    public void fetcherReadsTheCountersAndClosesItsContext() throws Exception {
        // the fetcher asks port 161: the agent listens there too
        LoopbackAgent agent = new LoopbackAgent("agentaddress udp:127.0.0.1:161",
                "override .1.3.6.1.4.1.99997.1 counter 3000000000", "override .1.3.6.1.4.1.99997.2 counter 42");
        try {
            // Threads alive before the fetch are noted, so only threads the fetch itself starts
            // are checked afterwards.
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            Vector oids = new Vector();
            oids.addElement("1.3.6.1.4.1.99997.1");
            oids.addElement("1.3.6.1.4.1.99997.2");
            // Values come back as strings, in the order the OIDs were asked for.
            String[] row = new SnmpFetcher().fetchAll(oids, "public", "127.0.0.1");
            assertArrayEquals(new String[] {"3000000000", "42"}, row);
            // the receiver thread of an SNMP context ends once the context is destroyed
            for (Thread t : Thread.getAllStackTraces().keySet())
                if (!before.contains(t) && t.getName().startsWith("127.0.0.1_161")) {
                    // Waits up to 3 s for each new thread named after the agent's address and
                    // port, then requires it to have ended.
                    t.join(3000);
                    assertFalse(t.getName(), t.isAlive());
                }
        } finally {
            agent.stop();
        }
    }

    @Test
    public void fetcherLeavesNoValueForAnUnservedOidAndReadsTheNext() throws Exception {
        LoopbackAgent agent = new LoopbackAgent("agentaddress udp:127.0.0.3:161",
                "override .1.3.6.1.4.1.99997.2 counter 42");
        try {
            Vector oids = new Vector();
            oids.addElement("1.3.6.1.4.1.99997.1"); // not served: the get gives no varbind
            oids.addElement("1.3.6.1.4.1.99997.2");
            // The unserved OID leaves null in its slot, and the fetch still goes on to read the
            // next OID.
            assertArrayEquals(new String[] {null, "42"}, new SnmpFetcher().fetchAll(oids, "public", "127.0.0.3"));
        } finally {
            agent.stop();
        }
    }

    @Test
    public void valueFetcherGivesNoValueForAGetWithoutAnswerAfterAnAnsweredOne() throws Exception {
        // the fetcher asks port 161 with the hidden community "", which snmpd refuses: a socket answers the first get
        final DatagramSocket agent = new DatagramSocket(161, InetAddress.getByName("127.0.0.4"));
        try {
            new Thread() {
                public void run() {
                    try {
                        byte[] b = new byte[512];
                        DatagramPacket p = new DatagramPacket(b, b.length);
                        agent.receive(p);
                        // the get-response: its varbind's NULL (05 00) becomes INTEGER 42, so four lengths grow by one
                        int n = p.getLength(), list = 11 + b[10] + 6;
                        byte[] r = Arrays.copyOf(b, n + 1);
                        // 0xa2 is the BER tag of a GetResponse-PDU, which turns the echoed
                        // GetRequest into an answer.
                        r[7] = (byte) 0xa2;
                        // Bytes 1, 8, list+1 and list+3 are the lengths of the message, the PDU,
                        // the varbind list and the varbind; each grows by one for the extra value
                        // byte.
                        r[1]++; r[8]++; r[list + 1]++; r[list + 3]++;
                        // The last two bytes become INTEGER tag 2 and length 1, and the appended
                        // byte holds 42.
                        r[n - 2] = 2; r[n - 1] = 1; r[n] = 42;
                        agent.send(new DatagramPacket(r, r.length, p.getSocketAddress()));
                    } catch (Exception e) {
                    }
                }
            }.start();
            SnmpValueFetcher fetcher = new SnmpValueFetcher();
            // The thread answers only the first datagram it receives, so this get succeeds and the
            // next one gets no reply.
            assertEquals("42", fetcher.fetchValue("127.0.0.4", "1.3.6.1.4.1.99997.1"));
            assertNull(fetcher.fetchValue("127.0.0.4", "1.3.6.1.4.1.99997.2")); // times out
        } finally {
            agent.close();
        }
    }

    @Test
    public void interfaceTableReaderStopsAtTheHiddenOid() {
        // An empty row list, not an exception, is expected.
        assertTrue(new SnmpTableReader("127.0.0.1").getRows().isEmpty());
    }
}
