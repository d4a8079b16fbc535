/*
 * Tests the TCP connect, TCP timing, UDP echo and NTP probes against servers on loopback.
 * closedPort and acceptingServer are shared helpers, and the mail tests use closedPort as well.
 * closedPort hands out a port that was just freed. acceptingServer returns a listener whose daemon
 * thread accepts every connection and closes it at once. Each test checks the flag, retries, mode,
 * value or severity of the Guard that the probe returns.
 */
package com.ixravik.m.probe;

import static org.junit.Assert.*;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/** TCP connect, TCP connect time, UDP echo and NTP probes against servers on 127.0.0.1. */
public class NetworkProbesTest {

	/** A port on 127.0.0.1 that nothing listens on. */
	static int closedPort() throws Exception {
		// Binding to port 0 and closing at once leaves a port that nothing listens on, so a
		// connect to it is refused.
		ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int p = s.getLocalPort();
		s.close();
		return p;
	}

	static ServerSocket acceptingServer() throws Exception {
		final ServerSocket s = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread() {
			public void run() {
				try {
					while (true) {
						Socket c = s.accept();
						// Closing right after accept lets the connect succeed without any data
						// being exchanged.
						c.close();
					}
				} catch (Exception e) {
				}
			}
		};
		// A daemon thread; closing the server makes accept throw, which ends the loop.
		t.setDaemon(true);
		t.start();
		return s;
	}

	@Test
	public void connectJobPassesOnOpenPortAndFailsOnClosedPort() throws Exception {
		ServerSocket server = acceptingServer();
		try {
			ConnectJob job = new ConnectJob();
			job.setTargetAddress("127.0.0.1");
			job.setPortNo(server.getLocalPort());
			job.setTimeout(3);
			Guard ok = job.test();
			assertTrue(ok.getLabel(), ok.getFlag());
			assertTrue(ok.getMode() >= 1);

			job.setPortNo(closedPort());
			Guard refused = job.test();
			assertFalse(refused.getFlag());
			assertEquals(1, refused.getRetries());
			assertTrue(refused.getLabel(), refused.getLabel().indexOf("Connect") != -1);
		} finally {
			server.close();
		}
	}

	@Test
	public void pingJobMeasuresConnectTimeAndFailsOnClosedPort() throws Exception {
		ServerSocket server = acceptingServer();
		try {
			PingJob job = new PingJob();
			job.setTargetAddress("127.0.0.1");
			job.setTcpPort(server.getLocalPort());
			job.setTimeout(3);
			Guard ok = job.test();
			assertTrue(ok.getLabel(), ok.getFlag());

			job.setTcpPort(closedPort());
			assertFalse(job.test().getFlag());
		} finally {
			server.close();
		}
	}

	@Test
	public void connectThreadStopsWhenItsSocketIsClosedDuringAConnect() throws Exception {
		ServerSocket full = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		Socket a = new Socket("127.0.0.1", full.getLocalPort());
		Socket b = new Socket("127.0.0.1", full.getLocalPort()); // backlog full: the next connect waits
		try {
			ConnectJob job = new ConnectJob();
			job.setTargetAddress("127.0.0.1");
			job.setPortNo(full.getLocalPort());
			TcpConnectThread tc = new TcpConnectThread(job);
			tc.start();
			// The 500 ms pause lets the thread reach its blocked connect; closeSocket must then
			// end the thread within the 2-second join.
			Thread.sleep(500);
			assertTrue(tc.isAlive());
			tc.closeSocket();
			tc.join(2000);
			assertFalse(tc.isAlive());
		} finally {
			a.close();
			b.close();
			full.close();
		}
	}

	@Test
	public void probesFailOnUnknownHost() {
		ConnectJob job = new ConnectJob();
		job.setTargetAddress("no-such-host.invalid");
		job.setPortNo(80);
		Guard r = job.test();
		assertFalse(r.getFlag());
		// A failed name lookup is expected to give 5 retries and a mode of -1, which sets it apart
		// from a refused connect with 1 retry.
		assertEquals(5, r.getRetries());
		assertEquals(-1, r.getMode());
	}

	@Test
	public void echoCheckGetsItsDatagramBackOnPort7() throws Exception {
		EchoCheck job = new EchoCheck();
		job.setTargetAddress("127.0.0.1");
		assertFalse("nothing answers on port 7 yet", job.test().getFlag());

		// Binds the fixed echo port 7 on loopback; on many systems a port below 1024 needs extra
		// privileges.
		final DatagramSocket echo = new DatagramSocket(7, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread() {
			public void run() {
				try {
					byte[] b = new byte[512];
					while (true) {
						DatagramPacket p = new DatagramPacket(b, b.length);
						echo.receive(p);
						// Sends the same bytes, with the received length, back to the sender's
						// address.
						echo.send(new DatagramPacket(p.getData(), p.getLength(), p.getSocketAddress()));
					}
				} catch (Exception e) {
				}
			}
		};
		t.setDaemon(true);
		t.start();
		try {
			Guard r = job.test();
			assertTrue(r.getLabel(), r.getFlag());
			assertTrue(r.getMode() >= 0);
		} finally {
			echo.close();
		}
	}

	@Test
	public void ntpProbeSendsAClientRequestAndTimesTheReply() throws Exception {
		final DatagramSocket ntp = new DatagramSocket(0);
		final byte[] seen = new byte[1];
		Thread t = new Thread() {
			public void run() {
				try {
					byte[] b = new byte[512];
					DatagramPacket p = new DatagramPacket(b, b.length);
					ntp.receive(p);
					// The first byte is kept only for a 48-byte packet, the NTP header size. The
					// expected 0x1B means version 3, mode 3 (client).
					seen[0] = p.getLength() == 48 ? b[0] : 0;
					byte[] reply = new byte[48];
					reply[0] = 0x1C; // server, version 3, mode 4
					// The 300 ms delay before replying is why the measured value must be at least
					// 300 and below 1000.
					Thread.sleep(300);
					ntp.send(new DatagramPacket(reply, 48, p.getSocketAddress()));
				} catch (Exception e) {
				}
			}
		};
		t.setDaemon(true);
		t.start();
		try {
			NtpProbe job = new NtpProbe();
			job.setTargetAddress("127.0.0.1");
			job.setNtpPortNo(ntp.getLocalPort());
			Guard r = job.test();
			assertEquals(0x1B, seen[0]);
			assertTrue(r.getMessage(), r.isSuccess());
			assertTrue("" + r.getValue(), r.getValue() >= 300 && r.getValue() < 1000);
		} finally {
			ntp.close();
		}
	}

	@Test
	public void ntpProbeFailsWhenNoServerAnswers() throws Exception {
		NtpProbe job = new NtpProbe();
		job.setTargetAddress("127.0.0.1");
		job.setNtpPortNo(closedPort());
		Guard r = job.test();
		assertFalse(r.isSuccess());
		// When no reply comes, a severity of 1 is expected.
		assertEquals(1, r.getSeverity());
	}
}
