/*
 * Talks SMTP over one plain socket: connect opens it and reads the server greeting, each command
 * goes out as one CRLF-terminated line and is answered through reply, and quit sends QUIT and
 * closes the socket. Every call after connect uses the socket, reader and writer that connect
 * creates, so connect must come first. reply looks at the first digit of the server's final reply
 * line and either returns that line or throws, which is how callers learn that a step failed.
 */
package com.ixravik.m.probe;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.Socket;

/**
 * An SMTP session for the mail test (SnmpDeviceThread). A 5xx reply throws
 * IllegalArgumentException, a 4xx reply IllegalStateException, a broken
 * connection IOException.
 */
class SnmpSession2 {

	private final String host;
	private final int port;
	private Socket socket = null;
	private BufferedReader in = null;
	private Writer out = null;
	/**
	 * Serves as the connect timeout and as the read timeout of every reply, so it only takes
	 * effect if setTimeout is called before connect.
	 */
	private int timeoutMs = 30000;

	SnmpSession2(String host, int port) {
		this.host = host;
		this.port = port;
	}

	void setTimeout(int ms) {
		// Zero or negative values are ignored and the previous timeout stays.
		if (ms > 0)
			timeoutMs = ms;
	}

	public void connect() throws IOException {
		socket = new Socket();
		socket.connect(new java.net.InetSocketAddress(host, port), timeoutMs);
		socket.setSoTimeout(timeoutMs);
		in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
		out = new OutputStreamWriter(socket.getOutputStream(), "ISO-8859-1");
		// The greeting is read here so that it is not taken for the first command's reply; a 4xx
		// or 5xx greeting throws like any other reply.
		reply();
	}

	public void hello() throws IOException {
		sendCommand("HELO " + InetAddress.getLocalHost().getHostName());
	}

	/** Sends one command; returns the reply line. */
	public String sendCommand(String cmd) throws IOException {
		out.write(cmd + "\r\n");
		out.flush();
		return reply();
	}

	/** Sends one recipient line. */
	public String sendCommand2(String cmd) throws IOException {
		return sendCommand(cmd);
	}

	/** Sends the message body (DATA ... .). */
	public String sendData(String data) throws IOException {
		// The DATA reply is read and dropped; a 4xx or 5xx answer still stops the send, because
		// reply throws.
		sendCommand("DATA");
		StringBuffer b = new StringBuffer();
		// A limit of -1 keeps trailing empty strings, so "a\n" gives "a" and "" and the last sent
		// line is empty; null data sends one empty line.
		String[] lines = (data == null ? "" : data).split("\r?\n", -1);
		for (int i = 0; i < lines.length; i++)
			b.append(lines[i].startsWith(".") ? "." : "").append(lines[i]).append("\r\n");
		// sendCommand appends the last CRLF, so the body ends with "\r\n.\r\n", the end-of-data
		// marker.
		return sendCommand(b.toString() + ".");
	}

	public void quit() throws IOException {
		try {
			sendCommand("QUIT");
		} finally {
			socket.close();
		}
	}

	private String reply() throws IOException {
		String line;
		do {
			// readLine blocks for at most timeoutMs; a timeout throws SocketTimeoutException,
			// which is an IOException.
			line = in.readLine();
			if (line == null)
				throw new IOException("connection closed by " + host);
		} while (line.length() > 3 && line.charAt(3) == '-');
		if (line.startsWith("5"))
			throw new IllegalArgumentException(line);
		if (line.startsWith("4"))
			throw new IllegalStateException(line);
		return line;
	}
}
