package snmp3;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import java.util.Vector;

import org.junit.Test;

import com.ixravik.snmp3.ComDispatchClient;

/** The snmp3 GET and walk demos: host, community and OID are hidden (""). */
public class DemosTest {

    @Test
    public void demosEndWithoutOutputOnTheHiddenOid() {
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            SnmpGetDemo.main(new String[0]);
            SnmpWalker.main(new String[0]);
        } finally {
            System.setOut(saved);
        }
        assertEquals("", out.toString().trim());
        assertFalse(SubtreeWalker.walkFlag);
    }

    /** No COM here: a refused call gives no table, and is not read as one. */
    @Test
    public void comClientGivesNoTableWhenTheComCallFails() {
        ComDispatchClient client = new ComDispatchClient();
        assertNull(client.buildParamTable("a", "b", new Vector()));
        assertNull(client.buildTableFromCall("a", "b", "c", "d", new Vector()));
        client.execute();
    }
}
