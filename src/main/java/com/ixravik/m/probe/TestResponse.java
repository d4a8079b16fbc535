/*
 * Holds one alarm action together with the data of the run that fired it: setters fill it, and
 * createGUI carries it out by printing one line to standard output. The start and finish getters
 * do not return the stored times directly; they pass each time and its am/pm marker through
 * withAmPm. All fields are plain strings and numbers, so an instance serializes whole.
 */
package com.ixravik.m.probe;

import java.io.Serializable;

/**
 * An alarm action: what to do when a test crosses one of its thresholds
 * (type 0-5: message, popup, mail, process, service, ...), with the data
 * of the run that fired it.
 */
public class TestResponse implements Serializable {

	private String name = null;
	private int type = 0;
	private String message = null;
	private String ip = null;
	private String username = null;
	private String pass = null;
	private String servicename = null;
	private String processname = null;
	private String testname = null;
	private String thrasholdname = null;
	private String toMail = null;
	private String alarmperiodstarttime = null;
	private String alarmperiodfinishtime = null;
	private String alarmperiodstarttimeampm = null;
	private String alarmperiodfinishtimeampm = null;
	/**
	 * Response time in milliseconds, printed by createGUI followed by "ms".
	 */
	private int testResponseTime = 0;
	private long value = 0;
	private String dynamictestvalue = null;
	private String testThresName = null;

	public String getName() { return name; }
	public void setName(String s) { name = s; }
	public int getType() { return type; }
	public void setType(int t) { type = t; }
	public String getMessage() { return message; }
	public void setMessage(String s) { message = s; }
	/**
	 * Of these values, only testname, the two threshold names, value, testResponseTime and
	 * dynamictestvalue are read back here, by createGUI; the rest are only stored.
	 */
	public void setIp(String s) { ip = s; }
	public void setUsername(String s) { username = s; }
	public void setPass(String s) { pass = s; }
	public void setServicename(String s) { servicename = s; }
	public void setProcessname(String s) { processname = s; }
	public void setTestname(String s) { testname = s; }
	public void setThrasholdname(String s) { thrasholdname = s; }
	public void setToMail(String s) { toMail = s; }
	public void setAlarmperiodstarttime(String s) { alarmperiodstarttime = s; }
	public void setAlarmperiodfinishtime(String s) { alarmperiodfinishtime = s; }
	public void setAlarmperiodstarttimeampm(String s) { alarmperiodstarttimeampm = s; }
	public void setAlarmperiodfinishtimeampm(String s) { alarmperiodfinishtimeampm = s; }
	public void setTestResponseTime(int t) { testResponseTime = t; }
	public void setValue(long v) { value = v; }
	public void setDynamictestvalue(String s) { dynamictestvalue = s; }
	public void setTestThresName(String s) { testThresName = s; }

	/** Start of the alarm period, with its am/pm marker if one was set. */
	public String getAlarmperiodstarttime() {
		return withAmPm(alarmperiodstarttime, alarmperiodstarttimeampm);
	}

	public String getAlarmperiodfinishtime() {
		return withAmPm(alarmperiodfinishtime, alarmperiodfinishtimeampm);
	}

	private static String withAmPm(String t, String ampm) {
		// Returns t unchanged when t or the marker is null or the marker is blank; otherwise
		// "08:30" with " pm " gives "08:30 pm".
		if (t == null || ampm == null || ampm.trim().length() == 0)
			return t;
		return t + " " + ampm.trim();
	}

	/** Carries out the alarm action: reports the alarm of the test run. */
	public void createGUI() {
		// testThresName wins over thrasholdname when both are set; dynamictestvalue is added only
		// when set, and other null fields print as "null".
		System.out.println("alarm " + name + " type " + type + " test " + testname
				+ " threshold " + (testThresName != null ? testThresName : thrasholdname)
				+ " value " + value + " time " + testResponseTime + " ms: " + message
				+ (dynamictestvalue != null ? " " + dynamictestvalue : ""));
	}
}
