/*
 * Runs an SNMP get by starting a SnmpGetThread on this object and waiting for it up to the
 * timeout. The worker reports through recordResultFor and setResponseTime, which fill resultText,
 * resultCode and responseTime; it also sets queryResult directly. test clears all four before the
 * start and turns them into a RunConfig after the join. recordResult is synchronized and, unless
 * forced, keeps only the first result from the current worker thread, so reports arriving after a
 * timeout are dropped.
 */
package com.ixravik.m.probe;

import java.util.Properties;
import java.util.Vector;

/**
 * SNMP get test: reads the values under one OID (by name list) of the
 * target on a SnmpGetThread; the result carries the values and the time.
 */
public class ConnectionProperties extends Settings {

	static final String COMMUNITY = "community";
	static final String NAME = "name";

	private String community = null;
	private String name = null;
	Vector queryResult = null;
	private long responseTime = -1;
	private String resultText = null;
	private int resultCode = -1;
	private transient SnmpGetThread worker = null;

	public ConnectionProperties() {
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
		responseTime = -1;
		resultText = null;
		resultCode = -1;
		queryResult = null;
		worker = new SnmpGetThread(this);
		worker.start();
		try {
			worker.join(getTimeout() * 1000L);
		} catch (InterruptedException e) {
		}
		boolean timedOut = worker.isAlive();
		if (timedOut)
			recordResult("timeout " + getTargetAddress(), 1, -1, true);
		r.setLabel(resultText);
		r.setRetries(resultCode);
		// Success needs at least one value and no null among them: values [5, null] fail the run
		// even when a time was recorded.
		if (!timedOut && responseTime >= 0 && queryResult != null
				&& !queryResult.isEmpty() && !queryResult.contains(null)) {
			// A reply measured at 0 ms is reported as 1.
			r.setMode((int) Math.max(1, responseTime));
			r.setFlag(true);
			// Each value becomes a property keyed by its index, "0", "1" and so on, as its string
			// form.
			for (int i = 0; i < queryResult.size(); i++)
				r.putProperty(String.valueOf(i), String.valueOf(queryResult.elementAt(i)));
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

	private synchronized void recordResult(String message, int code, int time, boolean force) {
		if (force || (resultText == null && Thread.currentThread() == worker)) {
			resultText = message;
			resultCode = code;
			// Code 2 without a time keeps the response time already recorded; any other code
			// replaces it, so code 1 with -1 marks the run failed.
			if (time >= 0 || code != 2)
				responseTime = time;
		}
	}

	// accessors of the worker thread (SnmpGetThread)
	static void recordResultFor(ConnectionProperties cp, String message, int code, int time, boolean force) {
		cp.recordResult(message, code, time, force);
	}

	/**
	 * Returns the time it stored, unchanged.
	 */
	static long setResponseTime(ConnectionProperties cp, long time) {
		cp.responseTime = time;
		return time;
	}
}
