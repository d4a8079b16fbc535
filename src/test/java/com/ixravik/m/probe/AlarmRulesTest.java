package com.ixravik.m.probe;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

import org.junit.Test;

/** The threshold and alarm-period rules that the scheduled probes (Settings.execute) apply to each result. */
public class AlarmRulesTest {

	static class Action extends TestResponse {
		int fired = 0;

		public void createGUI() {
			fired++;
		}
	}

	static AlarmRecord threshold(String rule, long value) {
		AlarmRecord a = new AlarmRecord();
		a.setRule(rule);
		a.setValue(value);
		a.setPurenameFull("slow web");
		return a;
	}

	static RunConfig result(boolean ok, int ms) {
		RunConfig r = new RunConfig();
		r.setFlag(ok);
		r.setMode(ms);
		return r;
	}

	@Test
	public void thresholdFiresItsActionWhenTheRuleHolds() {
		ConnectJob job = new ConnectJob();
		Action action = new Action();
		action.setName("slow web");
		Vector actions = new Vector();
		actions.addElement(action);

		job.checkForThreshold(threshold(">", 100), "slow web", result(true, 50), actions);
		assertEquals(0, action.fired);
		job.checkForThreshold(threshold(">", 100), "slow web", result(true, 150), actions);
		assertEquals(1, action.fired);
		job.checkForThreshold(threshold("<", 100), "slow web", result(true, 50), actions);
		assertEquals(2, action.fired);
		job.checkForThreshold(threshold("=", 100), "slow web", result(true, 100), actions);
		assertEquals(3, action.fired);
		// a failed run always crosses the threshold
		job.checkForThreshold(threshold(">", 100), "slow web", result(false, -1), actions);
		assertEquals(4, action.fired);
		// a threshold whose action is not configured fires nothing
		AlarmRecord other = threshold(">", 1);
		other.setPurenameFull("other");
		job.checkForThreshold(other, "other", result(true, 150), actions);
		assertEquals(4, action.fired);
	}

	@Test
	public void aResultValueFiresItsAlarmOnlyWhenItBreaksTheRule() {
		ResponseTarget job = new ResponseTarget();
		job.setTestType(""); // the type of test whose result carries values is a hidden name
		Action action = new Action();
		action.setName("slow web");
		Vector actions = new Vector();
		actions.addElement(action);
		AlarmRecord a = threshold("", 100); // "" as the hidden rule names read: the first rule, value above
		a.setPurename("bytes");
		a.setThresholName("limit");
		RunConfig r = result(true, 10);
		r.setProperties(new java.util.Properties());
		r.getProperties().put("", "1"); // the row count, under a hidden key
		r.getProperties().put("bytes", "50");
		job.checkForThreshold(a, "bytes", r, actions);
		assertEquals(0, action.fired);
		assertTrue(r.getFlag());
		r.getProperties().put("bytes", "150");
		job.checkForThreshold(a, "bytes", r, actions);
		assertEquals(1, action.fired);
		assertFalse(r.getFlag());
	}

	@Test
	public void anAlarmOnAValueTheResultLacksFiresNothing() {
		Action action = new Action();
		action.setName("slow web");
		Vector actions = new Vector();
		actions.addElement(action);
		AlarmRecord a = threshold("", 100);
		a.setPurename("oid.ifInErrors");
		RunConfig r = result(true, 10);
		r.putProperty("oid.ifInOctets", "50"); // the result holds another value only
		new ProbeJob().checkForThreshold(a, a.getPurename(), r, actions);
		SnmpThresholdJob walk = new SnmpThresholdJob();
		walk.setTestType(""); // the type whose result carries values is a hidden name
		walk.checkForThreshold(a, a.getPurename(), r, actions);
		assertEquals(0, action.fired);
		assertTrue(r.getFlag());
	}

	@Test
	public void alarmFiresOnlyInsideItsPeriod() {
		ConnectJob job = new ConnectJob();
		TestResponse r = new TestResponse();
		r.setName("slow web");
		assertTrue("no period: always", job.checkForAlarm(r));

		Calendar c = Calendar.getInstance();
		SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
		c.add(Calendar.HOUR_OF_DAY, -1);
		String hourAgo = hm.format(c.getTime());
		c.add(Calendar.HOUR_OF_DAY, 2);
		String inAnHour = hm.format(c.getTime());

		r.setAlarmperiodstarttime(hourAgo);
		r.setAlarmperiodfinishtime(inAnHour);
		assertTrue(job.checkForAlarm(r));
		r.setAlarmperiodstarttime(inAnHour);
		r.setAlarmperiodfinishtime(hourAgo);
		assertFalse("period on the other side of the clock", job.checkForAlarm(r));

		// 12-hour times with their am/pm marker
		r.setAlarmperiodstarttime("12:00");
		r.setAlarmperiodstarttimeampm("am");
		r.setAlarmperiodfinishtime("11:59");
		r.setAlarmperiodfinishtimeampm("pm");
		assertTrue(job.checkForAlarm(r));
	}
}
