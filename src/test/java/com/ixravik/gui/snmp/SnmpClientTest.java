/*
 * Starts a real snmpd on a free loopback UDP port, serving two fixed string values under one OID
 * subtree. It then drives SnmpClient against it, once for a single get and once for a walk. The
 * agent process is started once before all tests and destroyed after them.
 */
package com.ixravik.gui.snmp;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The SNMP session (SnmpClient as SnmpSession) against snmpd on loopback. */
public class SnmpClientTest {
    static Process agent;
    static int port;

    @BeforeClass
    public static void startAgent() throws Exception {
        // Binding port 0 lets the system pick a free UDP port; the probe socket is closed so snmpd
        // can bind that number.
        DatagramSocket probe = new DatagramSocket(0);
        port = probe.getLocalPort();
        probe.close();
        File dir = Files.createTempDirectory("b-snmpd").toFile();
        File conf = new File(dir, "snmpd.conf");
        FileWriter w = new FileWriter(conf);
        w.write("rocommunity public 127.0.0.1\n"
                + "override .1.3.6.1.4.1.99998.1.1 octet_str eth0\n"
                + "override .1.3.6.1.4.1.99998.1.2 octet_str eth1\n");
        w.close();
        File log = new File(dir, "log.txt");
        // -f keeps snmpd in the foreground so destroy() stops it, -C skips the default config
        // files so only the written one applies, and -Lo logs to stdout, which is redirected into
        // log.txt.
        ProcessBuilder pb = new ProcessBuilder("/usr/sbin/snmpd", "-f", "-Lo", "-C", "-c", conf.getPath(),
                "udp:127.0.0.1:" + port).redirectErrorStream(true).redirectOutput(log);
        pb.environment().put("MIBS", "");
        // MIB loading is pointed at the fresh temp directory, which holds no MIB files, so the
        // agent works only from the numeric OIDs in the config.
        pb.environment().put("MIBDIRS", dir.getPath());
        agent = pb.start();
        // Polls the log for the startup banner up to 100 times at 50 ms, about 5 s in all, before
        // any test sends a request; if it never appears the tests run anyway.
        for (int i = 0; i < 100 && !new String(Files.readAllBytes(log.toPath())).contains("NET-SNMP version"); i++)
            Thread.sleep(50);
    }

    @AfterClass
    public static void stopAgent() {
        agent.destroy();
    }

    @Test
    public void sessionGetsTheValueOfItsOid() {
        SnmpClient session = new SnmpClient("127.0.0.1", "public", port);
        session.setOid("1.3.6.1.4.1.99998.1.2");
        // fetch returns a Vector whose first element is the value at the OID set just before, here
        // the second override.
        assertEquals("eth1", session.fetch().elementAt(0));
    }

    @Test
    public void walkEndsAfterTheFirstAnswerWithItsHiddenMarker() {
        // update() takes every answer that contains the hidden marker "": the walk stops at once and counts none
        SnmpClient session = new SnmpClient("127.0.0.1", "public", port);
        session.setOid("1.3.6.1.4.1.99998.1");
        assertEquals(new Vector(), session.fetchValues());
    }
}
