/*
 * Base of the probe jobs: Quartz calls execute, which runs test, checks each threshold of the test
 * against the result, saves the result when save is set, and notifies the registered observers
 * with an SnmpConfig. Settings travel as Properties: setProperties moves the known keys into
 * fields and keeps the rest as user test properties, while getProperties writes the non-null
 * fields back. Alarm actions are TestResponse objects found by name and limited to a daily window
 * by checkForAlarm; results go to the testdata and testproperties tables through DbHelper.
 */
package com.ixravik.m.probe;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;
import java.util.Vector;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;


/**
 * Base of every test (probe) job: the settings shared by all tests, the
 * Quartz entry point and the generic run / threshold / save / notify flow.
 */
public class Settings extends Observable implements Job, Serializable {

	// flags read by many classes; all start false
	public static boolean enabled = false;
	public static boolean flipped = false;
	public static boolean flag = false;
	public static boolean countCenterings = false;
	public static boolean toggle = false;
	public static boolean toggled = false;
	public static boolean stateFlag = false;
	public static boolean branchSwitch = false;
	public static boolean dateFlag = false;
	public static boolean active = false;
	public static boolean toggleFlag = false;
	public static boolean guard = false;
	public static boolean guardEnabled = false;
	public static boolean TriggerPrev = false;
	public static boolean debugMode = false;
	public static boolean invertEnabled = false;

	/**
	 * Property keys shared by getProperties and setProperties, so both sides name each setting the
	 * same way.
	 */
	static final String TEST_NAME = "testName";
	static final String TEST_TYPE = "testType";
	static final String TARGET = "targetAddress";
	static final String TARGET_TYPE = "targetType";
	static final String TIMEOUT = "timeout";
	static final String INTERVAL = "testInterval";
	static final String STATE = "state";
	static final String SAVE = "save";
	static final String DAYS = "selecteddays";
	static final String OID = "oid";
	static final String THRESHOLD = "thresholdName";
	static final String RESPONSE = "responseName";
	static final String CRITERIA = "testednodeselectioncreteria";

	/**
	 * Set by execute before test; null when the job runs outside Quartz, which makes
	 * convertJobDataToProp do nothing.
	 */
	protected transient JobExecutionContext context = null;
	protected Properties userTestProperties = null;
	protected Properties q = null;
	protected Properties props = null;
	protected Properties userProperties = null;

	private String testName = null;
	private String testType = null;
	private String targetAddress = null;
	private String targetType = null;
	/**
	 * In seconds; ScriptTestJob multiplies it by 1000 for thread joins and the response-time cap.
	 */
	private int timeout = 10;
	private int testInterval = 60;
	private boolean state = false;
	private boolean save = false;
	private String selecteddays = null;
	private String oid = null;
	private String thresholdName = null;
	private String responseName = null;
	private String testednodeselectioncreteria = null;
	private Vector responVector = null;
	private Vector thresholdVector = null;

	public Settings() {
	}

	public String getTargetAddress() { return targetAddress; }
	public void setTargetAddress(String s) { targetAddress = s; }
	public int getTimeout() { return timeout; }
	public void setTimeout(int t) { timeout = t; }
	public String getTestName() { return testName; }
	public void setTestName(String s) { testName = s; }
	public String getTestType() { return testType; }
	public void setTestType(String s) { testType = s; }
	public String getType() { return testType; }
	public int getTestInterval() { return testInterval; }
	public void setTestInterval(int i) { testInterval = i; }
	public String getOID() { return oid; }
	public void setOID(String s) { oid = s; }
	public String getThresholdName() { return thresholdName; }
	public String getResponseName() { return responseName; }
	public String getTargetType() { return targetType; }
	public boolean isState() { return state; }
	public void setState(boolean b) { state = b; }
	public boolean getSave() { return save; }
	public String getSelecteddays() { return selecteddays; }
	public void setSelecteddays(String s) { selecteddays = s; }
	public String getTestednodeselectioncreteria() { return testednodeselectioncreteria; }
	public void setResponVector(Vector v) { responVector = v; }
	public void setThresholdVector(Vector v) { thresholdVector = v; }

	/**
	 * Created on demand, so never null; ScriptTestJob overrides this to seed a default entry.
	 */
	public Properties getUserTestProperties() {
		if (userTestProperties == null)
			userTestProperties = new Properties();
		return userTestProperties;
	}

	public void setUserProperty(String key, String value) {
		if (key != null && value != null)
			getUserTestProperties().put(key, value);
	}

	public String getUserProperty(String key) {
		return getUserTestProperties().getProperty(key);
	}

	/** The base settings as Properties; subclasses add theirs. */
	public Properties getProperties() {
		Properties p = new Properties();
		put(p, TEST_NAME, testName);
		put(p, TEST_TYPE, testType);
		put(p, TARGET, targetAddress);
		put(p, TARGET_TYPE, targetType);
		put(p, TIMEOUT, String.valueOf(timeout));
		put(p, INTERVAL, String.valueOf(testInterval));
		put(p, STATE, String.valueOf(state));
		put(p, SAVE, String.valueOf(save));
		put(p, DAYS, selecteddays);
		put(p, OID, oid);
		put(p, THRESHOLD, thresholdName);
		put(p, RESPONSE, responseName);
		put(p, CRITERIA, testednodeselectioncreteria);
		return p;
	}

