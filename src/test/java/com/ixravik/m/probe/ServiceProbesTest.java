package com.ixravik.m.probe;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** JDBC, FTP, DNS and HTTP-crawl probes against H2 and small servers on 127.0.0.1; the settings of the COM tests. */
public class ServiceProbesTest {

	@Test
	public void dbJobRunsItsQueryOnH2AndFailsOnAnUnknownDatabase() {
		DbJob job = new DbJob();
		job.setTargetAddress("127.0.0.1");
		job.setTimeout(5);
		job.setDriverName("org.h2.Driver");
		job.setUrl("jdbc:h2:mem:dbjobtest");
		job.setUserName("sa");
		job.setPassWord("");
		job.setCommand("SELECT 1");
		RunConfig ok = job.test();
		assertTrue(ok.getMessage(), ok.isRunning());
		assertTrue(ok.getResponseTime() >= 0);

		// IFEXISTS=TRUE makes H2 refuse to create a database that does not exist yet, so the
		// connect fails and the job reports -1 as its response time.
		job.setUrl("jdbc:h2:mem:other;IFEXISTS=TRUE");
		RunConfig bad = job.test();
		assertFalse(bad.isRunning());
		assertEquals(-1, bad.getResponseTime());
	}

	@Test
	public void dbJobClosesItsConnectionAfterTheRun() throws Exception {
		// This connection is opened first so that the named in-memory database outlives the job's
		// own connect and close, because H2 drops an in-memory database when its last connection
		// closes. It also lets the test count sessions afterwards.
		java.sql.Connection own = java.sql.DriverManager.getConnection("jdbc:h2:mem:dbjobclose");
		DbJob job = new DbJob();
		job.setTargetAddress("127.0.0.1");
		job.setTimeout(5);
		job.setDriverName("org.h2.Driver");
		job.setUrl("jdbc:h2:mem:dbjobclose");
		job.setUserName("sa");
		job.setPassWord("");
		job.setCommand("SELECT 1");
		assertTrue(job.test().isRunning());
		java.sql.ResultSet rs = own.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS");
		rs.next();
		// A count of 1 means only the test's own session is left; a connection the job left open
		// would raise the count to 2.
		assertEquals(1, rs.getInt(1));
		own.close();
	}

