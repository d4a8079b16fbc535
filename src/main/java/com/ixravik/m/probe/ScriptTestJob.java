/*
 * Runs one scheduled probe for a target. execute calls test, which loads the Quartz job data into
 * fields through setProperties, checks reachability, then runs a ProbeThread bounded by the
 * timeout and turns statusCode, responseTime and returnVector into a RunConfig. execute then
 * checks every loaded threshold against that result, saves it when the save setting is on, and
 * notifies the registered observers with an SnmpConfig. The worker reports back through
 * recordJobResult and setJobResponseTime, which write the fields test reads after runConfig
 * returns. Property keys and several messages come from decrypt.
 */
package com.ixravik.m.probe;

import com.ixravik.monitor.alarm.AlarmConfigLoader;
import com.ixravik.monitor.alarm.AlarmValueLoader;

import com.ixravik.host.exec.ComInvoker;
import com.ixravik.exec.Reachability;

import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Observer;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz job that runs a COM probe against the target address and checks
 * the alarm thresholds of the result.
 *
 * @see ProbeThread
 * @see ComInvoker
 */
public class ScriptTestJob extends Settings
{
	/**
	 * Selects the COM method that Test invokes; setProperties may replace it with a trimmed value,
	 * and a null value makes Test end in its catch with a null result.
	 */
	String scriptName = decrypt("");
	String className = null;
	String propertyName = null;

	/**
	 * Values returned by the probe; after a status-2 run test reports failure when this is still
	 * null, and otherwise writes one property per element.
	 */
	Vector returnVector;
	
	String username = null;
	String password = null;
	String parentTest = null;
	String domain = null;	

	/**
	 * Reset to -1 by runConfig, written by the worker through setJobResponseTime or recordResult,
	 * and capped at the timeout in milliseconds by test.
	 */
	private long responseTime = 0;
	private long testValue = 0;

	private String failureInfo = null;
	private String failureMessage = null;

	/**
	 * -1 before and during a run; test treats 2 as success, a worker outliving the timeout records
	 * 1, and the final value is copied into the result's retries.
	 */
	private int statusCode = 0;
	private boolean ready = false;

	/**
	 * Transient because a Thread cannot be serialized and Settings is Serializable; recordResult
	 * uses it to accept unforced reports only from the current worker.
	 */
	private transient ProbeThread worker = null;
	private String message = null;

	public ScriptTestJob()
	{
		statusCode = -1;
		ready = false;
	}

	/**
	 * Set the user test parameters.
	 */
	public void setUserTestProperties(Properties Properties)
	{
		userTestProperties = Properties;
	}

	/**
	 * Get the user test parameters.
	 */
	public Properties getUserTestProperties()
	{
		// Unlike the base version, a missing map is filled with one default entry and stored, so
		// later calls return that same map.
		Properties props = userTestProperties;
		if (props == null)
		{
			/*
			 * Fall back to default test properties
			 */
			props = new Properties();
			props.put(decrypt(""), decrypt(""));
			userTestProperties = props;
		}
		return props;
	}

	/**
	 * Convert JobData to property map
	 */
	public void convertJobDataToProp()
	{
		if (context == null) return; // run outside Quartz (command line, tests)
		Properties props = new Properties();
		// Keys that setProperties recognises become fields; all remaining entries end up in the
		// user test properties.
		String[] jobkeys = context.getJobDetail().getJobDataMap().getKeys();

		for (int i = 0;i < jobkeys.length;i++)
		{
			props.put(jobkeys[i], context.getJobDetail().getJobDataMap().get(jobkeys[i]));
		}

		setProperties(props);
	}

