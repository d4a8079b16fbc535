/*
 * Reads one OID from the target over SNMP GET on port 161 and checks the returned text against an
 * expected value with a comparison operator. The value and condition travel through Properties
 * alongside the superclass settings. test() first defers to unreachable(), then records the
 * elapsed time, raw value, pass flag, retry code and label in a RunConfig.
 */
package com.ixravik.monitor.probe.custom.snmp.job;

import java.util.Properties;

import uk.co.westhawk.snmp.pdu.BlockPdu;
import uk.co.westhawk.snmp.stack.AsnObject;
import uk.co.westhawk.snmp.stack.SnmpContextPool;
import com.ixravik.m.probe.RunConfig;
import com.ixravik.m.probe.Settings;

/**
 * SNMP OID-condition test: reads one OID of the target and compares its
 * value with the expected value under the condition (=, !=, <, >, <=, >=,
 * or "contains"); passes when the condition holds.
 */
public class ProbeJob extends Settings {

	static final String VALUE = "value";
	static final String CONDITION = "condition";

	private String value = null;
	private String condition = "=";

	public void setValue(String v) { value = v; }
	/**
	 * A null or blank condition leaves the previous one in place, so the default stays "=".
	 */
	public void setCondition(String c) { if (c != null && c.trim().length() > 0) condition = c.trim(); }

	public Properties getProperties() {
		Properties p = super.getProperties();
		if (value != null) p.put(VALUE, value);
		p.put(CONDITION, condition);
		return p;
	}

	public void setProperties(Properties p) {
		Object v;
		// Removing the keys keeps them out of the properties handed to the superclass.
		if ((v = p.remove(VALUE)) != null) value = v.toString();
		if ((v = p.remove(CONDITION)) != null) setCondition(v.toString());
		super.setProperties(p);
	}

	public RunConfig test() {
		convertJobDataToProp();
		// A non-null result ends the test before any SNMP request is sent.
		RunConfig r = unreachable();
		if (r != null)
			return r;
		r = new RunConfig();
		long start = System.currentTimeMillis();
		SnmpContextPool pool = null;
		try {
			pool = new SnmpContextPool(getTargetAddress(), 161);
			pool.setCommunity(""); // SnmpGetter.buildOidValueTest hands in no community
			BlockPdu pdu = new BlockPdu(pool);
			pdu.setPduType(BlockPdu.GET);
			// The timeout is in seconds, so 5 becomes a single 5000 ms retry interval.
			pdu.setRetryIntervals(new int[] { getTimeout() * 1000 });
			pdu.addOid(getOID());
			AsnObject answer = pdu.getResponseVariable();
			String got = answer == null ? null : answer.toString();
			// Clamped to at least 1 ms, so a measured 0 still reads as success; the catch block
			// uses -1 for failure.
			r.setMode((int) Math.max(1, System.currentTimeMillis() - start));
			r.putProperty(getOID(), got);
			boolean ok = got != null && holds(got, condition, value);
			r.setFlag(ok);
			r.setRetries(ok ? 0 : 2);
			r.setLabel(getOID() + " = " + got);
		} catch (Exception e) {
			r.setMode(-1);
			r.setFlag(false);
			r.setRetries(1);
			r.setLabel(e.toString());
		} finally {
			if (pool != null)
				pool.destroy();
		}
		return r;
	}

	/** Whether got stands to expected as condition says (numbers compared as numbers). */
	static boolean holds(String got, String condition, String expected) {
		// With no expected value, any non-null answer passes.
		if (expected == null)
			return true;
		if (condition.equalsIgnoreCase("contains"))
			return got.indexOf(expected) != -1;
		int c;
		try {
			// Numbers compare by value: "10" against "9" gives c > 0, whereas string order would
			// put "10" first.
			c = Double.compare(Double.parseDouble(got.trim()), Double.parseDouble(expected.trim()));
		} catch (NumberFormatException e) {
			c = got.trim().compareTo(expected.trim());
		}
		if (condition.equals("!=") || condition.equals("<>")) return c != 0;
		if (condition.equals("<")) return c < 0;
		if (condition.equals(">")) return c > 0;
		if (condition.equals("<=")) return c <= 0;
		if (condition.equals(">=")) return c >= 0;
		// Any unrecognised condition, including "=", is treated as equality.
		return c == 0;
	}
}