	/** Takes the base settings out of p; what is left are the user's properties. */
	public void setProperties(Properties p) {
		// Removes the known keys from p itself, so the caller's object changes; an unparsable
		// timeout or interval keeps the old value, e.g. timeout abc leaves 10.
		if (p == null)
			return;
		Object v;
		if ((v = p.remove(TEST_NAME)) != null) testName = v.toString();
		if ((v = p.remove(TEST_TYPE)) != null) testType = v.toString();
		if ((v = p.remove(TARGET)) != null) targetAddress = v.toString();
		if ((v = p.remove(TARGET_TYPE)) != null) targetType = v.toString();
		if ((v = p.remove(TIMEOUT)) != null) timeout = toInt(v, timeout);
		if ((v = p.remove(INTERVAL)) != null) testInterval = toInt(v, testInterval);
		// Boolean.valueOf gives true only for the text true ignoring case; anything else sets
		// false.
		if ((v = p.remove(STATE)) != null) state = Boolean.valueOf(v.toString().trim()).booleanValue();
		if ((v = p.remove(SAVE)) != null) save = Boolean.valueOf(v.toString().trim()).booleanValue();
		if ((v = p.remove(DAYS)) != null) selecteddays = v.toString();
		if ((v = p.remove(OID)) != null) oid = v.toString();
		if ((v = p.remove(THRESHOLD)) != null) thresholdName = v.toString();
		if ((v = p.remove(RESPONSE)) != null) responseName = v.toString();
		if ((v = p.remove(CRITERIA)) != null) testednodeselectioncreteria = v.toString();
		// Leftovers are merged rather than replacing the map, so earlier user properties survive
		// unless overwritten.
		if (!p.isEmpty())
			getUserTestProperties().putAll(p);
	}

	private static void put(Properties p, String key, String value) {
		if (value != null)
			p.put(key, value);
	}

