/*
 * Runs a command on a host through ComInvoker and judges the answer text. getProperties and
 * setProperties add this test's three settings to those of Settings, and test() turns the answer
 * into a RunConfig. The token list is set only through setTokens and is not part of the
 * properties.
 */
package com.ixravik.m.probe;

import java.util.Properties;
import java.util.Vector;

import com.ixravik.host.exec.ComInvoker;

/**
 * Token list test: runs a command on the target host through the COM
 * helper and passes when the answer holds the expected result and every
 * token of the list.
 */
public class TokenListTest extends Settings {

	private Vector tokens = new Vector();
	private String command = null;
	private String expectedResult = null;
	private String targetHost = null;

	/**
	 * null becomes an empty list, so test() can loop without a null check.
	 */
	public void setTokens(Vector v) { tokens = v == null ? new Vector() : v; }
	public void setCommand(String s) { command = s; }
	public void setExpectedResult(String s) { expectedResult = s; }
	public void setTargetHost(String s) { targetHost = s; }

	public Properties getProperties() {
		Properties p = super.getProperties();
		if (command != null) p.put("command", command);
		if (expectedResult != null) p.put("expectedResult", expectedResult);
		if (targetHost != null) p.put("targetHost", targetHost);
		return p;
	}

	public void setProperties(Properties p) {
		Object v;
		// remove takes this test's keys out of p before super.setProperties runs, so the parent
		// sees only the keys left over; the caller's Properties object is changed.
		if ((v = p.remove("command")) != null) command = v.toString();
		if ((v = p.remove("expectedResult")) != null) expectedResult = v.toString();
		if ((v = p.remove("targetHost")) != null) targetHost = v.toString();
		super.setProperties(p);
	}

	public RunConfig test() {
		convertJobDataToProp();
		long start = System.currentTimeMillis();
		// An explicit targetHost wins over the inherited target address.
		String host = targetHost != null ? targetHost : getTargetAddress();
		String answer = new ComInvoker().invokeComMethod(host, command);
		RunConfig r = new RunConfig();
		// The answer must be non-empty and, when expectedResult is set, contain it as a
		// case-sensitive substring. For example, "state=running pid=4" with expected "running" and
		// token "pid" passes.
		boolean ok = answer != null && answer.length() > 0
				&& (expectedResult == null || answer.indexOf(expectedResult) != -1);
		// Stops at the first token that is missing from the answer.
		for (int i = 0; ok && i < tokens.size(); i++)
			ok = answer.indexOf(tokens.elementAt(i).toString()) != -1;
		r.setFlag(ok);
		// On a pass, mode is the elapsed time in ms (at least 1); on a fail it is -1. The label
		// always carries the raw answer.
		r.setMode(ok ? (int) Math.max(1, System.currentTimeMillis() - start) : -1);
		r.setRetries(ok ? 0 : 1);
		r.setLabel(answer);
		return r;
	}
}
