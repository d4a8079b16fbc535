/*
 * Runs one SMTP send on a separate SnmpDeviceThread and turns its outcome into a RunConfig. send
 * fills the fields that the thread reads through the static accessors, waits at most the timeout,
 * and then reads the message and elapsed time the thread left through recordResultOf and
 * setElapsedTime. A recorded message means failure; no message together with an elapsed time of
 * zero or more means success.
 */
package com.ixravik.m.probe;

/**
 * Sends one mail over SMTP for the mail round-trip test; the session runs
 * in a SnmpDeviceThread and is given up after the timeout.
 */
class SnmpTarget {

	private String targetAddress = null;
	private int port = 25;
	private String login = null;
	private String[] lines = null;
	private String data = null;
	private String message = null;
	private int severity = 0;
	private int result = 0;
	private long elapsed = -1;

	public String getTargetAddress() { return targetAddress; }
	public int getPort() { return port; }
	public String getData() { return data; }

	/** Sends msg from from to to; the result's mode is the time in ms, or -1. */
	public RunConfig send(String host, int port, int timeoutMs, String from, String to, String msg) {
		targetAddress = host;
		// A port of 0 or below falls back to 25.
		this.port = port > 0 ? port : 25;
		login = "MAIL FROM:<" + from + ">";
		lines = new String[] { "RCPT TO:<" + to + ">" };
		data = msg;
		message = null;
		elapsed = -1;
		SnmpDeviceThread t = new SnmpDeviceThread(this);
		t.start();
		try {
			// join(0) would wait without end, so at least 1 ms is waited; an interrupt ends the
			// wait early and the run is then judged as it stands.
			t.join(Math.max(timeoutMs, 1));
		} catch (InterruptedException e) {
		}
		if (t.isAlive()) {
			// force replaces any message the thread recorded earlier, so a run still alive at the
			// deadline always reports as a timeout with severity 1.
			recordResult("timeout " + host, 1, -1, true);
			t.interrupt();
		}
		RunConfig r = new RunConfig();
		if (message == null && elapsed >= 0) {
			// At least 1 ms, because -1 marks failure; a send measured at 0 ms still gives mode 1.
			r.setMode((int) Math.max(elapsed, 1));
			r.setFlag(true);
			r.setRetries(0);
		} else {
			r.setMode(-1);
			r.setFlag(false);
			r.setLabel(message);
			r.setRetries(severity);
		}
		return r;
	}

	private synchronized void recordResult(String mes, int sev, int res, boolean force) {
		// The first message wins and later calls without force are ignored; a null mes is stored
		// as "" so that the failure still shows as message != null.
		if (force || message == null) {
			message = mes == null ? "" : mes;
			severity = sev;
			result = res;
		}
	}

	// accessors of SnmpDeviceThread
	static String loginOf(SnmpTarget t) { return t.login; }
	static String[] linesOf(SnmpTarget t) { return t.lines; }
	static void recordResultOf(SnmpTarget t, String mes, int sev, int res, boolean force) { t.recordResult(mes, sev, res, force); }
	static long setElapsedTime(SnmpTarget t, long v) { t.elapsed = v; return v; }
}