	/**
	 * Called by Quartz schedular to run the job
	 */
	public void execute(JobExecutionContext context) throws JobExecutionException
	{
		// Stored before test so convertJobDataToProp can read the job data; without it test runs
		// on the fields as they already are.
		this.context = context;
		RunConfig aRunConfig = null;
		Vector alarms;
		Vector AlarmRecords;
		
		//Start testing
		try
		{
			aRunConfig = test();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// A throwing test still yields a failed result with flag false and mode -1, so
			// thresholds, saving and notification run for it.
			aRunConfig = new RunConfig();
			aRunConfig.setFlag(false);
			aRunConfig.setMode(-1);
		}
		

		//get the alarms configured for this test
		alarms = new AlarmValueLoader().findAlarms(getTestName());
		// Two lists per test name: the threshold records iterated below, and the alarm actions
		// that checkForThreshold looks up by full name.
		AlarmRecords = new AlarmConfigLoader().findAlarms(getTestName());
		// Called only for its side effect of creating the default user properties when none exist;
		// the returned map is discarded.
		getUserTestProperties();
		
		//check thresholds 
		for (int i = 0;i < alarms.size();i++)
		{
			// Every threshold is checked against the same result, and a hit may clear its flag
			// before the result is saved below.
			AlarmRecord alarmRecord = (AlarmRecord)alarms.elementAt(i);
			checkForThreshold(alarmRecord, alarmRecord.getPurename(), aRunConfig,
							  AlarmRecords);
		}

		/*
		 * Save test data and user properties
		 */
		if (getSave())
		{
			// One timestamp shared by both saves, so the test row and its property rows carry the
			// same time.
			long now = System.currentTimeMillis(); 
			saveTestData(aRunConfig, now);
			saveUserProperties(aRunConfig, now);
		}

		/*
		 * Create an observer list from the registry.
		 * Add all observers to this class's notification list
		 */

		Vector observers = (Vector)ObserverRegistry.getInstance().getObservers(getTestName());

		// Null entries are skipped because Observable.addObserver rejects null with a
		// NullPointerException.
		if (observers != null)
		{
			for (int i = 0;i < observers.size();i++)
			{
				if ((Observer)observers.elementAt(i) != null)
					addObserver((Observer)observers.elementAt(i));
			}
		}

		// Observable delivers notifyObservers only while the changed flag is set, so this must
		// precede the notify call.
		setChanged();

		// The notification carries the test name as host, the target address as port, the full
		// settings, and the RunConfig as context.
		SnmpConfig snmpConfig = new SnmpConfig();
		snmpConfig.setHost(getTestName());
		snmpConfig.setPort(getTargetAddress());
		snmpConfig.setProperties(getProperties());
		snmpConfig.setContext(aRunConfig);
		
		notifyObservers(snmpConfig);
	}

	/**
	 * Starts the actual test. Gets called by execute(). Spawns a thread to
	 * execute the test and record the failure.
	 *
	 * @return a {@link RunConfig }instance
	 */
	public RunConfig test()
	{
		// Must run first: the target address, timeout and probe fields all come from the job data.
		convertJobDataToProp();

		// An unreachable target skips the probe entirely and returns a failure with mode -1 and
		// retries 5.
		if (Reachability.isReachable(getTargetAddress(), 3) == false)
		{
			RunConfig aRunConfig = new RunConfig();
			aRunConfig.setLabel(decrypt(""));
			aRunConfig.setFlag(false);
			aRunConfig.setMode( -1);
			aRunConfig.setRetries(5);
			return aRunConfig;
		}
		else
		{
			/*
			 * Run the probe in a worker thread, bounded by the timeout
			 */
			RunConfig aRunConfig = new RunConfig();
			// Blocks until the worker ends or runConfig's timeout handling gives up; afterwards
			// the result fields hold what was recorded.
			runConfig(getTargetAddress());
			// The mode takes the raw response time before the cap below; a timed-out run gives -1
			// because the forced record stores time -1.
			aRunConfig.setMode( (int) responseTime);

			// status 2 means the probe succeeded
			if (statusCode != 2)
			{
				aRunConfig.setFlag(false);
				aRunConfig.setLabel(failureMessage);
			}
			else
			{
                // Caps the stored time, e.g. timeout 10 allows at most 10000 ms; the mode is
                // already set, so only failureInfo sees the capped value.
                if(responseTime > getTimeout() * 1000)
                {
                    responseTime = getTimeout() * 1000;
                }
				failureInfo = decrypt("")+responseTime+decrypt("");
				aRunConfig.setFlag(true);
				Float f = new Float(testValue);
				if (aRunConfig.getFlag())
				{
					aRunConfig.putProperty(decrypt(""), f.toString());
					if (returnVector == null)
					{
						aRunConfig.setFlag(false);
						aRunConfig.setLabel(failureMessage);
					}
					else
					{
						// Stores the element count under one key and each element under a key
						// suffixed by its index, e.g. three values get suffixes 0, 1 and 2;
						// checkThresholdResponses reads them back by the same pattern.
						aRunConfig.putProperty(decrypt(""), returnVector.size()+"");
						for (int i=0;i<returnVector.size();i++)
						{
							aRunConfig.putProperty(decrypt("")+i, (String)returnVector.elementAt(i));
						}
					}					
				}
			}
			// The status code becomes the result's retries, which saveTestData stores as severity.
			aRunConfig.setRetries(statusCode);

			return aRunConfig;
		}
	}

