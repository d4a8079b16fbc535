/*
 * Runs the mail probes against tiny servers that each test starts on 127.0.0.1. Server listens on
 * a free loopback port and serves each connection on its own thread. It sends the greeting first,
 * then reads each burst of bytes, appends it to got followed by '|', and writes whatever answer
 * returns. Subclasses change the replies and the point where the connection is dropped. Tests
 * check the probe's result and the exact command text the server received. stop() closes the
 * listening socket after every test, and that ends the accept loop.
 */
package com.ixravik.m.probe;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;

/** POP3, SMTP (+POP round trip) and IMAP probes against small servers on 127.0.0.1. */
public class MailProbesTest {

	/** Greets each client, then answers every chunk it receives; keeps what it got. */
	static class Server extends Thread {
		final ServerSocket socket;
		final String greeting;
		final StringBuffer got = new StringBuffer();

		Server(String greeting) throws Exception {
			// Port 0 picks a free port and 50 is the backlog. The socket is bound here, so a probe
			// can connect before run reaches accept.
			this.socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
			this.greeting = greeting;
			// A daemon thread, so an accept that is still blocked never keeps the JVM alive.
			setDaemon(true);
			start();
		}

		int port() {
			return socket.getLocalPort();
		}

		/**
		 * By default every chunk gets the POP reply "+OK".
		 */
		String answer(String chunk) {
			return "+OK\r\n";
		}

		/**
		 * By default a session is read until the client closes it.
		 */
		boolean closeAfter(String chunk) {
			return false;
		}

		public void run() {
			try {
				while (true) {
					// Each client gets its own thread, so a later probe run can connect while an
					// earlier session is still open.
					final Socket c = socket.accept();
					new Thread() {
						public void run() {
							try {
								InputStream in = c.getInputStream();
								OutputStream out = c.getOutputStream();
								// The greeting goes out before anything is read, because POP, SMTP
								// and IMAP servers speak first.
								out.write(greeting.getBytes("ISO-8859-1"));
								byte[] b = new byte[4096];
								int n;
								while ((n = in.read(b)) > 0) {
									// a command may come a byte at a time: take the whole burst
									Thread.sleep(30);
									// Drains what has arrived during the 30 ms wait into the rest
									// of the buffer. Each read is capped so that n never exceeds
									// 4096.
									while (in.available() > 0 && n < b.length)
										n += in.read(b, n, Math.min(in.available(), b.length - n));
									String chunk = new String(b, 0, n, "ISO-8859-1");
									// got is shared between the connection threads and the test
									// thread; the lock keeps each chunk and its '|' together.
									synchronized (got) {
										got.append(chunk).append('|');
									}
									// The chunk is recorded before answer is called, so an
									// override can look at everything received so far, this chunk
									// included.
									out.write(answer(chunk).getBytes("ISO-8859-1"));
									if (closeAfter(chunk))
										break;
								}
								// Any error, such as the socket closing in stop, ends this
								// connection thread silently.
								c.close();
							} catch (Exception e) {
							}
						}
					}.start();
				}
			} catch (Exception e) {
			}
		}
	}

	static class SmtpServer extends Server {
		SmtpServer() throws Exception {
			super("220 test ESMTP\r\n");
		}

		/**
		 * DATA gets 354, a RCPT naming "nobody" gets 550, QUIT gets 221, and everything else gets
		 * 250.
		 */
		String answer(String chunk) {
			if (chunk.startsWith("DATA"))
				return "354 go ahead\r\n";
			if (chunk.startsWith("RCPT") && chunk.indexOf("nobody") != -1)
				return "550 no such user\r\n";
			return chunk.startsWith("QUIT") ? "221 bye\r\n" : "250 ok\r\n";
		}
	}

	Server server;

	@After
	public void stop() throws Exception {
		if (server != null)
			server.socket.close();
	}

