package com.ixravik.m.probe;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** SNMP probes against Debian's snmpd, started on 127.0.0.1 at a free UDP port. */
public class SnmpProbesTest {

	static Process snmpd;
	static int port;
	static File conf;

	@BeforeClass
	public static void startSnmpd() throws Exception {
		DatagramSocket s = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		port = s.getLocalPort();
		s.close();
		File dir = File.createTempFile("snmpd", "");
		dir.delete();
		dir.mkdir();
		conf = new File(dir, "snmpd.conf");
		FileWriter w = new FileWriter(conf);
		w.write("rocommunity public 127.0.0.1\nsysLocation testlab\nsysContact tester\nsysName probe-host-one\n");
		w.close();
		snmpd = startAgent(port);
		Thread.sleep(800);
		System.setProperty("rp.database.url", "jdbc:h2:mem:snmpprobes;DB_CLOSE_DELAY=-1");
	}

	static Process startAgent(int port) throws Exception {
		return new ProcessBuilder("/usr/sbin/snmpd", "-f", "-Lo", "-C", "-c", conf.getPath(), "udp:127.0.0.1:" + port)
				.redirectErrorStream(true).redirectOutput(new File(conf.getParentFile(), "log" + port)).start();
	}

	@AfterClass
	public static void stopSnmpd() {
		if (snmpd != null)
			snmpd.destroy();
	}

	@Test
	public void oidConditionTestAsksPort161WithTheEmptyCommunity() throws Exception {
		// the service builds the test without a community, so it asks with "" (snmpd refuses an
		// empty community, so no agent here answers it)
		DatagramSocket agent = new DatagramSocket(161, InetAddress.getByName("127.0.0.1"));
		agent.setSoTimeout(3000);
		try {
			java.util.Properties row = new java.util.Properties();
			row.put("", "1.3.6.1.2.1.1.6.0"); // every column of the stored test sits under the hidden key ""
			Settings job = new com.ixravik.monitor.alarm.SnmpGetter().buildOidValueTest("", row, null);
			job.setTargetAddress("127.0.0.1");
			job.setTimeout(1);
			RunConfig r = job.test();
			byte[] b = new byte[512];
			agent.receive(new java.net.DatagramPacket(b, b.length));
			assertEquals(0x30, b[0]); // message, then version and community
			assertEquals(0x04, b[5]);
			assertEquals(0, b[6]); // the community is empty
			assertFalse(r.getFlag());
			assertEquals(1, r.getRetries());
		} finally {
			agent.close();
		}
	}

	@Test
	public void snmpGetTestReadsTheServedValueAndFailsOnAnUnservedOidOrAWrongCommunity() throws Exception {
		// the converter asks port 161, so a second snmpd serves there for this test
		Process agent = startAgent(161);
		try {
			Thread.sleep(800);
			ConnectionProperties job = new ConnectionProperties();
			job.setTargetAddress("127.0.0.1");
			job.setCommunity("public");
			job.setOID("1.3.6.1.2.1.1.5.0");
			job.setTimeout(5);
			RunConfig r = job.test();
			assertTrue(r.getFlag());
			assertEquals("probe-host-one", r.getProperty("0"));
			job.setOID("1.3.6.1.2.1.1.99.0");
			r = job.test();
			assertFalse(r.getFlag());
			assertEquals(-1, r.getMode());
			assertNull(r.getProperty("0"));
			job.setOID("1.3.6.1.2.1.1.5.0");
			job.setCommunity("wrongcomm");
			r = job.test();
			assertFalse(r.getFlag());
			assertEquals("timeout 127.0.0.1", r.getLabel());
		} finally {
			agent.destroy();
			agent.waitFor();
		}
	}

	@Test
	public void snmpWalkWithThresholdsGetsNoRowsFromTheWalker() {
		// the walk (gui.snmp.SnmpClient.fetchValues) returns no rows, so the test reports a failure
		SnmpThresholdJob job = new SnmpThresholdJob();
		job.setTargetAddress("127.0.0.1");
		job.setPort(port);
		job.setCommunity("public");
		job.setOID("1.3.6.1.2.1.1");
		job.setTimeout(3);
		RunConfig r = job.test();
		assertFalse(r.getFlag());
		assertEquals(-1, r.getMode());
	}

	@Test
	public void snmpThresholdQueryThatFailsReportsTheFailureCode() {
		// the query asks for a hidden OID (""), which the agent cannot answer
		ThresholdTestJob job = new ThresholdTestJob();
		job.setTargetAddress("127.0.0.1");
		job.setSmtpPort(port);
		job.setCommunity("public");
		job.setTimeout(3);
		RunConfig r = job.test();
		assertFalse(r.getFlag());
		assertEquals(1, r.getRetries());
	}

	@Test
	public void snmpTableTestWhoseSendingThrowsReportsTheFailureCode() {
		// made as Quartz makes it, with no subtest type: reading its OID list throws NullPointerException
		SnmpTestJob job = new SnmpTestJob();
		job.setTargetAddress("127.0.0.1");
		job.setTimeout(3);
		RunConfig r = job.test();
		assertFalse(r.getFlag());
		assertEquals(1, r.getRetries());
	}

	@Test
	public void propertyResolverReadsEachOidAndClosesItsContexts() throws Exception {
		java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
		com.ixravik.snmp.SnmpPropertyResolver resolver = new com.ixravik.snmp.SnmpPropertyResolver();
		resolver.configure("127.0.0.1", port, "public");
		java.util.Properties oids = new java.util.Properties();
		oids.setProperty("name", "1.3.6.1.2.1.1.5.0");
		oids.setProperty("location", "1.3.6.1.2.1.1.6.0");
		java.util.Properties values = resolver.resolveProperties(oids);
		assertEquals("probe-host-one", values.getProperty("1.3.6.1.2.1.1.5.0"));
		assertEquals("testlab", values.getProperty("1.3.6.1.2.1.1.6.0"));
		// the receiver thread of each SNMP context ends once the context is destroyed
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (!before.contains(t) && t.getName().startsWith("127.0.0.1_" + port)) {
				t.join(3000);
				assertFalse(t.getName(), t.isAlive());
			}
	}

	@Test
	public void snmpPollStopsAtTheOidNameMap() {
		// ProbeJob looks the OID up by name in the database (hidden SQL): nothing is found
		ProbeJob job = new ProbeJob();
		job.setTargetAddress("127.0.0.1");
		job.setOID("sysLocation");
		job.setTimeout(3);
		RunConfig r = job.test();
		assertFalse(r.getFlag());
		assertEquals(1, r.getRetries());
	}
}