	private static int toInt(Object v, int def) {
		try {
			return Integer.parseInt(v.toString().trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** Copies the Quartz job data into the settings; does nothing outside Quartz. */
	public void convertJobDataToProp() {
		if (context == null)
			return;
		Properties p = new Properties();
		String[] keys = context.getJobDetail().getJobDataMap().getKeys();
		for (int i = 0; i < keys.length; i++)
			p.put(keys[i], context.getJobDetail().getJobDataMap().get(keys[i]));
		setProperties(p);
	}

	/** The failed result of a run whose target does not answer; null when it answers. */
	protected RunConfig unreachable() {
		// Returns null for a reachable target so a caller can test for an early failure result.
		if (com.ixravik.exec.Reachability.isReachable(getTargetAddress(), 3))
			return null;
		RunConfig r = new RunConfig();
		r.setLabel("host not reachable: " + getTargetAddress());
		r.setMode(-1);
		r.setRetries(5);
		return r;
	}

	/** Runs the probe; overridden by each job. */
	public RunConfig test() {
		convertJobDataToProp();
		return new RunConfig();
	}

	/** Quartz entry: test, thresholds and alarms, save, notify the observers. */
	public void execute(JobExecutionContext ctx) throws JobExecutionException {
		context = ctx;
		RunConfig result = null;
		try {
			result = test();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// A thrown or null result ends the run here with no thresholds, saving or notification,
		// whereas ScriptTestJob.execute substitutes a failure result.
		if (result == null)
			return;
		Vector thresholds = null, alarms = null;
		// A loading failure is logged and leaves both lists null; the loop then checks nothing and
		// lookups return empty actions.
		try {
			thresholds = new com.ixravik.monitor.alarm.AlarmValueLoader().findAlarms(getTestName());
			alarms = new com.ixravik.monitor.alarm.AlarmConfigLoader().findAlarms(getTestName());
		} catch (RuntimeException ex) {
			System.err.println("cannot load the alarms of " + getTestName() + ": " + ex);
		}
		for (int i = 0; thresholds != null && i < thresholds.size(); i++) {
			AlarmRecord a = (AlarmRecord) thresholds.elementAt(i);
			checkForThreshold(a, a.getPurename(), result, alarms);
		}
		if (getSave()) {
			long now = System.currentTimeMillis();
			saveTestData(result, now);
			saveUserProperties(result, now);
		}
		Vector obs = ObserverRegistry.getInstance().getObservers(getTestName());
		// Observers are added on every run, but Observable skips ones already present, so repeated
		// runs do not duplicate notifications.
		for (int i = 0; i < obs.size(); i++)
			addObserver((Observer) obs.elementAt(i));
		setChanged();
		SnmpConfig pc = new SnmpConfig();
		pc.setHost(getTestName());
		pc.setPort(getTargetAddress());
		pc.setProperties(getProperties());
		pc.setContext(result);
		notifyObservers(pc);
	}

	/**
	 * Compares the result's response time with the threshold's value under
	 * its rule and fires the matching alarm action.
	 */
	public void checkForThreshold(AlarmRecord a, String name, RunConfig result, Vector alarmconfigs) {
		if (a == null || result == null)
			return;
		String rule = a.getRule() == null ? "" : a.getRule().trim();
		// The measured value is the result's mode, which ScriptTestJob fills with the response
		// time in milliseconds.
		long measured = result.getMode();
		boolean hit;
		// A failed run always hits; otherwise < and = or == compare directly, and any other rule,
		// including an empty one, means greater than. Example: threshold 500, mode 720 and rule >
		// hits.
		if (!result.getFlag())
			hit = true;
		else if (rule.equals("<"))
			hit = measured < a.getValue();
		else if (rule.equals("=") || rule.equals("=="))
			hit = measured == a.getValue();
		else
			hit = measured > a.getValue();
		if (!hit)
			return;
		// An unmatched name yields a new TestResponse, and checkForAlarm then decides whether
		// anything fires.
		TestResponse r = getResponseFromVector(a.getPurenameFull(), alarmconfigs);
		if (checkForAlarm(r)) {
			r.setTestname(getTestName());
			r.setValue(measured);
			r.setTestResponseTime(result.getMode());
			r.createGUI();
		}
	}

	/** The alarm action named name, or an empty one. */
	public TestResponse getResponseFromVector(String name, Vector configs) {
		// The first entry whose name matches exactly wins; entries that are not TestResponse are
		// skipped.
		for (int i = 0; configs != null && i < configs.size(); i++) {
			Object o = configs.elementAt(i);
			if (o instanceof TestResponse && name != null && name.equals(((TestResponse) o).getName()))
				return (TestResponse) o;
		}
		return new TestResponse();
	}

	/** Whether the alarm may fire now: inside its alarm period, if it has one. */
	public boolean checkForAlarm(TestResponse r) {
		if (r == null || r.getName() == null)
			return false;
		int start = minutes(r.getAlarmperiodstarttime());
		int finish = minutes(r.getAlarmperiodfinishtime());
		// A missing or unparsable bound means no window, so the alarm may fire at any time.
		if (start < 0 || finish < 0)
			return true;
		Calendar c = Calendar.getInstance();
		int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		// A start after the finish wraps midnight: 22:00 to 06:00 gives 1320 and 360, so 23:30
		// (1410) and 05:00 (300) pass while 12:00 (720) does not; both bounds are inclusive.
		return start <= finish ? (now >= start && now <= finish) : (now >= start || now <= finish);
	}

	/** "hh:mm" or "hh:mm am/pm" as minutes of the day, -1 if absent. */
	static int minutes(String t) {
		if (t == null || t.trim().length() == 0)
			return -1;
		try {
			String s = t.trim().toLowerCase();
			boolean pm = s.endsWith("pm");
			boolean am = s.endsWith("am");
			// The suffix is stripped before parsing: 12:15 am gives 0*60+15 = 15, 1:30 pm gives
			// 13*60+30 = 810, and 9 without a colon gives 540.
			if (pm || am)
				s = s.substring(0, s.length() - 2).trim();
			int colon = s.indexOf(':');
			int h = Integer.parseInt(colon < 0 ? s : s.substring(0, colon).trim());
			int m = colon < 0 ? 0 : Integer.parseInt(s.substring(colon + 1).trim());
			if (pm && h < 12) h += 12;
			if (am && h == 12) h = 0;
			return h * 60 + m;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** Stores the result of one run. */
	public void saveTestData(RunConfig result, long time) {
		if (result == null)
			return;
		Properties row = new Properties();
		// String.valueOf keeps nulls out of the Properties table, which rejects them; a null test
		// name is stored as the text null.
		row.put("testname", String.valueOf(getTestName()));
		row.put("testtime", String.valueOf(time));
		row.put("responsetime", String.valueOf(result.getMode()));
		row.put("status", String.valueOf(result.getFlag()));
		row.put("severity", String.valueOf(result.getRetries()));
		row.put("message", String.valueOf(result.getLabel()));
		store("testdata", row);
	}

	/** Stores the result's own properties of one run. */
	public void saveUserProperties(RunConfig result, long time) {
		if (result == null || result.getProperties() == null)
			return;
		// One row per result property, each stamped with the same time as the run's testdata row.
		java.util.Enumeration e = result.getProperties().propertyNames();
		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			Properties row = new Properties();
			row.put("testname", String.valueOf(getTestName()));
			row.put("testtime", String.valueOf(time));
			row.put("name", key);
			row.put("value", result.getProperties().getProperty(key));
			store("testproperties", row);
		}
	}

	private static void store(String table, Properties row) {
		try {
			// A RuntimeException from the database is logged and dropped, so one failed insert
			// does not stop the job or the later rows.
			app.db.DbHelper.getInstance().insertRow(table, row);
		} catch (RuntimeException e) {
			System.err.println("cannot store the result in " + table + ": " + e);
		}
	}
}