	/**
	 * Spawns a thread to run the test
	 */
	private void runConfig(String targetAddress)
	{
		// Reset before the worker starts so values left from the previous run cannot be taken for
		// this run's.
		responseTime = -1;
		failureInfo = null;
		statusCode = -1;

		// The worker receives this job and reports through the static helpers; its thread name
		// holds the target and the start time.
		worker = new ProbeThread(this);
		worker.setName(decrypt("")+targetAddress+decrypt("")+System.currentTimeMillis());
		worker.start();

		// Loops again only when join is interrupted; every other path returns on the first pass.
		while (true)
		{
			try
			{
				// Waits up to the timeout in seconds converted to milliseconds, e.g. 10 gives
				// 10000.
				worker.join(getTimeout() * 1000);
			}
			catch (Exception e)
			{
				continue;
			}

			// A worker still alive after the wait is recorded as status 1 with time -1;
			// forceRecord bypasses the current-worker check in recordResult.
			if (worker.isAlive())
			{
				// status 1: still running after the timeout
				recordResult(decrypt("")+targetAddress, 1, -1, true);
			}

			if (worker.isAlive())
			{
				try
				{
					// Interrupt only asks the thread to stop; a call blocked inside the COM
					// invocation may keep running, so aliveness is checked again.
					worker.interrupt();
				}
				catch (Exception e)
				{

				}
			}

			if (worker.isAlive() == false)
			{
				/*
				 * Call returned.
				 */
				worker = null;
				return;
			}
			try
			{
				/*
				 * Still blocked, Wait for 1 sec. and let it recover
				 */
				Thread.sleep(1000);
			}
			catch (Exception e)
			{

			}
			// After the one-second pause the worker is dropped even if still alive; with worker
			// null, recordResult rejects its later unforced reports, so the timeout status stands.
			worker = null;
			return;

		} //end:while
	}

	public void setMessage(String msg)
	{
		// A null message is ignored and the previous message is kept.
		if (msg == null)
			return;
		message = msg;
	}

	public String getMessage()
	{
		return message;
	}

	public Properties getProperties()
	{
		// Starts from the base settings and adds each non-null probe field, from username through
		// message, on top of them.
		Properties props = super.getProperties();

		if (username != null)
		{
			props.put(decrypt(""),username);
		}

		if (domain != null)
		{
			props.put(decrypt(""),domain);
		}

		if (parentTest != null)
		{
			props.put(decrypt(""),parentTest);
		}

		if (scriptName != null)
		{
			props.put(decrypt(""),scriptName);
		}
		if (password != null)
		{
			props.put(decrypt(""),password);
		}

		if (className != null)
		{
			props.put(decrypt(""),className);
		}

		if (propertyName != null)
		{
			props.put(decrypt(""),propertyName);
		}

		if (message != null)
		{
			props.put(decrypt(""), message);
		}

		return props;

	}

	public void setProperties(Properties props)
	{
		// Each probe key is removed from props before the rest reaches Settings.setProperties, so
		// it does not land in the user properties; an absent key leaves its field unchanged, and
		// all but username, domain and message are trimmed.
		String s = null;
		s = (String) props.remove(decrypt(""));
		if (s != null)
		{
			username = s;
		}

		s = (String) props.remove(decrypt(""));
		if (s != null)
		{
			domain = s;
		}

		s = (String) props.remove(decrypt(""));
		if (s != null)
		{
			password = s.trim();
		}

		s = (String) props.remove(decrypt(""));
		if (s != null)
		{
			parentTest = s.trim();
		}

		s = (String) props.remove(decrypt(""));
		if (s != null)
		{
			className = s.trim();
		}

		s = (String) props.remove(decrypt(""));
		if (s != null)
		{
			propertyName = s.trim();
		}

		s = (String) props.remove(decrypt(""));
		if (s != null)
		{
			message = s;
		}

		s = (String) props.remove(decrypt(""));
		if (s != null)
		{
			scriptName = s.trim();
		}

		// Must come last: the base keys are consumed there and whatever remains becomes user test
		// properties.
		super.setProperties(props);
	}