	/** Answers an FTP login and a passive LIST with two file names. */
	static ServerSocket ftpServer(final StringBuffer got) throws Exception {
		final ServerSocket s = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread() {
			public void run() {
				try {
					// The server accepts exactly one control connection, so each call to ftpServer
					// serves one login.
					Socket c = s.accept();
					BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream()));
					OutputStream out = c.getOutputStream();
					// The greeting goes out before any command is read, since an FTP client waits
					// for the 220 line first.
					out.write("220 ready\r\n".getBytes());
					ServerSocket data = null;
					String line;
					while ((line = in.readLine()) != null) {
						// Each command line is appended with a '|' separator, so the test can
						// compare the whole command sequence as one string.
						got.append(line).append('|');
						String reply;
						if (line.startsWith("USER")) reply = "331 password please";
						else if (line.startsWith("PASS")) reply = line.endsWith("secret") ? "230 in" : "530 denied";
						else if (line.startsWith("PASV")) {
							data = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
							int p = data.getLocalPort();
							// The data port is split into a high byte and a low byte. Port 50000
							// becomes 195,80, because 195*256+80 is 50000.
							reply = "227 Entering Passive Mode (127,0,0,1," + (p / 256) + "," + (p % 256) + ")";
						} else if (line.startsWith("LIST")) {
							// The 150 reply comes before the data connection is accepted. Closing
							// the data socket marks the end of the listing, and the 226 reply
							// follows through the shared write below.
							out.write("150 here\r\n".getBytes());
							Socket d = data.accept();
							d.getOutputStream().write("a.txt\r\nb.txt\r\n".getBytes());
							d.close();
							reply = "226 done";
						} else if (line.startsWith("QUIT")) reply = "221 bye";
						else reply = "200 ok";
						out.write((reply + "\r\n").getBytes());
					}
					c.close();
				} catch (Exception e) {
				}
			}
		};
		// The thread is a daemon, so a client that never sends QUIT cannot keep the JVM alive.
		t.setDaemon(true);
		t.start();
		return s;
	}

	@Test
	public void ftpTestLogsInAndListsTheDirectory() throws Exception {
		StringBuffer got = new StringBuffer();
		ServerSocket server = ftpServer(got);
		try {
			FtpTestTask job = new FtpTestTask();
			job.setTargetAddress("127.0.0.1");
			job.setFtpPort(server.getLocalPort());
			job.setTimeout(5);
			job.setUserName("alice");
			job.setPassWord("secret");
			RunConfig r = job.test();
			// The exact sequence shows the probe uses passive mode and ends its session with QUIT.
			assertEquals("USER alice|PASS secret|PASV|LIST|QUIT|", got.toString());
			assertTrue(r.getLabel(), r.getFlag());
		} finally {
			server.close();
		}
	}

	@Test
	public void ftpTestFailsOnWrongPasswordAndClosedPort() throws Exception {
		StringBuffer got = new StringBuffer();
		ServerSocket server = ftpServer(got);
		FtpTestTask job = new FtpTestTask();
		job.setTargetAddress("127.0.0.1");
		job.setTimeout(5);
		job.setUserName("alice");
		job.setPassWord("wrong");
		try {
			job.setFtpPort(server.getLocalPort());
			assertFalse(job.test().getFlag());
		} finally {
			server.close();
		}
		// The FTP server is already closed at this point, so this run checks the
		// connection-failure path with the same settings.
		job.setFtpPort(NetworkProbesTest.closedPort());
		assertFalse(job.test().getFlag());
	}

	/** Answers the first query with one address record (name as a pointer), refuses the second. */
	@Test
	public void dnsLookupPassesOnAnAnswerAndFailsWhenRefused() throws Exception {
		final DatagramSocket dns = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		// This one-element array lets the anonymous thread hand the last query it received back to
		// the test thread.
		final byte[][] query = new byte[1][];
		Thread t = new Thread() {
			public void run() {
				try {
					// The responder answers exactly two queries: the first with one answer record,
					// the second with a refused code.
					for (int i = 0; i < 2; i++) {
						byte[] b = new byte[512];
						DatagramPacket p = new DatagramPacket(b, b.length);
						dns.receive(p);
						int n = p.getLength();
						query[0] = java.util.Arrays.copyOf(b, n);
						byte[] answer = { (byte) 0xc0, 12, 0, 1, 0, 1, 0, 0, 0, 60, 0, 4, 10, 1, 2, 3 };
						// The reply starts as a copy of the query, so its ID and question section
						// match what the resolver sent. The first reply gets extra room, and the
						// answer record is copied in after the question.
						byte[] r = java.util.Arrays.copyOf(b, i == 0 ? n + answer.length : n);
						// Setting the top bit of the flags byte marks the message as a response,
						// as the DNS header defines it. The query's opcode and recursion bit are
						// kept.
						r[2] = (byte) (0x80 | b[2]);
						r[3] = (byte) (i == 0 ? 0x80 : 0x85); // no error / refused
						if (i == 0) {
							r[7] = 1;
							System.arraycopy(answer, 0, r, n, answer.length);
						}
						dns.send(new DatagramPacket(r, r.length, p.getSocketAddress()));
					}
				} catch (Exception e) {
				}
			}
		};
		t.setDaemon(true);
		t.start();
		try {
			DnsLookup job = dnsLookup(dns.getLocalPort());
			RunConfig ok = job.test();
			byte[] q = query[0];
			assertTrue(new String(q, "ISO-8859-1").indexOf("www.example.org") != -1);
			// A question ends with a 2-byte type and a 2-byte class, so the byte three from the
			// end is the low byte of the type.
			assertEquals(1, q[q.length - 3]); // type A
			assertTrue(ok.getLabel(), ok.getFlag());
			assertEquals(2, ok.getRetries());
			assertEquals(1, job.getHostAddress().size());

			RunConfig refused = job.test();
			assertFalse(refused.getFlag());
			assertEquals(4, refused.getRetries());
		} finally {
			dns.close();
		}
	}

	/** A lookup of www.example.org asked of the responder on this port. */
	static DnsLookup dnsLookup(int port) {
		DnsLookup job = new DnsLookup();
		job.setTargetAddress("127.0.0.1");
		job.setDnsPort(port);
		job.setTimeout(2);
		job.setLookUpAddress("www.example.org");
		return job;
	}

	/** Answers with one address record, then AAAA and A glue as additional records. */
	@Test
	public void dnsLookupSkipsTheDataOfAnAaaaRecord() throws Exception {
		final DatagramSocket dns = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread() {
			public void run() {
				try {
					byte[] b = new byte[512];
					DatagramPacket p = new DatagramPacket(b, b.length);
					dns.receive(p);
					byte[] records = { (byte) 0xc0, 12, 0, 1, 0, 1, 0, 0, 0, 60, 0, 4, 10, 1, 2, 3,
							(byte) 0xc0, 12, 0, 28, 0, 1, 0, 0, 0, 60, 0, 16, 32, 1, 13, (byte) 0xb8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 83,
							(byte) 0xc0, 12, 0, 1, 0, 1, 0, 0, 0, 60, 0, 4, 10, 0, 0, 83 };
					// The reply uses the same layout as in the previous test: the copied query,
					// followed by one answer record and then two additional records.
					byte[] r = java.util.Arrays.copyOf(b, p.getLength() + records.length);
					r[2] = (byte) (0x80 | b[2]);
					r[3] = (byte) 0x80;
					r[7] = 1; // one answer
					r[11] = 2; // two additional records
					System.arraycopy(records, 0, r, p.getLength(), records.length);
					dns.send(new DatagramPacket(r, r.length, p.getSocketAddress()));
				} catch (Exception e) {
				}
			}
		};
		t.setDaemon(true);
		t.start();
		try {
			DnsLookup job = dnsLookup(dns.getLocalPort());
			RunConfig r = job.test();
			assertTrue(r.getLabel(), r.getFlag());
			// A count of one means the parser stepped over the 16 data bytes of the AAAA record,
			// and did not add the A record that sits in the additional section.
			assertEquals(1, job.getHostAddress().size());
		} finally {
			dns.close();
		}
	}

	@Test
	public void crawlJobFailsWhenNoRequestIsMade() throws Exception {
		ServerSocket http = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		// With a 200 ms accept timeout, a job that never connected makes accept throw
		// SocketTimeoutException, which counts as a pass; an accepted connection reaches fail
		// instead.
		http.setSoTimeout(200);
		try {
			CrawlJob job = new CrawlJob();
			job.setTargetAddress("127.0.0.1");
			job.setHttpPort(http.getLocalPort());
			job.setTimeout(2);
			RunConfig r = job.test();
			try {
				http.accept().close();
				fail("the crawl made a request");
			} catch (java.net.SocketTimeoutException e) {
			}
			assertFalse(r.getFlag());
		} finally {
			http.close();
		}
	}

	/** Serves /a linking to /b and /b linking back to /a; /stall sends part of a page and then stops sending. */
	static class LinkedPages implements HttpHandler {
		public void handle(HttpExchange x) throws java.io.IOException {
			String path = x.getRequestURI().getPath();
			String base = "http://127.0.0.1:" + x.getLocalAddress().getPort();
			x.getResponseHeaders().add("Content-Type", "text/html");
			// A length of 0 makes the server use chunked encoding, so the body stays open until it
			// is closed. This is what lets /stall flush part of a page and then keep the response
			// unfinished.
			x.sendResponseHeaders(200, 0);
			OutputStream out = x.getResponseBody();
			// The body is one absolute URL. /a links to /b, and every other path, including /b and
			// /stall, links to /a.
			out.write((path.equals("/a") ? base + "/b" : base + "/a").getBytes());
			out.flush();
			if (path.equals("/stall")) {
				try {
					// This wait holds the response open longer than the test's 20 s limit, so the
					// test passes only if the crawl gives up by itself.
					Thread.sleep(30000);
				} catch (InterruptedException e) {
				}
			}
			out.close();
		}
	}

	@Test(timeout = 20000)
	public void crawlEndsOnPagesThatLinkEachOtherAndOnAPageThatStalls() throws Exception {
		HttpServer http = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", new LinkedPages());
		// Without an executor, HttpServer runs its handlers on the thread created by start(), so a
		// stalled handler would block every other request.
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		http.start();
		try {
			String base = "http://127.0.0.1:" + http.getAddress().getPort();
			CrawlJob job = new CrawlJob();
			job.setTargetAddress("127.0.0.1");
			job.setOutOfDomain(true);
			job.setTimeout(2);
			CrawlJob.setTimings(job, new java.util.Vector());
			java.util.Vector stats = new java.util.Vector();
			// stats gets one entry per fetched page. Two entries show that the loop between /a and
			// /b stopped after each page was fetched once.
			assertTrue(CrawlJob.callCrawlUrl(job, base + "/a", stats, new java.util.Vector()));
			assertEquals(2, stats.size()); // /a and /b, each once

			long start = System.currentTimeMillis();
			assertFalse(CrawlJob.callCrawlUrl(job, base + "/stall", stats, new java.util.Vector()));
			// The job's timeout is 2 s, and an elapsed time under 10 s shows the crawl ends well
			// before the 30 s stall finishes.
			assertTrue(System.currentTimeMillis() - start < 10000);
		} finally {
			http.stop(0);
		}
	}

	@Test
	public void comTestsKeepTheStoredSettingsWhereTheirComCallReadsThem() {
		java.util.Properties row = new java.util.Properties();
		row.put("", "v"); // every column of a stored test sits under the hidden key ""
		com.ixravik.monitor.alarm.SnmpGetter builder = new com.ixravik.monitor.alarm.SnmpGetter();
		// Each concatenation equals a string of v's only if every field holds "v"; a null field
		// would add "null" to the string instead.
		PingTarget https = (PingTarget) builder.buildHttpsTest("", row, null);
		assertEquals("vvvv", https.serverName + https.localAddress + https.localName + https.extraInfo);
		ResponseTarget http = (ResponseTarget) builder.buildHttpTest("", row, null);
		assertEquals("vvvv", http.domain + http.host + http.path + http.userId);
		TestJob list = (TestJob) builder.buildListTest("", row, null);
		assertEquals("vv", list.primaryHost + list.proxyHost);
		ThresholdTestJob2 service = (ThresholdTestJob2) builder.buildServiceTest("", row, null);
		assertEquals("vvv", service.domain + service.primaryAddress + service.secondaryAddress);
	}
}
