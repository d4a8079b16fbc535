/*
 * Runs a timed probe of a target address as a Quartz job and turns its outcome into alarm
 * responses and observer notifications. execute stores the job context, then test copies the job
 * data into this object's settings, checks that the target is reachable, and runs a
 * SnmpTableThread under a timeout. The thread reports back through the static helpers, which write
 * the shared responseTime, status and errorMessage fields. test packs those fields into a Guard,
 * which execute checks against every alarm record for the test name, optionally saves, and finally
 * sends to the registered observers inside a SnmpConfig. getProperties and setProperties move this
 * class's own settings in and out of the property set kept by the parent class.
 */
package com.ixravik.m.probe;

import com.ixravik.exec.Reachability;
import com.ixravik.monitor.alarm.AlarmConfigLoader;
import com.ixravik.monitor.alarm.AlarmValueLoader;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class SnmpTestJob extends Settings {
	/**
	 * Milliseconds measured by the worker; -1 while a run is pending or after a timeout, and
	 * copied into the Guard's mode by test().
	 */
	private long responseTime = 0;
	private long lastRunTime = 0;
	/**
	 * Holds the first message recorded for a run; once it is set, later non-forced calls to
	 * recordResult are ignored.
	 */
	private String errorMessage = null;
	/**
	 * Outcome code of the last run: -1 before any result, 1 after a timeout, and test() treats
	 * only 2 as a run that may succeed.
	 */
	private int status = 0;
	private boolean active = false;
	/**
	 * Marked transient so Java serialization skips the running thread; recordResult compares the
	 * calling thread against it.
	 */
	private transient SnmpTableThread workerThread = null;
	/**
	 * Port taken from the settings as a number; both constructors default it to 161, the usual
	 * SNMP agent port.
	 */
	private int smtpPort = 0;
	private String community = null;
	private String message = null;
	String oid ;
	String name ;
	/**
	 * Result table read by test(); a null or empty table makes even a status-2 run fail.
	 */
	java.util.Properties resultProperties;
	String subtesttype = null;


	/**
	 * Picks a properties file by subtesttype and loads it. A null subtesttype throws
	 * NullPointerException, a type matching no branch returns an empty set, and a read failure is
	 * printed and the set is returned as it stands. execute calls this before the threshold
	 * checks.
	 */
	public java.util.Properties getUserTestProperties() {
		q = null;
		java.util.Properties props = new java.util.Properties();

		if (subtesttype.equalsIgnoreCase(decode("")))
			try {
				props.load(new java.io.FileInputStream(decode("")));
			} catch (IOException e) {
				e.printStackTrace();
			}

		else if (subtesttype.equalsIgnoreCase(decode("")))
			try {
				props.load(new java.io.FileInputStream(decode("")));
			} catch (IOException e) {
				e.printStackTrace();
			}

		else if (subtesttype.equalsIgnoreCase(decode("")))
			try {
				props.load(new java.io.FileInputStream(decode("")));
			} catch (IOException e) {
				e.printStackTrace();
			}

		else if (subtesttype.equalsIgnoreCase(decode("")))
			try {
				props.load(new java.io.FileInputStream(decode("")));
			} catch (IOException e) {
				e.printStackTrace();
			}

		else if (subtesttype.equalsIgnoreCase(decode("")))
			try {
				props.load(new java.io.FileInputStream(decode("")));
			} catch (IOException e) {
				e.printStackTrace();
			}

		q = props;
		return props;
	}

	/**
	 * Same lookup as getUserTestProperties but without keeping the result; processResponse calls
	 * it for every alarm to map a threshold token to a result key, so each call reopens the file.
	 */
	public java.util.Properties getOIDProperties() {
		java.util.Properties props = new java.util.Properties();

		if (subtesttype.equalsIgnoreCase(decode("")))
			try {
				props.load(new java.io.FileInputStream(decode("")));
			} catch (IOException e) {
				e.printStackTrace();
			}

		else if (subtesttype.equalsIgnoreCase(decode("")))
			try {
				props.load(new java.io.FileInputStream(decode("")));
			} catch (IOException e) {
				e.printStackTrace();
			}

		else if (subtesttype.equalsIgnoreCase(decode("")))
			try {
				props.load(new java.io.FileInputStream(decode("")));
			} catch (IOException e) {
				e.printStackTrace();
			}

		else if (subtesttype.equalsIgnoreCase(decode("")))
			try {
				props.load(new java.io.FileInputStream(decode("")));
			} catch (IOException e) {
				e.printStackTrace();
			}

		else if (subtesttype.equalsIgnoreCase(decode("")))
			try {
				props.load(new java.io.FileInputStream(decode("")));
			} catch (IOException e) {
				e.printStackTrace();
			}

		return props;
	}

	/**
	 * Sets subtesttype up front; the no-argument constructor leaves it null until setProperties or
	 * setSubtesttype supplies it, and both property lookups need it set.
	 */
	public SnmpTestJob(String st) {
		status = -1;
		active = false;
		smtpPort = 161;
		subtesttype = st;
	}

	public SnmpTestJob() {
		status = -1;
		active = false;
		smtpPort = 161;
	}

	/**
	 * Copies every job-data entry into a Properties object and passes it to setProperties, which
	 * takes this class's keys out before handing the rest to the parent. A null value in the job
	 * data makes Properties.put throw NullPointerException.
	 */
	public void convertJobDataToProp() {
		if (context == null) return; // run outside Quartz (command line, tests)

		java.util.Properties props = new java.util.Properties();
		String[] list = context.getJobDetail().getJobDataMap().getKeys();

		for (int i = 0; i < list.length; i++) {
			props.put(list[i], context.getJobDetail().getJobDataMap()
					.get(list[i]));
		}

		this.setProperties(props);

	}

	public void execute(JobExecutionContext con) throws JobExecutionException {

		// The context has to be stored before test() runs, because convertJobDataToProp reads it.
		context = con;
		Guard tp = null;

		try {
			tp = test();
		} catch (Exception e) {
			e.printStackTrace();
			tp = new Guard();
			tp.setFlag(false);
			tp.setMode(-1);
		}

		Vector list = new AlarmValueLoader()
				.findAlarms(this.getTestName());
		Vector config = new AlarmConfigLoader()
				.findAlarms(getTestName());

		getUserTestProperties();

		// Each alarm record is checked against the same Guard; a breach clears its flag, so later
		// records see the flag already cleared.
		for (int i = 0; i < list.size(); i++) {
			AlarmRecord record = (AlarmRecord) list.elementAt(i);
			checkForThreshold(record, record.getPurename(), tp, config);
		}

		// Both save calls share one timestamp so the test data and the user properties of a run
		// line up.
		if (getSave()) {
			long time = System.currentTimeMillis();
			saveTestData(tp, time);
			saveUserProperties(tp, time);
		}

		// Observers registered for this test name are attached on every run, before the
		// notification.
		java.util.Vector observers = (java.util.Vector) ObserverRegistry.getInstance()
				.getObservers(this.getTestName());

		for (int i = 0; i < observers.size(); i++) {
			this.addObserver((java.util.Observer) observers.elementAt(i));
		}

		this.setChanged();

		// The notification carries the test name, the target address, the current settings and the
		// Guard.
		SnmpConfig rem = new SnmpConfig();
		rem.setHost(this.getTestName());
		rem.setPort(this.getTargetAddress());
		rem.setProperties(this.getProperties());
		rem.setContext(tp);

		this.notifyObservers(rem);
	}

	public void setUserTestProperties(java.util.Properties props) {
		q = props;
	}

	/**
	 * Unreachable targets fail at once with mode -1 and retries 5. Otherwise the worker's
	 * responseTime becomes the mode and status becomes retries, and the flag is set only when
	 * status is 2 and a non-empty result table came back.
	 */
	public Guard test() {

		convertJobDataToProp();

		Guard tp = null;
		// A failed reachability check skips the worker thread entirely.
		boolean reachable = Reachability.isReachable(getTargetAddress(), 3);
		if (!reachable) {
			tp = new Guard();
			tp.setLabel(decode(""));
			tp.setFlag(false);
			tp.setMode(-1);
			tp.setRetries(5);
			return tp;
		}

		tp = new Guard();

		try {
			runWithTimeout(getTargetAddress());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Mode is set before the clamp below, so a slow run keeps its full time in the mode and
		// only the label sees the capped value. Example: with a 5 s timeout and 7200 ms measured,
		// mode is 7200 and the label uses 5000.
		tp.setMode((int) responseTime);

		if (status == 2) {
			if (responseTime > getTimeout() * 1000)
				responseTime = getTimeout() * 1000;
			// A status-2 run still fails when no result table came back.
			if (resultProperties != null && resultProperties.size() != 0) {
				errorMessage = decode("")
						+ responseTime + decode("");
				tp.setLabel(errorMessage);
				tp.setFlag(true);
				Float f = new Float(responseTime);
				tp.setProperties(resultProperties);

			} else {
				tp.setLabel(decode(""));
				tp.setProperties(null);
				tp.setFlag(false);

			}

		} else {
			tp.setLabel(decode(""));
			tp.setProperties(null);
			tp.setFlag(false);

		}

		// The status code travels in retries, e.g. 1 after a timeout or 2 after a completed run.
		tp.setRetries(status);
		return tp;
	}

	/**
	 * Blocks until the worker has finished, even past the timeout: it waits up to getTimeout()
	 * seconds, forces a timeout result if the thread is still alive, interrupts it, and then polls
	 * once a second until it ends.
	 */
	private void runWithTimeout(String ipAddress) {

		// Fields are reset before the thread starts so values from the previous run can't leak
		// into this one and recordResult's first-result rule starts fresh.
		responseTime = -1;
		errorMessage = null;
		status = -1;
		workerThread = new SnmpTableThread(this);
		workerThread.setName(decode("")
				+ ipAddress + decode("") + System.currentTimeMillis());
		workerThread.start();

		while (true) {
			// An interrupted join restarts the wait with the full timeout; only a normal return
			// leaves the loop.
			try {
				workerThread.join(getTimeout() * 1000);
				break;
			} catch (Exception ie) {
				// wait again when the wait was interrupted
			}
		}

		if (workerThread.isAlive()) {
			// force=true overrides any result the worker already recorded and sets status 1 with
			// responseTime -1, which test() turns into a failure.
			recordResult(decode("")
					+ ipAddress, 1, -1, true);
		}

		if (workerThread.isAlive()) {
			try {
				workerThread.interrupt();
			} catch (Exception iex) {
			}

			// Waiting for the thread to end means nothing it writes arrives after this method
			// returns.
			while (workerThread.isAlive()) {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}
			}
		}

		workerThread = null;
	}

	public void setSmtpPort(int port) {
		smtpPort = port;
	}

	public int getSmtpPort() {
		return smtpPort;
	}

	/**
	 * Null is ignored, so a community once set can't be cleared through this setter; setMessage
	 * and setName behave the same way, while setOID accepts null.
	 */
	public void setCommunity(String sender) {
		if (sender == null)
			return;
		community = sender;
	}

	public String getCommunity() {
		return community;
	}

	public String getOID() {
		return oid;
	}

	public void setOID(String m) {
		oid = m;
	}

	public void setMessage(String msg) {
		if (msg == null)
			return;
		message = msg;
	}

	public void setName(String n) {
		if (n == null)
			return;
		name = n;

	}

	public String getName() {
		return name;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Port and subtesttype are always written, a null subtesttype as the text null; community, OID
	 * and message are added only when set. The name field is not included.
	 */
	public java.util.Properties getProperties() {
		java.util.Properties props = super.getProperties();
		props.put(decode(""), smtpPort + "");
		props.put(decode(""), subtesttype + "");
		if (community != null)
			props.put(decode(""), community);
		if (oid != null)
			props.put(decode(""), oid);
		if (message != null)
			props.put(decode(""), message);

		return props;
	}

	/**
	 * Removes this class's keys from the caller's props before passing the remainder to the
	 * parent, so the parent never sees them and the caller's object is changed. A non-numeric port
	 * value throws NumberFormatException.
	 */
	public void setProperties(java.util.Properties props) {
		String temp = null;
		temp = (String) props.remove(decode(""));

		if (temp != null)
			smtpPort = Integer.parseInt(temp.trim());

		temp = (String) props.remove(decode(""));

		if (temp != null)
			subtesttype = temp.trim();

		temp = (String) props.remove(decode(""));

		if (temp != null)
			message = temp.trim();

		temp = (String) props.remove(decode(""));

		if (temp != null)
			community = temp.trim();

		temp = (String) props.remove(decode(""));

		if (temp != null)
			oid = temp.trim();

		super.setProperties(props);
	}

	/**
	 * Non-forced results are kept only when they come from the current worker thread and no
	 * message was recorded yet, so the first report wins; a forced call always overwrites. The
	 * message is printed in every case.
	 */
	private void recordResult(String message, int status, int ms, boolean force) {

		System.out.println(decode("") + message);
		if (!force
				&& (errorMessage != null || Thread.currentThread() != workerThread))
			return;
		errorMessage = message;
		this.status = status;
		responseTime = ms;
	}

	public String getSubtesttype() {
		return subtesttype;
	}

	public void setSubtesttype(String subtesttype) {
		this.subtesttype = subtesttype;
	}

	/**
	 * Returns the second token of name; fewer than two tokens makes nextElement throw
	 * NoSuchElementException.
	 */
	public String getThreshold(String name) {
		StringTokenizer tokens = new StringTokenizer(name,"");
		String purename =  (String)tokens.nextElement() ;
		String threshold = (String)tokens.nextElement() ;
		return threshold ;
	}

	/**
	 * Checks the test result against an alarm threshold and triggers the
	 * matching responses.
	 *
	 * @param md
	 *            TestValue record as returned by test job containing probe data
	 * @param ac
	 *            AlarmConfig object represents a alarm configuration.
	 * @param conf
	 *            A vector containing responses from alarm configurations for
	 *            this Test. This can be a number of responses.
	 */

	public void checkForThreshold(AlarmRecord ac, String purename,
			Guard md, Vector conf) {

		// The Guard's mode, which test() filled with the response time, is compared as a float.
		float dble = 0;

		try {
			dble = new Float(md.getMode()).floatValue();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Alarms whose purename differs from this value are checked against the result table by
		// processResponse; the branches below compare only the response time.
		if (!purename.equals(decode(""))) {
			processResponse(ac, purename, md, conf);
			return;
		} else {

			// Rules are tried in order and the first one whose name matches decides; the method
			// then returns whether or not the value crosses. Example: a mode of 250 against an
			// alarm value of 200 fires this branch, which clears the flag and triggers every
			// response whose name contains the test name, a separator and its own message.
			if (ac.getRule().equalsIgnoreCase("")) {

				if (dble > ac.getValue()) {
					md.setFlag(false);

					for (int i = 0; i < conf.size(); i++) {
						TestResponse tr = (TestResponse) conf.elementAt(i);
						String response = tr.getName();
						if (response.indexOf(getTestName() + ""
								+ decode("") + tr.getMessage()) != -1) {
							tr.setMessage(tr.getMessage());
							tr.setTestResponseTime(md.getMode());
							tr.createGUI();
						}
					}
					return;
				}
				return;
			}

			// Fires when the reading is below the alarm value.
			if (ac.getRule().equalsIgnoreCase("")) {

				if (dble < ac.getValue()) {
					md.setFlag(false);

					for (int i = 0; i < conf.size(); i++) {
						TestResponse tr = (TestResponse) conf.elementAt(i);
						String response = tr.getName();
						if (response.indexOf(getTestName() + ""
								+ decode("") + tr.getMessage()) != -1) {
							tr.setMessage(tr.getMessage());
							tr.setTestResponseTime(md.getMode());

							tr.createGUI();
						}
					}
					return;
				}
				return;
			}

			if (ac.getRule().equalsIgnoreCase("")) {

				// Exact float equality, so 200.0 matches 200 but 200.5 does not.
				if (dble == ac.getValue()) {
					md.setFlag(false);

					for (int i = 0; i < conf.size(); i++) {
						TestResponse tr = (TestResponse) conf.elementAt(i);
						String response = tr.getName();
						if (response.indexOf(getTestName() + ""
								+ decode("") + tr.getMessage()) != -1) {
							tr.setMessage(tr.getMessage());
							tr.setTestResponseTime(md.getMode());

							tr.createGUI();
						}
					}
					return;
				}
				return;
			}

			// Fires when the reading differs from the alarm value and stays quiet on an exact
			// match.
			if (ac.getRule().equalsIgnoreCase(decode(""))) {
				if (ac.getValue() == dble) {
					return;
				}
				md.setFlag(false);

				for (int i = 0; i < conf.size(); i++) {
					TestResponse tr = (TestResponse) conf.elementAt(i);
					String response = tr.getName();
					if (response.indexOf(getTestName() + ""
							+ decode("") + tr.getMessage()) != -1) {
						tr.setMessage(tr.getMessage());
						tr.setTestResponseTime(md.getMode());
						tr.createGUI();
					}
				}
			}
		}
	}

	/**
	 * Processes the alarm responses.
	 *
	 * @param md
	 *            TestValue record as returned by test job containing probe data
	 * @param ac
	 *            AlarmConfig object represents a alarm configuration.
	 * @param conf
	 *            A vector containing responses from alarm configurations for
	 *            this Test. This can be a number of responses.
	 */
	private void processResponse(AlarmRecord ac, String purename, Guard md,
			Vector conf) {
		// -100 marks a reading that is not a number.
		float dble = 0;
		String property = "";
		String fullname = ac.getPurenameFull();
		String value = null;
		String another_value = null;
		java.util.Properties buf = md.getProperties();

		// A Guard without a result table, such as one from a timeout or an unreachable target, has
		// nothing to compare.
		if (buf == null)
			return;
		else
			buf = md.getProperties();

		// The threshold token of the alarm name is mapped through the OID properties to the key of
		// the reading in the result table. A token with no mapping yields a null key, and
		// Properties.get(null) throws NullPointerException.
		String prop = (String) getOIDProperties().get(
				getThreshold((ac.getName())).trim());
		value = (String) buf.get(prop);
		// prop = name of the oid as per the properties
		// ac = Alarm Record
		if (value == null)
			return;
		else {
			try {
				dble = new Float(value).floatValue();
			} catch (NumberFormatException fr) {
				// The original text is kept in another_value for the string rules below.
				dble = -100;
				another_value = value;
				fr.printStackTrace();
			}
		}

		// A reading that parses to exactly -100 also lands here, but with another_value null, so
		// it returns without any check.
		if (dble == -100) {

			// only a value that is not a number is compared as text
			if (another_value == null)
				return;

			// Fires when the alarm's string value equals the reading, ignoring case; unlike the
			// other branches, it leaves the Guard's flag as it is.
			if (ac.getRule().equalsIgnoreCase("")){
				if (!ac.getStringvalue().equalsIgnoreCase(value)){
					
					return ;
				}
				TestResponse tr = getResponseFromVector(
						ac.getPurename(), conf);
				tr.setType(ac.getResponseType());
				tr.setMessage(ac.getResponsemessage());
				tr.setTestResponseTime(md.getMode());
				tr.setValue(ac.getValue());
				tr.createGUI();

				return;
			}

			// Fires when the string value differs from the reading, and clears the flag.
			if (ac.getRule().equalsIgnoreCase(decode(""))){
				if (ac.getStringvalue().equalsIgnoreCase(value)){

					return;
				}
				md.setFlag(false);
				TestResponse tr = getResponseFromVector(
						ac.getPurename(), conf);
				tr.setType(ac.getResponseType());
				tr.setMessage(ac.getResponsemessage());
				tr.setTestResponseTime(md.getMode());
				tr.setValue(ac.getValue());
				tr.createGUI();

				return;
			}

			return;
		}

		if (dble == -100)
			return;

		// The numeric rules mirror checkForThreshold, but each fires only the one response picked
		// for the alarm's purename and passes it the alarm's type, message and value.
		if (ac.getRule().equalsIgnoreCase("")) {

			if (dble > ac.getValue()) {
				md.setFlag(false);
				TestResponse tr = getResponseFromVector(
						ac.getPurename(), conf);
				tr.setType(ac.getResponseType());
				tr.setMessage(ac.getResponsemessage());
				tr.setTestResponseTime(md.getMode());

				tr.setValue(ac.getValue());
				tr.createGUI();

				return;
			}
			return;
		}

		if (ac.getRule().equalsIgnoreCase("")) {

			if (dble < ac.getValue()) {

				md.setFlag(false);
				TestResponse tr = getResponseFromVector(
						ac.getPurename(), conf);
				tr.setType(ac.getResponseType());
				tr.setMessage(ac.getResponsemessage());
				tr.setTestResponseTime(md.getMode());

				tr.setValue(ac.getValue());
				tr.createGUI();

				return;
			}
			return;
		}

		if (ac.getRule().equalsIgnoreCase("")) {

			if (dble == ac.getValue()) {
				md.setFlag(false);

				TestResponse tr = getResponseFromVector(
						ac.getPurename(), conf);
				tr.setType(ac.getResponseType());
				tr.setMessage(ac.getResponsemessage());
				tr.setTestResponseTime(md.getMode());

				tr.setValue(ac.getValue());
				tr.createGUI();

				return;
			}
			return;
		}

		if (ac.getRule().equalsIgnoreCase(decode(""))) {

			if (ac.getValue() == dble) {
				return;
			}
			md.setFlag(false);
			TestResponse tr = getResponseFromVector(
					ac.getPurename(), conf);
			tr.setType(ac.getResponseType());
			tr.setMessage(ac.getResponsemessage());
			tr.setTestResponseTime(md.getMode());

			tr.setValue(ac.getValue());
			tr.createGUI();
			return;
		}
	}

	// Lets the worker thread record the result of a run.
	static void recordResultFor(SnmpTestJob ref, String message,
			int status, int ms, boolean force) {
		ref.recordResult(message, status, ms, force);
	}

	// Lets the worker thread store the measured response time.
	static long setResponseTime(SnmpTestJob ref, long ms) {
		// Unlike recordResult, this write has no thread or first-result check.
		ref.responseTime = ms;
		return ms;
	}

	/**
	 * XORs each character with one of five keys chosen by its index modulo 5, so index 7 uses the
	 * same key as index 2; applying it twice returns the input.
	 */
	private static String decode(String s) {
		char[] pass = s.toCharArray();
		int size = pass.length;
		int i = 0;
		// the first character is always processed
		while (i < size) {
			int key;
			switch (i % 5) {
			case 0:
				key = 79;
				break;
			case 1:
				key = 119;
				break;
			case 2:
				key = 98;
				break;
			case 3:
				key = 84;
				break;
			default:
				key = 72;
				break;
			}
			pass[i] = (char) (pass[i] ^ key);
			i++;
		}
		return new String(pass);
	}
}