	/**
	 * Write the result to ScriptTestJob's instance variables
	 */
	private void recordResult(String reason, int code, int time, boolean forceRecord)
	{
		// A forced record always writes; otherwise only the first report of the current worker
		// counts, since a set failureInfo or a call from another thread returns early.
		if (forceRecord == true)
		{

		}
		else if (failureInfo != null || Thread.currentThread() != worker)
		{
			return;
		}
		failureInfo = reason;
		statusCode = code;
		responseTime = time;
	}

    /**
     * Invokes the COM method selected by the script name on the given server.
     *
     * @param serverName the server to run the method on
     * @param UserId the user id
     * @return the values returned by the method, or null on failure
     */
    public Vector Test(String serverName, String UserId)
    {
	String userName="";
	String userPWD = "";
	String domain = null;
	String  remoteServerName = "";
	String returnValue = "";
	String methodParameters = "";
	Vector returnVectors = new Vector();
	try
	{  

	    Hashtable reqParams = new Hashtable();
	    reqParams.put(UserId,UserId);

	    Vector methodParametrs = new Vector();

	    // The script name selects the parameters: one name sends class and property names, another
	    // only the property name, and any other name sends none.
	    boolean matches = scriptName.equals(decrypt(""))?true:false;
	    if(matches)
	    {
		methodParametrs.add(className);
		methodParametrs.add(propertyName);
	    }
	    else
	    {
		matches = scriptName.equals(decrypt(""))?true:false;
		if(matches)
		{
		    methodParametrs.add(propertyName);
		}
	    }

	    ComInvoker ComInvokerObj = new ComInvoker();
	    userName = getUsername();
	    userPWD = getPassword();
	    domain = getDomain();

	    // Local address and host name decide whether the server is local; failing to resolve them
	    // ends in the catch with a null result.
	    String localaddr = InetAddress.getLocalHost().getHostAddress();
	    String localhost = InetAddress.getLocalHost().getHostName();
            remoteServerName = serverName;
            if((remoteServerName.equalsIgnoreCase(localaddr))||(remoteServerName.equalsIgnoreCase(localhost))||(remoteServerName.equalsIgnoreCase(decrypt(""))))
            {
		// the local host is called without credentials
		methodParameters = remoteServerName;
	    }
	    else
	    {
		userName = getUsername();
		userPWD = getPassword();
		// The domain is prefixed to the user name only when it is set; the combined string then
		// follows the server name and precedes the password.
		if(domain != null)
		{
		    userName = getDomain()+""+userName;
		}
		methodParameters = serverName+""+userName+""+userPWD;
	    }

	    String temp = "";
	    // A single parameter is appended as is; several are appended in their list order.
	    if(methodParametrs.size() == 1)
	    {
		temp = "";
		temp = temp + (String)methodParametrs.elementAt(0);
	    }
	    if(methodParametrs.size() > 1)
	    {
		for(int i=0; i<methodParametrs.size(); i++)
		{
		    temp = temp + "";
		    temp = temp + (String)methodParametrs.elementAt(i);
		}
	    }
	    System.out.println(decrypt("")+remoteServerName+temp);
		matches = scriptName.equals(decrypt("")) ?true:false;
	    if(matches)
	    {
		// This script's answer is tokenized with one element per token; the other two scripts
		// return their whole answer as one element.
		returnValue = ComInvokerObj.invokeComMethod(methodParameters+ temp,decrypt(""));
		StringTokenizer tokenizer = new StringTokenizer(returnValue,"");
		while (tokenizer.hasMoreTokens())
		{
		    returnVectors.add(tokenizer.nextToken());
		}
		return returnVectors;
	    }

	    matches = scriptName.equals(decrypt("")) ?true:false;
	    if(matches)
	    {
		returnValue =  ComInvokerObj.invokeComMethod(methodParameters+ temp,decrypt(""));
		returnVectors.add(returnValue);
		return returnVectors;
	    }

		matches = scriptName.equals(decrypt("")) ?true:false;
		if (matches)
		{
			returnValue = ComInvokerObj.invokeComMethod(
					methodParameters + temp, decrypt(""));
			returnVectors.add(returnValue);
			return returnVectors;
		}
		// A script name matching none of the three gives an empty, non-null Vector.
		return returnVectors;
	}
	catch(Exception e)
	{
	    e.printStackTrace();
	    // On any exception the failure fields are set and null is returned, so callers must treat
	    // null as a failed run.
	    failureInfo = decrypt("");
	    failureMessage = decrypt("");
	}
	return null;
    }

