/*
 * Checks that building a MetricCollector throws, and that CollectionSession turns two counter
 * samples into whole-number utilisation percentages. It also checks that SnmpTableReader returns
 * no rows for the local address.
 */
package snmp;

import static org.junit.Assert.*;

import org.junit.Test;

/** Interface utilisation (MetricCollector) and the interface table reader. */
public class MetricCollectorTest {

    @Test(expected = IllegalArgumentException.class)
    public void collectorStopsAtTheHiddenHomeProperty() {
        new MetricCollector();
    }

    @Test
    public void utilisationOverOneSecondFromCountersAboveTwoToThe31() {
        CollectionSession session = new CollectionSession("1");
        // Each sample holds in-octets, out-octets and capacity in bit/s, and the second run is
        // measured against the first. The starting counts exceed Integer.MAX_VALUE, so they fit
        // only in a long.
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
        CollectionSession session = new CollectionSession("0");
        // A capacity of 0 yields 0 rather than a division error.
        session.run(new String[] {"1", "1", "0"});
        session.run(new String[] {"9", "9", "0"});
        assertEquals(Integer.valueOf(0), session.getFirstMetric());
        assertEquals(Integer.valueOf(0), session.getCombinedMetric());
    }

    @Test
    public void interfaceTableReaderStopsAtTheHiddenOid() {
        assertTrue(new SnmpTableReader("127.0.0.1").getRows().isEmpty());
    }
}
