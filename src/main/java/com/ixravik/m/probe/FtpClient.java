/*
 * Talks FTP over one control socket and opens a new passive data socket for each LIST, RETR or
 * STOR. login must run first: it sets host, timeout and the reader and writer that command and
 * reply use. Every reply leaves its first line in message. Any bad reply code sets status to 1,
 * and nothing resets it, so status shows whether any step of the session failed.
 */
package com.ixravik.m.probe;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A small FTP client (passive mode) for the FTP test: login, directory
 * listing, retrieve and store. status stays -1 while every reply is good;
 * otherwise status holds 1 and message the server's reply.
 */
class FtpClient {

	public String message = null;
	public int status = -1;
	public long connectTime = 0;
	public long transferTime = 0;

	private int port = 21;
	private String host = null;
	private int timeout = 10000;
	private Socket control = null;
	private BufferedReader in = null;
	private Writer out = null;

	public void setPort(int p) {
		if (p > 0)
			port = p;
	}

	/** Connects and logs in; returns the time taken in ms, or -1 on failure. */
	public int login(String host, String user, String pass, int timeoutMs) {
		this.host = host;
		// A non-positive timeout falls back to 10000 ms, used for the connect and for every read.
		this.timeout = timeoutMs > 0 ? timeoutMs : 10000;
		long start = System.currentTimeMillis();
		try {
			control = new Socket();
			control.connect(new InetSocketAddress(host, port), timeout);
			control.setSoTimeout(timeout);
			in = new BufferedReader(new InputStreamReader(control.getInputStream(), "ISO-8859-1"));
			out = new OutputStreamWriter(control.getOutputStream(), "ISO-8859-1");
			// The greeting must be a 2xx reply.
			if (reply() / 100 != 2)
				return fail();
			connectTime = System.currentTimeMillis() - start;
			int code = command("USER " + user);
			// A 3xx answer to USER asks for the password; a 2xx answer means the login succeeded
			// without one.
			if (code / 100 == 3)
				code = command("PASS " + pass);
			if (code / 100 != 2)
				return fail();
			// transferTime here is the time the login exchange took after connecting, so the
			// return is the whole time from start: connect 40 ms plus login 25 ms gives 65.
			transferTime = System.currentTimeMillis() - start - connectTime;
			return (int) (connectTime + transferTime);
		} catch (IOException e) {
			message = e.toString();
			status = 1;
			return -1;
		}
	}

	/**
	 * message still holds the reply that failed.
	 */
	private int fail() {
		status = 1;
		return -1;
	}

	public String listDirectory() throws IOException {
		return new String(receive("LIST", null), "ISO-8859-1");
	}

	/** Retrieves src into the local file dest; returns the bytes read. */
	public long retrieve(String src, String dest, int offset, String eol) throws IOException {
		// The reply to TYPE is not checked; only the transfer's own replies affect status.
		command("TYPE I");
		byte[] data = receive("RETR " + src, null);
		write(dest, data);
		return data.length;
	}

	/** Retrieves src in ASCII mode into dest. */
	public long retrieveAndReplace(String src, String dest, String eol) throws IOException {
		command("TYPE A");
		byte[] data = receive("RETR " + src, null);
		write(dest, data);
		return data.length;
	}

	/** Stores the local file src as dest; returns the bytes sent. */
	public long store(String src, String dest, int offset, String eol) throws IOException {
		command("TYPE I");
		return send("STOR " + dest, src);
	}

	public long storeAndReplace(String src, String dest, String eol) throws IOException {
		command("TYPE A");
		return send("STOR " + dest, src);
	}

	public void disconnect() throws IOException {
		if (control == null)
			return;
		try {
			if (!control.isClosed())
				command("QUIT");
		} finally {
			control.close();
			control = null;
		}
	}

	private static void write(String file, byte[] data) throws IOException {
		// A null or empty dest writes no file, and the caller still gets the byte count.
		if (file == null || file.length() == 0)
			return;
		OutputStream o = new FileOutputStream(file);
		try {
			o.write(data);
		} finally {
			o.close();
		}
	}

	private byte[] receive(String cmd, String unused) throws IOException {
		Socket data = passive();
		try {
			int code = command(cmd);
			// The server must answer the transfer command with 1xx before data flows; otherwise an
			// empty result is returned and status is set.
			if (code / 100 != 1) {
				status = 1;
				return new byte[0];
			}
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			InputStream is = data.getInputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = is.read(b)) > 0)
				buf.write(b, 0, n);
			// The read loop ends at end of stream. The data socket is closed before the completion
			// reply is read. finally closes it again on the error paths, where a second close does
			// nothing.
			data.close();
			if (reply() / 100 != 2)
				status = 1;
			return buf.toByteArray();
		} finally {
			data.close();
		}
	}

	private long send(String cmd, String file) throws IOException {
		Socket data = passive();
		long total = 0;
		try {
			int code = command(cmd);
			// A return of -1 means the server refused the STOR.
			if (code / 100 != 1) {
				status = 1;
				return -1;
			}
			InputStream is = new FileInputStream(file);
			OutputStream os = data.getOutputStream();
			byte[] b = new byte[4096];
			int n;
			// The loop ends at end of file, and total counts every byte written to the data
			// socket.
			while ((n = is.read(b)) > 0) {
				os.write(b, 0, n);
				total += n;
			}
			is.close();
			data.close();
			if (reply() / 100 != 2)
				status = 1;
			return total;
		} finally {
			data.close();
		}
	}

	/** Opens the data connection given by PASV. */
	private Socket passive() throws IOException {
		// Only 227 is accepted; any other reply becomes the exception's text.
		if (command("PASV") != 227)
			throw new IOException(message);
		String s = message.substring(message.indexOf('(') + 1, message.indexOf(')'));
		String[] f = s.split(",");
		// Example: a reply ending "(h1,h2,h3,h4,19,137)" gives port 19*256+137 = 5001. The four
		// address fields are ignored, and the data socket goes to the control host.
		int p = Integer.parseInt(f[4].trim()) * 256 + Integer.parseInt(f[5].trim());
		Socket d = new Socket();
		d.connect(new InetSocketAddress(host, p), timeout);
		d.setSoTimeout(timeout);
		return d;
	}

	private int command(String cmd) throws IOException {
		out.write(cmd + "\r\n");
		out.flush();
		return reply();
	}

	/** Reads one (possibly multi-line) reply; keeps its text in message. */
	private int reply() throws IOException {
		String line = in.readLine();
		// End of stream, or a line too short to hold a code, ends the exchange with an
		// IOException.
		if (line == null || line.length() < 3)
			throw new IOException("connection closed");
		String code = line.substring(0, 3);
		// A reply opened as "code-" runs until a line with the same code followed by a space, or
		// the code alone. Only the first line is kept in message. If the stream ends first, the
		// loop stops and the first line's code is still returned.
		if (line.length() > 3 && line.charAt(3) == '-') {
			String l;
			do {
				l = in.readLine();
			} while (l != null && !(l.startsWith(code) && (l.length() == 3 || l.charAt(3) == ' ')));
		}
		message = line;
		return Integer.parseInt(code);
	}
}
