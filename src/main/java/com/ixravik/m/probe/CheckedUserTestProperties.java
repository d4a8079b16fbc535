/*
 * Runs an SNMP usage test by starting a SnmpProbeThread on this object and waiting for it up to
 * the timeout. The worker reports through setElapsedOf and setStatusOf, which write elapsed,
 * statusText and status. test resets these before the start and turns them into a RunConfig after
 * the join. setStatus is synchronized and, unless forced, accepts only the first status and only
 * from the current worker thread. A late report from a thread that has timed out or been replaced
 * is therefore ignored.
 */
package com.ixravik.m.probe;

import java.util.Properties;
import java.util.Vector;

/**
 * SNMP usage test: reads a used and a total value from the target on a
 * SnmpProbeThread; the result is the usage in percent.
 */
public class CheckedUserTestProperties extends Settings {

	static final String COMMUNITY = "community";
	static final String NAME = "name";

	private String community = null;
	private String name = null;
	Vector snmpValues = null;
	double usagePercent = -1;
	private long elapsed = -1;
	private String statusText = null;
	private int status = -1;
	private transient SnmpProbeThread worker = null;

	public CheckedUserTestProperties() {
	}

	public void setCommunity(String c) { if (c != null) community = c; }
	public String getCommunity() { return community; }
	public void setName(String n) { name = n; }

	public Properties getProperties() {
		Properties p = super.getProperties();
		if (community != null) p.put(COMMUNITY, community);
		if (name != null) p.put(NAME, name);
		return p;
	}

	public void setProperties(Properties p) {
		Object v;
		// Known keys are removed, so super.setProperties receives only the keys this class does
		// not take.
		if ((v = p.remove(COMMUNITY)) != null) community = v.toString().trim();
		if ((v = p.remove(NAME)) != null) name = v.toString().trim();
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
		usagePercent = -1;
		worker = new SnmpProbeThread(this);
		worker.start();
		try {
			// A timeout of 0 makes join wait with no limit.
			worker.join(getTimeout() * 1000L);
		} catch (InterruptedException e) {
		}
		boolean timedOut = worker.isAlive();
		if (timedOut)
			setStatus("timeout " + getTargetAddress(), 1, -1, true);
		r.setLabel(statusText);
		// status is still -1 here when nothing reported a status.
		r.setRetries(status);
		// Example: usagePercent 42.6 gives mode 43, with the exact value under "usage". A negative
		// value, left from the reset above, means the worker gave no usage.
		if (!timedOut && elapsed >= 0 && usagePercent >= 0) {
			r.setMode((int) Math.round(usagePercent));
			r.setFlag(true);
			r.putProperty("usage", String.valueOf(usagePercent));
		} else {
			r.setMode(-1);
			r.setFlag(false);
		}
		// the worker ends early once interrupted, so its outcome is read first
		if (timedOut)
			worker.interrupt();
		worker = null;
		return r;
	}

	private synchronized void setStatus(String message, int code, int time, boolean force) {
		if (force || (statusText == null && Thread.currentThread() == worker)) {
			statusText = message;
			status = code;
			// Code 2 with no time keeps the elapsed already recorded. Any other code replaces it:
			// code 1 with time -1 sets elapsed to -1, which fails the run.
			if (time >= 0 || code != 2)
				elapsed = time;
		}
	}

	// accessors of the worker thread (SnmpProbeThread)
	static long setElapsedOf(CheckedUserTestProperties c, long time) {
		c.elapsed = time;
		return time;
	}

	static void setStatusOf(CheckedUserTestProperties c, String message, int code, int time, boolean force) {
		c.setStatus(message, code, time, force);
	}
}