	public Vector getReturnvector()
	{
		return returnVector;
	}

	public void setReturnvector(Vector returnvector)
	{
		returnVector = returnvector;
	}

	public String getScriptname()
	{
		return scriptName;
	}

	public void setScriptname(String Scriptname)
	{
		this.scriptName = Scriptname;
	}

	public String getClassname()
	{
		return className;
	}

	public void setClassname(String Classname)
	{
		this.className = Classname;
	}

	public String getPropertyname()
	{
		return propertyName;
	}

	public void setPropertyname(String Propertyname)
	{
		this.propertyName = Propertyname;
	}

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String Username)
	{
		this.username = Username;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String Password)
	{
		this.password = Password;
	}

	public String getDomain()
	{
		return domain;
	}

	public void setDomain(String domain)
	{
		this.domain = domain;
	}

	public String getParenttest()
	{
		return parentTest;
	}

	public void setParenttest(String parentTest)
	{
		this.parentTest = parentTest;
	}

	public void checkForThreshold(AlarmRecord alarmRecord, String controllingTestName,
								  RunConfig config, Vector AlarmRecords)
	{
		float previousAvg = 0f;

		try
		{
			// The compared value is the result's response time; if reading or converting it
			// throws, the comparison uses 0.
			previousAvg = (new Float(config.getResponseTime())).floatValue();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Only thresholds whose controlling name matches one fixed name are compared against the
		// response time here; every other threshold goes to checkThresholdResponses, which
		// compares the returned values.
		boolean matches = controllingTestName.equalsIgnoreCase(decrypt(""));

		if (matches == false)
		{
			checkThresholdResponses(alarmRecord, controllingTestName, config,
									AlarmRecords);
			return;
		}

		// Each rule branch compares once and returns: above, below, equal, then unequal; a hit
		// clears the result's flag and shows the action found by the threshold's full name,
		// without consulting the alarm period.
		matches = alarmRecord.getRule().equalsIgnoreCase("");

		if (matches == true)
		{
			if (previousAvg > alarmRecord.getValue())
			{
				config.setFlag(false);
				TestResponse resp = getResponseFromVector(alarmRecord.getPurenameFull(),
														  AlarmRecords);
				resp.setMessage(resp.getMessage());
				resp.setTestResponseTime(config.getResponseTime());
				resp.createGUI();
			}
			return;
		}

		matches = alarmRecord.getRule().equalsIgnoreCase("");

		if (matches == true)
		{
			if (previousAvg < alarmRecord.getValue())
			{
				config.setFlag(false);
				TestResponse resp = getResponseFromVector(alarmRecord.getPurenameFull(),
														  AlarmRecords);
				resp.setMessage(resp.getMessage());
				resp.setTestResponseTime(config.getResponseTime());
				resp.createGUI();
			}
			return;
		}

		matches = alarmRecord.getRule().equalsIgnoreCase("");

		if (matches == true)
		{
			if (previousAvg == alarmRecord.getValue())
			{
				config.setFlag(false);
				TestResponse resp = getResponseFromVector(alarmRecord.getPurenameFull(),
														  AlarmRecords);
				resp.setMessage(resp.getMessage());
				resp.setTestResponseTime(config.getResponseTime());
				resp.createGUI();
			}
			return;
		}

		matches = alarmRecord.getRule().equalsIgnoreCase(decrypt(""));

		if (matches == true)
		{
			if (alarmRecord.getValue() != previousAvg)
			{
				config.setFlag(false);
				TestResponse resp = getResponseFromVector(alarmRecord.getPurenameFull(),
														  AlarmRecords);
				resp.setMessage(resp.getMessage());
				resp.setTestResponseTime(config.getResponseTime());
				resp.createGUI();
				return;
			}
		}
	}

	private void checkThresholdResponses(AlarmRecord alarmRecord, String
										 controllingTestName, RunConfig config,
										 Vector AlarmRecords)
	{
		float previousAvg = 0;
		String s = null;

		System.out.println(decrypt("")+config.getProperties());

		// Without properties there are no returned values to compare.
		if (config.getProperties() == null)
			return;

		// The loop bound is the count property written by test, parsed on every pass; a missing or
		// non-numeric count throws NumberFormatException to the caller.
		for (int i = 0;i < Integer.parseInt(config.getProperties().getProperty(decrypt("")));
			 i++)
		{
			TestResponse resp;

			try
			{
				// Reads the indexed value under whichever of two key forms is present.
				if (config.getProperties().get(decrypt("")+i) != null)
				{
					previousAvg = new Float(config.getProperties().getProperty(decrypt("")+i))
						.floatValue();
					System.out.println(decrypt("")+previousAvg);
				}
				else
					previousAvg = new Float(config.getProperties().getProperty(decrypt("")+i))
						.floatValue();
			}
			catch (NumberFormatException e)
			{
				// -100 marks a non-numeric value, which is then compared as text held in s; e.g. a
				// value running gives -100 and s set to running.
				previousAvg = -100;
				s = (config.getProperties().get(decrypt("")+i) != null)
					? config.getProperties().getProperty(decrypt("")+i)
					: config.getProperties().getProperty(decrypt("")+i);
			}

			// False only for exactly -100; with s null the text rules are skipped and the numeric
			// check below skips the value too.
			boolean matches = (previousAvg > -100) ?
				true : (previousAvg == -100) ? false : true;

			if (matches == false)
			{
				if (s != null)
				{
					// Text rules: the first fires when the value equals the threshold's string
					// ignoring case, the second when it differs; both need checkForAlarm and
					// report the text as the dynamic value.
					matches = alarmRecord.getRule().equalsIgnoreCase("")
						? true : false;

					if (matches == true)
					{
						if (alarmRecord.getStringvalue().equalsIgnoreCase(s) == true)
						{
							resp = getResponseFromVector(alarmRecord.
														 getPurenameFull(),
														 AlarmRecords);
							matches = checkForAlarm(resp);

							if (matches)
							{
								config.setFlag(false);
								resp.setType(alarmRecord.getResponseType());
								resp.setMessage(alarmRecord.
												getResponsemessage());
								resp.setTestResponseTime(config.getResponseTime());
								resp.setDynamictestvalue(s);
								resp.setValue(alarmRecord.getValue());
								resp.createGUI();
							}
						}
						continue;
					}

					matches = alarmRecord.getRule().equalsIgnoreCase(decrypt(""));

					if (matches == true)
					{
						if (alarmRecord.getStringvalue().equalsIgnoreCase(s) ==
							false)
						{
							resp = getResponseFromVector(alarmRecord.
														 getPurenameFull(),
														 AlarmRecords);
							matches = checkForAlarm(resp);
							if (matches)
							{
								config.setFlag(false);
								resp.setType(alarmRecord.getResponseType());
								resp.setMessage(alarmRecord.
												getResponsemessage());
								resp.setTestResponseTime(config.getResponseTime());
								resp.setDynamictestvalue(s);
								resp.setValue(alarmRecord.getValue());
								resp.createGUI();
							}
						}
					}
					continue;
				}
			}

			matches = (previousAvg > -100) ? true : (previousAvg == -100) ? false :
				true;

			if (matches == false)
				continue;

			// Numeric rules in the same order as checkForThreshold, above, below, equal, unequal,
			// but each also needs checkForAlarm and fills in type, message, threshold and measured
			// value.
			matches = alarmRecord.getRule().equalsIgnoreCase("");
			if (matches == true)
			{
				if (previousAvg > alarmRecord.getValue())
				{
					resp = getResponseFromVector(alarmRecord.getPurenameFull(),
												 AlarmRecords);
					matches = checkForAlarm(resp);

					if (matches)
					{
						config.setFlag(false);
						resp.setType(alarmRecord.getResponseType());
						resp.setMessage(alarmRecord.getResponsemessage());
						resp.setTestResponseTime(config.getResponseTime());
						resp.setDynamictestvalue(Float.toString(previousAvg));
						resp.setValue(alarmRecord.getValue());
						resp.createGUI();
					}
				}
				continue;
			}

			matches = alarmRecord.getRule().equalsIgnoreCase("");
			if (matches == true)
			{
				if (previousAvg < alarmRecord.getValue())
				{
					resp = getResponseFromVector(alarmRecord.getPurenameFull(),
												 AlarmRecords);
					matches = checkForAlarm(resp);

					if (matches)
					{
						config.setFlag(false);
						resp.setType(alarmRecord.getResponseType());
						resp.setMessage(alarmRecord.getResponsemessage());
						resp.setTestResponseTime(config.getResponseTime());
						resp.setDynamictestvalue(Float.toString(previousAvg));
						resp.setValue(alarmRecord.getValue());
						resp.createGUI();
					}
				}
				continue;
			}

			matches = alarmRecord.getRule().equalsIgnoreCase("");
			if (matches == true)
			{
				if (alarmRecord.getValue() == previousAvg)
				{
					resp = getResponseFromVector(alarmRecord.getPurenameFull(),
												 AlarmRecords);
					matches = checkForAlarm(resp);

					if (matches)
					{
						config.setFlag(false);
						resp.setType(alarmRecord.getResponseType());
						resp.setMessage(alarmRecord.getResponsemessage());
						resp.setTestResponseTime(config.getResponseTime());
						resp.setValue(alarmRecord.getValue());
						resp.setDynamictestvalue(Float.toString(previousAvg));
						resp.createGUI();
					}
				}
				continue;
			}

			matches = alarmRecord.getRule().equalsIgnoreCase(decrypt(""));

			if (matches == true)
			{
				if (alarmRecord.getValue() != previousAvg)
				{
					resp = getResponseFromVector(alarmRecord.getPurenameFull(),
												 AlarmRecords);
					matches = checkForAlarm(resp);

					if (matches)
					{
						config.setFlag(false);
						resp.setType(alarmRecord.getResponseType());
						resp.setMessage(alarmRecord.getResponsemessage());
						resp.setTestResponseTime(config.getResponseTime());
						resp.setValue(alarmRecord.getValue());
						resp.setDynamictestvalue(Float.toString(previousAvg));
						resp.createGUI();
					}
					continue;
				}
			}
		}
	}

	/**
	 * Lets the worker thread record a result on the given job.
	 */
	static void recordJobResult(ScriptTestJob job, String reason, int code, int time, boolean forceRecord)
	{
		// Gives code outside this class access to the private recordResult, with the same
		// current-worker rule.
		job.recordResult(reason, code, time, forceRecord);
	}

	/**
	 * Lets the worker thread set the response time of the given job.
	 */
	static long setJobResponseTime(ScriptTestJob job, long time)
	{
		// Writes directly, without the current-worker check that recordResult applies.
		job.responseTime = time;
		return time;
	}

	/**
	 * XORs each character with a key chosen by its position modulo 5; applying it twice returns
	 * the input, and an empty input comes back empty.
	 */
	private static String decrypt(String s)
	{
		char c[] = s.toCharArray();
		int l = c.length;
		int j = 0;

		while (l > 0)
		{
			switch (j % 5)
			{
				case 0:
					c[j] ^= 10;
					break;
				case 1:
					c[j] ^= 110;
					break;
				case 2:
					c[j] ^= 123;
					break;
				case 3:
					c[j] ^= 121;
					break;
				default:
					c[j] ^= 5;
					break;
			}

			// l never changes inside the loop, so this index check is what ends it.
			if (++j >= l)
				break;
		}
		return new String(c);
	}

}
