/*
 * Runs one probe against a target as a Quartz job and turns its outcome into alarms, saved data
 * and observer notifications. execute stores the job context and calls test. test copies the job
 * data into the typed fields through setProperties, checks reachability, then runs a worker thread
 * under a timeout through runWithTimeout. The worker reports back through the package-level static
 * helpers, and results reach responseTime, resultText and resultCode only through recordResult.
 * The resulting RunConfig is compared against each loaded threshold, optionally saved, and handed
 * to registered observers inside an SnmpConfig.
 */
package com.ixravik.m.probe;

import com.ixravik.exec.Reachability;
import com.ixravik.monitor.alarm.AlarmConfigLoader;
import com.ixravik.monitor.alarm.AlarmValueLoader;

import java.util.Observer;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class ThresholdTestJob extends Settings {

    /**
     * Result of the last probe, where -1 means failed or timed out. runWithTimeout resets it to -1
     * before each run, and test caps a non-negative value at getTimeout()*1000 for the label.
     */
    private long     responseTime = 0;
    private long lastRunTime = 0;
    /**
     * Text of the first accepted result of a run. recordResult treats null as "no result yet" and
     * uses it to reject later unforced reports.
     */
    private String   resultText = null;
    /**
     * Code recorded with the result, which test copies into the RunConfig retries field. It stays
     * -1 until a result is recorded.
     */
    private int      resultCode = 0;
    private boolean active = false;
    /**
     * Thread doing the query for the current run. It is set only while runWithTimeout is in
     * progress, so recordResult can tell the worker's calls from any other caller.
     */
    private transient SnmpQueryThread worker = null;
    /**
     * Port placed in the properties. The constructor defaults it and setProperties overrides it
     * from job data.
     */
    private int smtpPort = 0;
    private String community = null;
    private String message = null;
    String oid;
    String name;
    /**
     * Values copied into the RunConfig when test takes its success branch, so it must be non-null
     * by then. Element i is stored under an index-suffixed key that checkResponseValues reads back
     * by the same index.
     */
    Vector values;
    /**
     * Starts with resultCode -1, so a run that never records a result reads as failed. The port
     * defaults to 161 unless job data supplies another.
     */
    public ThresholdTestJob() {
        resultCode = -1;
        active = false;
        smtpPort = 161;
    }

    /**
     * Copies every key of the Quartz job data map into a Properties object and routes it through
     * setProperties. That pulls out the typed fields and passes the rest to the superclass.
     * Nothing changes when no job context has been stored.
     */
    public void convertJobDataToProp() {
    	if (context == null) return; // run outside Quartz (command line, tests)
        Properties tempProp = new Properties();
        String[] jobDataKeys =  context.getJobDetail().getJobDataMap().getKeys();

        for(int j=0;j<jobDataKeys.length;j++) {
            tempProp.put(jobDataKeys[j],
                         context.getJobDetail().getJobDataMap().get(jobDataKeys[j]));
        }
        setProperties(tempProp);
    }

    /**
     * Quartz entry point, where the order of steps matters. context must be stored before test,
     * because convertJobDataToProp reads it. Thresholds are checked before saving, so a flag
     * cleared by an alarm is what gets saved and sent to observers.
     */
    public void execute(JobExecutionContext context1) throws JobExecutionException {
        context  = context1;
        RunConfig rConfig=null;
        try{
            rConfig = test();
        } catch (Exception ex) {
            ex.printStackTrace();
            rConfig = new RunConfig();
            rConfig.setFlag(false);
            rConfig.setMode(-1);
        }
        AlarmValueLoader dper = new AlarmValueLoader();
        AlarmConfigLoader dcon = new AlarmConfigLoader();
        // Both lookups use the test name. thresholds drives the loop, while alarms is only
        // searched for the response that matches each threshold's full name.
        Vector thresholds = dper.findAlarms(getTestName());
        Vector alarms = dcon.findAlarms(getTestName());
        // Called for its side effect of creating the default user properties when none are set;
        // the returned value is not used.
        getUserTestProperties();
        for (int i = 0; i < thresholds.size(); i++) {
            AlarmRecord threshold = (AlarmRecord) thresholds.elementAt(i);
            checkForThreshold(threshold, threshold.getPurename(), rConfig,
                              alarms);
        }
        // Test data and user properties are saved with one shared timestamp so the two records
        // line up.
        if (getSave()) {
            long currentTime = System.currentTimeMillis();
            saveTestData(rConfig, currentTime);
            saveUserProperties(rConfig, currentTime);
        }
        // Observers registered under this test name are attached on every run, before the change
        // is marked and announced.
        Vector tempVector = (Vector) ObserverRegistry.getInstance().getObservers(getTestName());
        for (int j = 0; j < tempVector.size(); j++) {
            Observer tempObserver = (Observer) tempVector.elementAt(j);
            addObserver(tempObserver);
        }
        setChanged();
        // The notification carries the test name as host, the target address as port, the merged
        // properties from getProperties and the final RunConfig, including any flag cleared by the
        // threshold checks.
        SnmpConfig pc = new SnmpConfig();
        pc.setHost(getTestName());
        pc.setPort(getTargetAddress());
        pc.setProperties(getProperties());
        pc.setContext(rConfig);
        notifyObservers(pc);

    }

    public void setUserTestProperties(Properties userTestProperties) {
        this.userTestProperties = userTestProperties;
    }

    /**
     * Lazily creates the properties with one default entry, so callers never receive null.
     */
    public Properties getUserTestProperties() {
        if (userTestProperties == null) {
            userTestProperties = new Properties();
            userTestProperties.put(decodeString(""),
                                   decodeString(""));
        }
        return userTestProperties;
    }

    /**
     * Builds the RunConfig for one run. An unreachable target gets flag false, mode -1 and retries
     * 5 without starting a worker. Otherwise mode is the raw responseTime, the flag tells success,
     * the label is resultText and retries is resultCode.
     */
    public RunConfig test() {
        RunConfig time = null;
        convertJobDataToProp();
        if (!Reachability.isReachable(getTargetAddress(), 3)) {
            time = new RunConfig();
            time.setLabel(decodeString(""));
            time.setFlag(false);
            time.setMode( -1);
            time.setRetries(5);
            return time;
        } else {
            time = new RunConfig();
            runWithTimeout(getTargetAddress()); // this sets responseTime or resultText
            // Mode takes the value before capping. With getTimeout() of 5 and a responseTime of
            // 7000, mode is 7000 while the label shows 5000.
            time.setMode( (int) responseTime);
            if (responseTime >= 0) { // test was successful
                // getTimeout() is scaled by 1000 here, the same scaling runWithTimeout uses for
                // its join wait in milliseconds.
                if (responseTime > (getTimeout() * 1000)) {
                    responseTime = (getTimeout() * 1000);
                }
                resultText = decodeString("") + responseTime +
                    decodeString("");
                time.setFlag(true);
                new Float(responseTime);
                // Each collected value is stored under a key ending with its index, which
                // checkResponseValues reads back in index order from 0.
                for (int i = 0; i < values.size(); i++) {
                    time.putProperty(decodeString("") + i,
                                     values.elementAt(i).toString());
                }
                time.setLabel(resultText);

                time.setRetries(resultCode);

            } else {
                // A negative responseTime means the worker reported failure or the run was timed
                // out. The label and code come from whatever recordResult accepted.
                System.out.println(decodeString("") +
                                   responseTime);

                time.setFlag(false);
                time.setLabel(resultText);
                time.setRetries(resultCode);
            }
        }
        return time;
    }

    /**
     * Runs the worker and waits getTimeout() seconds for it. The fields are reset first so a
     * result from an earlier run cannot carry over. worker is set before start, so recordResult
     * accepts the new thread's report.
     */
    private void runWithTimeout(String hostname) {
        responseTime = -1;
        resultText = null;
        resultCode = -1;
        worker = new SnmpQueryThread(this);
        worker.setName(decodeString("") + hostname + decodeString("") +
                       System.currentTimeMillis());
        worker.start(); // start the worker thread
        boolean done = false;
        boolean timeoutTriggered = false; // runner killed by thread timeout
        // If join is interrupted, the wait restarts with a full timeout, so the total wait can
        // exceed one timeout.
        while (!done) {
            try {
                done = true;
                worker.join(getTimeout() * 1000); // wait the specified number of seconds for completion
            } catch (Exception ex) {
                done = false; // join() can be interrupted prematurely
            }
        } // while not done
        // A worker still alive after the wait has timed out. A forced result with code 1 and
        // response -1 is recorded, and because resultText is now non-null, a late report from the
        // worker is rejected.
        if (worker.isAlive()){
            recordResult(decodeString("") + hostname, 1, -1,
                         true); // force -1 result
            timeoutTriggered = true;
        } // timeout
        if (timeoutTriggered) {
            if (worker.isAlive()) {
                try {
                    // The worker is interrupted and then polled once a second until it ends, so
                    // this method returns only after the worker thread has finished.
                    worker.interrupt(); // kill it
                } catch (Exception ie) {
                } // catching errors in thread kill
            } // worker didn't die
            while (worker.isAlive()) {
                try {
                    Thread.sleep(1000);
                } catch (Exception ex) {
                } // sleep wasn't finished
            } // while waiting to die
        }
        // With worker cleared, no thread matches it, so recordResult drops every later unforced
        // call.
        worker = null;

    }

    public void setSmtpPort(int smtpPort1) {
        smtpPort = smtpPort1;
    }

    public int getSmtpPort() {
        return smtpPort;
    }

    /**
     * A null value is ignored, so the previous community is kept.
     */
    public void setCommunity(String community1) {
        if (community1 == null) {
            return;
        }
        community = community1;
    }

    public String getCommunity() {
        return community;
    }

    public String getOID() {
        return oid;
    }

    public void setOID(String oid) {
        this.oid = oid;
    }


    /**
     * A null value is ignored, so the previous message is kept.
     */
    public void setMessage(String mes) {
        if (mes == null) {
            return;
        }
        message = mes;
    }

    /**
     * A null value is ignored, so the previous name is kept.
     */
    public void setName(String n) {
        if (n == null) {
            return;
        }
        name = n;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Adds the port, community, OID and, when set, the message to the superclass properties,
     * reversing what setProperties extracts. Properties is a Hashtable and rejects null values, so
     * community and oid must be set before this is called.
     */
    public Properties getProperties() {
        Properties tempProp = super.getProperties();

        tempProp.put(decodeString(""), (new Integer(smtpPort)).toString());

        tempProp.put(decodeString(""), community);

        tempProp.put(decodeString(""), oid);

        if (message != null) {
            tempProp.put(decodeString(""), message);
        }

        return tempProp;
    }

    /**
     * Removes the port, message, community and OID keys from the given Properties before passing
     * it on, so the superclass sees only the remaining keys; the caller's object is changed.
     * Values are trimmed, and a port that is not a number makes Integer.parseInt throw
     * NumberFormatException.
     */
    public void setProperties(Properties tempProp) {

        String tempProp1 = (String) tempProp.remove(decodeString(""));
        if (tempProp1 != null) {
            smtpPort = Integer.parseInt(tempProp1.trim());
        }

        String tempProp2 = (String) tempProp.remove(decodeString(""));
        if (tempProp2 != null) {
            message = tempProp2.trim();
        }

        tempProp2 = (String) tempProp.remove(decodeString(""));
        if (tempProp2 != null) {
            community = tempProp2.trim();
        }

        tempProp2 = (String) tempProp.remove(decodeString(""));
        if (tempProp2 != null) {
            oid = tempProp2.trim();
        }
        super.setProperties(tempProp);
    }

    /**
     * Accepts a result only if forced, or if no result has been recorded in this run and the
     * caller is the current worker thread. For example, the worker times out and runWithTimeout
     * forces code 1 and response -1. When the worker later calls in, resultText is already set, so
     * its report is only logged.
     */
    private void recordResult(String message, int result, int responseTime, boolean force) {
        if (force || ( (resultText == null) && (Thread.currentThread() == worker))) {
            resultText = message;
            resultCode = result;
            this.responseTime = responseTime;
        } else {
            System.out.println(decodeString(""));
        }
    }


    /**
     * Compares the run's mode against one threshold. A threshold whose description differs from
     * the one name handled here goes to checkResponseValues instead. Otherwise the rule picks a
     * greater-than, less-than, equal or not-equal test. On a match, the run's flag is cleared and
     * the response found under the full name gets the response time and createGUI. Unknown rules
     * do nothing.
     */
    public void checkForThreshold(AlarmRecord threshold, String description,
                                  RunConfig res, Vector alarms) {
        float hits = 0;
        try {
            // hits stays 0 if the mode cannot be converted; the exception is only printed.
            hits = (new Float(res.getMode())).floatValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!description.equalsIgnoreCase(decodeString(""))) {
            checkResponseValues(threshold, description, res, alarms);
            return;
        } else if (threshold.getRule().equalsIgnoreCase("")) {
            // For example, with a threshold value of 2000 and a mode of 2500, this greater-than
            // branch matches and the alarm is raised.
            if (hits > threshold.getValue()) {
                res.setFlag(false);
                TestResponse alarm = getResponseFromVector(threshold.
                    getPurenameFull(), alarms);
                alarm.setMessage(alarm.getMessage());
                alarm.setTestResponseTime(res.getMode());
                alarm.createGUI();
                return;
            }
        } else if (threshold.getRule().equalsIgnoreCase("")) {
            if (hits < threshold.getValue()) {
                res.setFlag(false);
                TestResponse alarm = getResponseFromVector(threshold.
                    getPurenameFull(), alarms);
                alarm.setMessage(alarm.getMessage());
                alarm.setTestResponseTime(res.getMode());
                alarm.createGUI();
                return;
            }
        } else if (threshold.getRule().equalsIgnoreCase("")) {
            if (threshold.getValue() == hits) {
                res.setFlag(false);
                TestResponse alarm = getResponseFromVector(threshold.
                    getPurenameFull(), alarms);
                alarm.setMessage(alarm.getMessage());
                alarm.setTestResponseTime(res.getMode());
                alarm.createGUI();
                return;
            }
        } else if (threshold.getRule().equalsIgnoreCase(decodeString(""))) {
            if (threshold.getValue() != hits) {
                res.setFlag(false);
                TestResponse alarm = getResponseFromVector(threshold.
                    getPurenameFull(), alarms);
                alarm.setMessage(alarm.getMessage());
                alarm.setTestResponseTime(res.getMode());
                alarm.createGUI();
                return;
            }
        }
        else {
            return;
        }
    }

    /**
     * Checks every indexed value that test stored in the RunConfig against one threshold, and only
     * for one test type; other types return at once. Each value is parsed as a float. Each
     * matching comparison asks checkForAlarm whether to fill in the response, and createGUI is
     * called either way. Unlike checkForThreshold, the loop continues after a match, so several
     * values can raise the same alarm.
     */
    private void checkResponseValues(AlarmRecord threshold,
                                     String description, RunConfig rRes,
                                     Vector alarms) {
        Float thisRecord = new Float(0.0);
        String dynamictestvalue = new String(decodeString(""));
        System.out.println(decodeString("") + rRes.getProperties());
        if (getTestType().equals(decodeString(""))) {
            String stringRecord = null;
            if (rRes.getProperties() == null) {
                return;
            }
            String testThresName = new String("");
            // Indices run from 0 up to the number of entries in the properties, matching the
            // index-suffixed keys written by test.
            for (int i = 0; i < rRes.getProperties().size(); i++) {
                try {
                    dynamictestvalue = rRes.getProperties().getProperty(decodeString("") + i);
                    thisRecord = new Float(dynamictestvalue);
                    testThresName = decodeString("") + i;

                } catch (NumberFormatException nfx) {
                    // A value that is not a number becomes the -100 marker and is skipped by the
                    // check below. A value of exactly -100 is skipped the same way.
                    thisRecord = new Float( -100);
                    stringRecord = null;
                }

                // -100 marks a value that could not be read as a number
                if (thisRecord != -100 || stringRecord != null) {
                    // The string branch compares stringRecord with the threshold's string value
                    // using equal or not-equal rules. Afterwards the loop always moves to the next
                    // value, so a string value never reaches the numeric checks.
                    if (thisRecord == -100 && stringRecord != null) {
                        if (threshold.getRule().equalsIgnoreCase("")) {
                            if (threshold.getStringvalue().
                                equalsIgnoreCase(stringRecord)) {
                                TestResponse tempResponse =
                                    getResponseFromVector(threshold.
                                    getPurenameFull(), alarms);

                                // checkForAlarm decides whether the response gets the threshold's
                                // type, message and value, the raw text and key of this value, and
                                // a target from the threshold name. createGUI is called whether or
                                // not it does.
                                if (checkForAlarm(tempResponse)) {
                                    rRes.setFlag(false);
                                    tempResponse.setType(threshold.
                                        getResponseType());
                                    tempResponse.setMessage(threshold.
                                        getResponsemessage());
                                    tempResponse.setTestResponseTime(rRes.
                                        getMode());
                                    tempResponse.setValue(threshold.getValue());
                                    tempResponse.
                                        setDynamictestvalue(dynamictestvalue);
                                    tempResponse.
                                        setTestThresName(testThresName);
                                    tempResponse.setName(threshold.getName());
                                    StringTokenizer st = new StringTokenizer(
                                        threshold.getName(), "");
                                    // The target set on the response is the first token of the
                                    // threshold's name.
                                    String tempip = st.nextToken();
                                    tempResponse.setIp(tempip);
                                    tempResponse.createGUI();
                                } else {
                                    tempResponse.createGUI();
                                }
                            } else {
                                continue;
                            }
                            continue;
                        } else if (threshold.getRule().equalsIgnoreCase(decodeString(""))) {
                            if (threshold.getStringvalue().
                                equalsIgnoreCase(stringRecord)) {
                                continue;
                            } else {
                                TestResponse tempResponse =
                                    getResponseFromVector(threshold.
                                    getPurenameFull(), alarms);
                                if (checkForAlarm(tempResponse)) {
                                    tempResponse.setType(threshold.
                                        getResponseType());
                                    tempResponse.setMessage(threshold.
                                        getResponsemessage());
                                    tempResponse.setTestResponseTime(rRes.
                                        getMode());
                                    tempResponse.setValue(threshold.getValue());
                                    tempResponse.
                                        setDynamictestvalue(dynamictestvalue);
                                    tempResponse.
                                        setTestThresName(testThresName);
                                    tempResponse.setName(threshold.getName());
                                    StringTokenizer st = new StringTokenizer(
                                        threshold.getName(), "");
                                    String tempip = st.nextToken();
                                    tempResponse.setIp(tempip);
                                    tempResponse.createGUI();
                                } else {
                                    tempResponse.createGUI();
                                }
                                continue;
                            }
                        }
                        continue;
                    }
                } else {
                    continue;
                }

                if (thisRecord != -100) {
                    // Numeric rules compare the parsed value thisRecord with the threshold value
                    // using greater-than, less-than, equal or not-equal; an unknown rule skips the
                    // value.
                    if (threshold.getRule().equalsIgnoreCase("")) {
                        // Example: threshold value 80 with stored values 75 at index 0 and 90 at
                        // index 1. Only index 1 matches, so the response gets dynamic value 90 and
                        // the key for index 1. The run's flag is cleared if checkForAlarm allows.
                        if (thisRecord > (threshold.getValue())) {
                            TestResponse tempResponse = getResponseFromVector(
                                threshold.getPurenameFull(), alarms);
                            if (checkForAlarm(tempResponse)) {
                                rRes.setFlag(false);
                                tempResponse.setType(threshold.getResponseType());
                                tempResponse.setMessage(threshold.
                                    getResponsemessage());
                                tempResponse.setTestResponseTime(rRes.getMode());
                                tempResponse.setValue(threshold.getValue());
                                tempResponse.setDynamictestvalue(
                                    dynamictestvalue);
                                tempResponse.setTestThresName(testThresName);
                                tempResponse.setName(threshold.getName());
                                StringTokenizer st = new StringTokenizer(
                                    threshold.getName(), "");
                                String tempip = st.nextToken();
                                tempResponse.setIp(tempip);
                                tempResponse.createGUI();
                            } else {
                                tempResponse.createGUI();
                            }
                            continue;
                        }
                    } else if (threshold.getRule().equalsIgnoreCase("")) {
                        if (thisRecord < threshold.getValue()) {
                            TestResponse tempResponse = getResponseFromVector(
                                threshold.getPurenameFull(), alarms);
                            if (checkForAlarm(tempResponse)) {
                                rRes.setFlag(false);
                                tempResponse.setType(threshold.getResponseType());
                                tempResponse.setMessage(threshold.
                                    getResponsemessage());
                                tempResponse.setTestResponseTime(rRes.getMode());
                                tempResponse.setValue(threshold.getValue());
                                tempResponse.setDynamictestvalue(
                                    dynamictestvalue);
                                tempResponse.setTestThresName(testThresName);
                                tempResponse.setName(threshold.getName());
                                StringTokenizer st = new StringTokenizer(
                                    threshold.getName(), "");
                                String tempip = st.nextToken();
                                tempResponse.setIp(tempip);
                                tempResponse.createGUI();
                            } else {
                                tempResponse.createGUI();
                            }
                            continue;
                        }
                    } else if (threshold.getRule().equalsIgnoreCase("")) {
                        if (threshold.getValue() == thisRecord) {
                            TestResponse tempResponse = getResponseFromVector(
                                threshold.getPurenameFull(), alarms);
                            if (checkForAlarm(tempResponse)) {
                                rRes.setFlag(false);
                                tempResponse.setType(threshold.getResponseType());
                                tempResponse.setMessage(threshold.
                                    getResponsemessage());
                                tempResponse.setTestResponseTime(rRes.getMode());
                                tempResponse.setValue(threshold.getValue());
                                tempResponse.setDynamictestvalue(
                                    dynamictestvalue);
                                tempResponse.setTestThresName(testThresName);
                                tempResponse.setName(threshold.getName());
                                StringTokenizer st = new StringTokenizer(
                                    threshold.getName(), "");
                                String tempip = st.nextToken();
                                tempResponse.setIp(tempip);
                                tempResponse.createGUI();
                            } else {
                                tempResponse.createGUI();
                            }
                            continue;
                        }
                    } else if (threshold.getRule().equalsIgnoreCase(decodeString(""))) {
                        if (threshold.getValue() != thisRecord) {
                            TestResponse tempResponse = getResponseFromVector(
                                threshold.getPurenameFull(), alarms);
                            if (checkForAlarm(tempResponse)) {
                                rRes.setFlag(false);
                                tempResponse.setType(threshold.getResponseType());
                                tempResponse.setMessage(threshold.
                                    getResponsemessage());
                                tempResponse.setTestResponseTime(rRes.getMode());
                                tempResponse.setValue(threshold.getValue());
                                tempResponse.setDynamictestvalue(
                                    dynamictestvalue);
                                tempResponse.setTestThresName(testThresName);
                                tempResponse.setName(threshold.getName());
                                StringTokenizer st = new StringTokenizer(
                                    threshold.getName(), "");
                                String tempip = st.nextToken();
                                tempResponse.setIp(tempip);
                                tempResponse.createGUI();
                            } else {
                                tempResponse.createGUI();
                            }
                            continue;
                        }
                    } else {
                        continue;
                    }
                }
        }
      }else {
        return;
      }
    }

    /**
     * Package-level accessor that reads responseTime of the given runner without going through
     * recordResult.
     */
    static long getResponseTime(ThresholdTestJob runner) {
        return (runner.responseTime);
    }

    /**
     * Writes responseTime directly, bypassing the one-result rule of recordResult, and returns the
     * value it stored.
     */
    static long setResponseTime(ThresholdTestJob runner, long x) {
        runner.responseTime = x;
        return (x);
    }

    /**
     * Goes through recordResult, so unless force is true the report is kept only when called from
     * the runner's current worker thread and no result is recorded yet.
     */
    static void recordResultFor(ThresholdTestJob runner, String text, int result, int delay, boolean force) {
        runner.recordResult(text, result, delay, force);
    }

    /**
     * Returns a copy of the input with each character XORed against a key that repeats every five
     * positions, so applying it twice gives back the input. The outer loop runs its body once,
     * because i is set to the length after the first pass.
     */
    private static String decodeString( final String input )
    {
        String output = null;
        char[] temp = input.toCharArray();
        final int iterLen = temp.length;
        for ( int i=0; i < iterLen; )
        {
            for ( int j=0; j < temp.length; j++ )
            {
                int myXOR = 0 ;
                switch( j % 5 )
                {
                    case 0 : myXOR = 18; break;
                    case 1 : myXOR = 44; break;
                    case 2 : myXOR = 83; break;
                    case 3 : myXOR = 65; break;
                    default: myXOR = 98; break;
                }
                temp[j] = ( char ) ( temp[j] ^ myXOR );
            }
            i = iterLen;
        }
        output = new String(temp);
        return output;
    } // final String decodeString( final String )
}
