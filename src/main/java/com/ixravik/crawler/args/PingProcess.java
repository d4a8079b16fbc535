/*
 * run starts the command and drains its error stream on a helper thread while draining standard
 * output on this thread. It then waits for the helper and the process before storing the exit code
 * and setting finished. kill destroys the process and interrupts this thread.
 */
package com.ixravik.crawler.args;

import java.io.IOException;
import java.io.InputStream;

/**
 * Runs one operating-system command (the ping command) in its own thread
 * and collects its exit code and its output.
 */
public class PingProcess extends Thread {

	private final String command;
	private Process process = null;
	public boolean finished = false;
	public int exitCode = -1;
	public StringBuffer output = new StringBuffer();
	public StringBuffer errorOutput = new StringBuffer();

	public PingProcess(String cmd) {
		command = cmd;
	}

	public void run() {
		try {
			// The command is split on whitespace with no quoting, so no single argument can
			// contain a space.
			process = Runtime.getRuntime().exec(command.trim().split("\\s+"));
			// Both streams are read at the same time so that neither pipe fills up and stalls the
			// process.
			Thread err = reader(process.getErrorStream(), errorOutput);
			read(process.getInputStream(), output);
			err.join();
			exitCode = process.waitFor();
		} catch (IOException e) {
			synchronized (errorOutput) {
				errorOutput.append(e.getMessage());
			}
		} catch (InterruptedException e) {
			// An interrupt, such as the one from kill, leaves finished false and exitCode at -1.
			return;
		}
		finished = true;
	}

	/** Stops the command. */
	public void kill() {
		if (process != null)
			process.destroy();
		interrupt();
	}

	private static Thread reader(final InputStream in, final StringBuffer to) {
		Thread t = new Thread() {
			public void run() {
				read(in, to);
			}
		};
		t.start();
		return t;
	}

	private static void read(InputStream in, StringBuffer to) {
		byte[] b = new byte[1024];
		try {
			int n;
			// Reading stops at end of stream. A read error also ends reading without a report, and
			// the text gathered so far is kept.
			while ((n = in.read(b)) > 0)
				to.append(new String(b, 0, n));
		} catch (IOException e) {
		}
	}
}
