/*
 * Speaks IMAP4 over one socket. connect opens it and reads the greeting. Every later call sends a
 * tagged command through command and collects the reply lines up to the matching tagged line. Tags
 * run a1, a2 and so on over the client's life. Failures are never thrown: they come back as a
 * StatusHolder whose values hold the error text, and enabled is set only when the server said OK.
 */
package com.ixravik.m.probe;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;

/**
 * A small IMAP4 client for the IMAP test. Each command returns a
 * StatusHolder: enabled when the server answered OK, values = the lines.
 */
class ImapClient {

	private int timeoutMs = 10000;
	private Socket socket = null;
	private BufferedReader in = null;
	private Writer out = null;
	private int tag = 0;

	/** Takes the timeout (ms) of the test. */
	void configure(int timeout) {
		// A non-positive value keeps 10000 ms; it must be called before connect to apply to the
		// connect and reads.
		if (timeout > 0)
			timeoutMs = timeout;
	}

	public StatusHolder connect(String host, int port) {
		StatusHolder s = new StatusHolder();
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(host, port), timeoutMs);
			socket.setSoTimeout(timeoutMs);
			in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
			out = new OutputStreamWriter(socket.getOutputStream(), "ISO-8859-1");
			String greeting = in.readLine();
			s.values = new String[] { greeting };
			// Only a greeting starting "* OK" counts as ready.
			s.enabled = greeting != null && greeting.startsWith("* OK");
		} catch (IOException e) {
			s.values = new String[] { e.toString() };
		}
		return s;
	}

	public StatusHolder status() {
		return command("NOOP");
	}

	public StatusHolder login(String user, String password) {
		return command("LOGIN " + quote(user) + " " + quote(password));
	}

	public StatusHolder selectMailbox(String name) {
		return command("SELECT " + quote(name));
	}

	public StatusHolder closeMailbox() {
		return command("CLOSE");
	}

	public StatusHolder logout() {
		StatusHolder s = command("LOGOUT");
		// The socket is closed whatever the server answered.
		closeSocket();
		return s;
	}

	public void closeSocket() {
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
		}
	}

	private static String quote(String s) {
		// Example: ab"c becomes "ab\"c" and a backslash is doubled; null becomes "".
		return "\"" + (s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"")) + "\"";
	}

	private StatusHolder command(String cmd) {
		StatusHolder s = new StatusHolder();
		// Once closeSocket or logout has run, every command returns "not connected" without
		// touching the stream.
		if (socket == null || socket.isClosed()) {
			s.values = new String[] { "not connected" };
			return s;
		}
		String t = "a" + (++tag);
		Vector lines = new Vector();
		try {
			out.write(t + " " + cmd + "\r\n");
			out.flush();
			String line;
			while ((line = in.readLine()) != null) {
				lines.addElement(line);
				// Untagged lines are kept in values too. If the stream ends before the tagged
				// line, enabled is not set.
				if (line.startsWith(t + " ")) {
					s.enabled = line.substring(t.length() + 1).startsWith("OK");
					break;
				}
			}
		} catch (IOException e) {
			lines.addElement(e.toString());
		}
		s.values = (String[]) lines.toArray(new String[lines.size()]);
		return s;
	}
}
