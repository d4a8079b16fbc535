/*
 * Runs the IMAP test on an ImapProbeThread and waits for it up to the timeout. The static
 * accessors give the worker the timeout in ms, the user and the password, and take its reports
 * into elapsed, statusText and status. test resets these first and reads them after the join. Any
 * status text means failure, so only an elapsed with no status makes a pass.
 */
package com.ixravik.m.probe;

import java.util.Properties;

/**
 * IMAP test: connects to the target's IMAP port (143 unless set), logs in
 * when a user is set, opens and closes the mailbox and logs out, on an
 * ImapProbeThread; the result is the time taken.
 */
public class ImapTest extends Settings {

	static final String PORT = "imapPort";
	static final String USER = "userName";
	static final String PASSWORD = "passWord";

	private int imapPort = 143;
	private String userName = null;
	private String passWord = null;
	private long elapsed = -1;
	private String statusText = null;
	private int status = -1;
	private transient ImapProbeThread worker = null;

	public ImapTest() {
	}

	public void setImapPort(int p) { imapPort = p; }
	public int getImapPort() { return imapPort; }
	public void setUserName(String u) { userName = u; }
	public void setPassWord(String p) { passWord = p; }

	public Properties getProperties() {
		Properties p = super.getProperties();
		p.put(PORT, String.valueOf(imapPort));
		if (userName != null) p.put(USER, userName);
		if (passWord != null) p.put(PASSWORD, passWord);
		return p;
	}

	public void setProperties(Properties p) {
		Object v;
		if ((v = p.remove(PORT)) != null) {
			try {
				imapPort = Integer.parseInt(v.toString().trim());
			} catch (NumberFormatException e) {
			}
		}
		// User and password are kept untrimmed.
		if ((v = p.remove(USER)) != null) userName = v.toString();
		if ((v = p.remove(PASSWORD)) != null) passWord = v.toString();
		super.setProperties(p);
	}

	public RunConfig test() {
		convertJobDataToProp();
		RunConfig r = unreachable();
		if (r != null)
			return r;
		r = new RunConfig();
		elapsed = -1;
		statusText = null;
		status = -1;
		worker = new ImapProbeThread(this);
		worker.start();
		try {
			worker.join(getTimeout() * 1000L);
		} catch (InterruptedException e) {
		}
		if (worker.isAlive()) {
			setStatus("timeout " + getTargetAddress(), 1, -1, true);
			// The forced timeout status is set before the worker is stopped. Any report the worker
			// makes afterwards finds statusText taken and is refused by setStatus.
			worker.close();
			worker.interrupt();
		}
		worker = null;
		r.setLabel(statusText);
		// Example: no status and elapsed 0 passes with mode 1. Elapsed -1, the reset value, fails.
		if (statusText == null && elapsed >= 0) {
			r.setMode((int) Math.max(1, elapsed));
			r.setFlag(true);
			r.setRetries(0);
		} else {
			r.setMode(-1);
			r.setFlag(false);
			// status is -1 when the run failed without any status being reported.
			r.setRetries(status);
		}
		return r;
	}

	private synchronized void setStatus(String message, int code, int time, boolean force) {
		if (force || (statusText == null && Thread.currentThread() == worker)) {
			statusText = message;
			status = code;
			// Every accepted status replaces elapsed, even with time -1, unlike the SNMP tests.
			elapsed = time;
		}
	}

	// accessors of the worker thread (ImapProbeThread)
	static int clientSettingsOf(ImapTest t) { return t.getTimeout() * 1000; }
	static String userOf(ImapTest t) { return t.userName; }
	static String passwordOf(ImapTest t) { return t.passWord; }
	static long setElapsedOf(ImapTest t, long time) { t.elapsed = time; return time; }
	static void setStatusOf(ImapTest t, String message, int code, int time, boolean force) { t.setStatus(message, code, time, force); }
}
