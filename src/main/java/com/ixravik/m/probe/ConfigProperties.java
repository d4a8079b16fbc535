/*
 * Checks whether a host answers within the test timeout. The run passes when that matches the
 * expected answer in ackOrNack.
 */
package com.ixravik.m.probe;

import java.util.Properties;

import com.ixravik.exec.Reachability;

/**
 * Gateway test: whether the gateway answers; passes when the answer is
 * the one expected (ack = answers, nack = does not).
 */
public class ConfigProperties extends Settings {

	static final String GATEWAY = "gatewayAddr";
	static final String ACK = "ackOrNack";

	private String gatewayAddr = null;
	private boolean ackOrNack = true;

	public ConfigProperties() {
	}

	public void setGatewayAddr(String g) { gatewayAddr = g; }
	public void setAckOrNack(boolean b) { ackOrNack = b; }

	public Properties getProperties() {
		Properties p = super.getProperties();
		if (gatewayAddr != null) p.put(GATEWAY, gatewayAddr);
		p.put(ACK, String.valueOf(ackOrNack));
		return p;
	}

	public void setProperties(Properties p) {
		Object v;
		if ((v = p.remove(GATEWAY)) != null) gatewayAddr = v.toString().trim();
		// Any text other than "true", in any case, reads as false.
		if ((v = p.remove(ACK)) != null) ackOrNack = Boolean.valueOf(v.toString().trim()).booleanValue();
		super.setProperties(p);
	}

	public RunConfig test() {
		convertJobDataToProp();
		// A missing or empty gateway falls back to the target address.
		String host = gatewayAddr != null && gatewayAddr.length() > 0 ? gatewayAddr : getTargetAddress();
		long start = System.currentTimeMillis();
		boolean answers = Reachability.isReachable(host, getTimeout());
		RunConfig r = new RunConfig();
		// Example: with ackOrNack false, a host that does not answer passes, with mode -1 and
		// retries 0.
		r.setFlag(answers == ackOrNack);
		// The time is at least 1 ms when the host answers, so only -1 marks no answer.
		r.setMode(answers ? (int) Math.max(1, System.currentTimeMillis() - start) : -1);
		r.setRetries(r.getFlag() ? 0 : 1);
		r.setLabel(host + (answers ? " answers" : " does not answer"));
		return r;
	}
}