	@Test
	public void popTesterLogsInAndTimesTheSession() throws Exception {
		// answers user and password, then hangs up (the QUIT command word is a hidden string
		// and is never sent, so a server that waited for it would never answer)
		server = new Server("+OK POP3 ready\r\n") {
			boolean closeAfter(String chunk) {
				// The '|' markers are stripped, so a password that arrives split across bursts
				// still ends the session.
				return got.toString().replace("|", "").endsWith("secret");
			}
		};
		PopTester job = new PopTester();
		job.setTargetAddress("127.0.0.1");
		job.setPopPort(server.port());
		job.setTimeout(2);
		job.setUserName("alice");
		job.setPassWord("secret");
		Guard r = job.test();
		// Only the user name and the password text reach the server, joined as "alicesecret".
		assertEquals("alicesecret", server.got.toString().replace("|", ""));
		assertTrue(r.getLabel(), r.getFlag());
		assertTrue(r.getMode() >= 0);
	}

	@Test
	public void pop3ClientKeepsTheCountAndSizeOfTheMailDrop() throws Exception {
		// the STAT command word is hidden and nothing is sent for it: its answer comes with the password's
		server = new Server("+OK POP3 ready\r\n") {
			String answer(String chunk) {
				String all = got.toString().replace("|", ""); // a word may come in pieces
				// Replies by what all input so far ends with: "+OK" after the user name, and after
				// the password the login OK together with the mail-drop status "2 320" in one
				// write. Any other input gets an empty write.
				return all.endsWith("secret") ? "+OK in\r\n+OK 2 320\r\n" : all.endsWith("alice") ? "+OK\r\n" : "";
			}
		};
		Pop3Client client = new Pop3Client();
		assertTrue(client.connect("127.0.0.1", server.port()).ok);
		client.login("alice", "secret");
		assertEquals(2, client.getMessageCount());
		assertEquals(320, client.getTotalSize());
		client.disconnect();
	}

	@Test
	public void popTesterFailsOnClosedPort() throws Exception {
		PopTester job = new PopTester();
		job.setTargetAddress("127.0.0.1");
		// closedPort returns a port that was just freed, so the connect is refused at once.
		job.setPopPort(NetworkProbesTest.closedPort());
		job.setTimeout(2);
		Guard r = job.test();
		assertFalse(r.getFlag());
		assertTrue(r.getLabel(), r.getLabel().indexOf("Connection refused") != -1);
	}

	@Test(timeout = 10000)
	public void popTesterStopsAConnectThatHangsAtItsTimeout() throws Exception {
		ServerSocket full = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		Socket a = new Socket("127.0.0.1", full.getLocalPort());
		Socket b = new Socket("127.0.0.1", full.getLocalPort()); // backlog full: the next connect waits
		try {
			PopTester job = new PopTester();
			job.setTargetAddress("127.0.0.1");
			job.setPopPort(full.getLocalPort());
			// The one-second probe timeout has to end the blocked connect well within the test's
			// 10-second limit.
			job.setTimeout(1);
			assertFalse(job.test().getFlag());
		} finally {
			a.close();
			b.close();
			full.close();
		}
	}

	@Test
	public void smtpTestGreetsNamesTheSenderAndQuits() throws Exception {
		server = new SmtpServer();
		DefaultSettings job = new DefaultSettings();
		job.setTargetAddress("127.0.0.1");
		job.setPort(server.port());
		job.setTimeout(3);
		job.setUserName("alice");
		job.setCommunity("example.org");
		RunConfig r = job.test();
		assertTrue(r.getLabel(), r.getFlag());
		assertTrue(r.getMode() >= 1);
		String got = server.got.toString();
		// HELO must be the very first text the server received.
		assertTrue(got, got.indexOf("HELO ") == 0);
		assertTrue(got, got.indexOf("MAIL FROM:<alice@example.org>\r\n|RSET\r\n|QUIT\r\n|") != -1);

		// The same job is reused; only the port changes, to one that refuses the connection.
		job.setPort(NetworkProbesTest.closedPort());
		RunConfig refused = job.test();
		assertFalse(refused.getFlag());
		assertEquals(1, refused.getRetries());
	}

	@Test
	public void popSmtpProbeSendsTheMailOverSmtpAndFailsWhenPopIsClosed() throws Exception {
		server = new SmtpServer();
		PopSmtpProbe job = new PopSmtpProbe();
		job.setTargetAddress("127.0.0.1");
		job.setSmtpPort(server.port());
		job.setPopPort(NetworkProbesTest.closedPort());
		job.setTimeout(5);
		job.setUsername("bob");
		job.setMessage("hello");
		Guard r = job.test();
		String got = server.got.toString();
		assertTrue(got, got.indexOf("MAIL FROM:<bob@127.0.0.1>") != -1);
		assertTrue(got, got.indexOf("RCPT TO:<bob@127.0.0.1>") != -1);
		// The body goes in its own burst after DATA, ended by a line holding only a dot.
		assertTrue(got, got.indexOf("DATA\r\n|hello\r\n.\r\n|") != -1);
		// The SMTP half succeeds, but with the POP port closed the whole probe is expected to
		// fail.
		assertFalse(r.isSuccess());
	}

	@Test
	public void popSmtpProbeReportsTheRefusedRecipient() throws Exception {
		server = new SmtpServer();
		PopSmtpProbe job = new PopSmtpProbe();
		job.setTargetAddress("127.0.0.1");
		job.setSmtpPort(server.port());
		job.setTimeout(5);
		job.setUsername("nobody");
		job.setMessage("hello");
		Guard r = job.test();
		assertFalse(r.isSuccess());
		// Both the severity of 3 and the 550 text in the message come from the RCPT reply that
		// refused "nobody".
		assertEquals(3, r.getSeverity());
		assertTrue(r.getMessage(), r.getMessage().indexOf("550") != -1);
	}

	static class ImapServer extends Server {
		ImapServer() throws Exception {
			super("* OK IMAP4rev1 ready\r\n");
		}

		String answer(String chunk) {
			// The tag is the text before the first space, for example "a2" from "a2 LOGIN ...",
			// and every tagged reply repeats it. A chunk without a space makes substring throw,
			// which ends that connection.
			String tag = chunk.substring(0, chunk.indexOf(' '));
			// A LOGIN whose quoted password is anything other than "secret" gets NO.
			if (chunk.indexOf("LOGIN") != -1 && chunk.indexOf("\"secret\"") == -1)
				return tag + " NO bad login\r\n";
			if (chunk.indexOf("SELECT") != -1)
				return "* 0 EXISTS\r\n" + tag + " OK [READ-WRITE] done\r\n";
			// LOGOUT first gets the untagged BYE, then the tagged OK.
			return (chunk.indexOf("LOGOUT") != -1 ? "* BYE\r\n" : "") + tag + " OK done\r\n";
		}
	}

	@Test
	public void imapTestLogsInOpensTheMailboxAndLogsOut() throws Exception {
		server = new ImapServer();
		ImapTest job = new ImapTest();
		job.setTargetAddress("127.0.0.1");
		job.setImapPort(server.port());
		job.setTimeout(3);
		job.setUserName("alice");
		job.setPassWord("secret");
		RunConfig r = job.test();
		assertTrue(r.getLabel(), r.getFlag());
		String got = server.got.toString();
		// The tags show LOGIN as the second command and SELECT as the third.
		assertTrue(got, got.indexOf("a2 LOGIN \"alice\" \"secret\"") != -1);
		assertTrue(got, got.indexOf("a3 SELECT \"\"") != -1); // the hidden mailbox name
		assertTrue(got, got.indexOf("LOGOUT") != -1);

		job.setPassWord("wrong");
		RunConfig denied = job.test();
		assertFalse(denied.getFlag());
		// A refused login is expected to report 4 retries, not the 1 of a refused connection.
		assertEquals(4, denied.getRetries());

		job.setImapPort(NetworkProbesTest.closedPort());
		assertFalse(job.test().getFlag());
	}
}
