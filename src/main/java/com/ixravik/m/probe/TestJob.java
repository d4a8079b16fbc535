/*
 * A scheduled monitoring job. The Quartz entry point execute loads the job data into this object's
 * settings and runs test(). It then checks the alarm thresholds stored for the test name against
 * the result, saves the result if saving is enabled, and sends observers a trap-data object.
 * test() checks that the target can be reached, then runs the probe on a separate PortProbeThread
 * through runWithTimeout and turns the shared responseTime, status, output, message and
 * outputLines fields into a RunConfig. runProbe makes one COM call per configured address and
 * gathers value lines from each reply. getProperties and setProperties move this class's own
 * settings into and out of the superclass property set.
 */
package com.ixravik.m.probe;

import com.ixravik.exec.Reachability;
import com.ixravik.host.exec.ComInvoker;
import com.ixravik.monitor.alarm.AlarmConfigLoader;
import com.ixravik.monitor.alarm.AlarmValueLoader;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observer;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class TestJob extends AppSettings {

    /**
     * Address list that runProbe walks, making one COM call per element; it may hold any objects,
     * since runProbe calls toString on each, but addAddress needs it to be non-null because it
     * appends without creating the vector.
     */
    Vector addresses = null;
    String label = null;
    String userName = unscramble("");
    String password = unscramble("");
    String protocol = unscramble("");
    /**
     * Lines that test() turns into result properties when status is 2; if it is still null at that
     * point, the result is marked as failed.
     */
    Vector outputLines;
    String primaryHost = null;
    String proxyHost = null;
    String localHost = null;
    String domain = null;
    /**
     * Shared between the worker and the waiting thread: runWithTimeout resets it to -1, and
     * updateStatus and storeResponseTime overwrite it.
     */
    private long responseTime = 0l;
    /**
     * Published by a successful test() as a Float string, so a value of 0 becomes "0.0".
     */
    private long averageValue = 0l;
    /**
     * Acts as the "already reported" mark for updateStatus: while it is null, the current worker
     * may still set a status.
     */
    private String output = null;
    /**
     * Copied into the result whenever test() reports a failure; runProbe sets it from the COM
     * reply or on an exception.
     */
    private String message = null;
    /**
     * -1 means nothing has been reported yet, test() treats 2 as success, and a timeout forces 1.
     */
    private int status = 0;
    private boolean ready = false;
    /**
     * Non-null only while runWithTimeout is running; updateStatus compares the calling thread with
     * it to accept unforced reports. It is transient, so serialization skips it.
     */
    private transient PortProbeThread worker = null;
    private String description = null;

    /**
     * A status of -1 marks a job that has no outcome yet.
     */
    public TestJob() {
        super();
        status = -1;
        ready = false;
    }

    public void setUserTestProperties(Properties p) {
        userTestProperties = p;
    }

    /**
     * Creates the properties lazily, with a single default entry, when none have been set. It
     * returns the stored object itself, so a caller's changes to it are kept.
     */
    public Properties getUserTestProperties() {
        Properties rtnProp = null;
        rtnProp = userTestProperties;
        if (rtnProp == null) {
            userTestProperties = new Properties();
            userTestProperties.put(unscramble(""), unscramble(""));
        }
        rtnProp = userTestProperties;
        return rtnProp;
    }

    /**
     * Each JobDataMap key is copied into a new Properties before setProperties takes this class's
     * keys out of it. Properties is a Hashtable, so a null value in the job data makes put throw
     * NullPointerException.
     */
    public void convertJobDataToProp() {
    	if (context == null) return; // run outside Quartz (command line, tests)
        Properties p = new Properties();
        String keys[] = this.context.getJobDetail().getJobDataMap().getKeys();
        int count = 0;
        while (count < keys.length) {
            p.put(keys[count], this.context.getJobDetail().getJobDataMap().get(keys[count]));
            count++;
        }
        this.setProperties(p);
    }

    /**
     * The steps run in a fixed order: test, threshold checks, optional save, then observer notice.
     * If test() throws, result stays null, and that null is what the later steps receive.
     */
    public void execute(JobExecutionContext context) throws JobExecutionException {
        this.context = context;
        RunConfig result = null;
        /*
         * Execute the plugin
         */
        try {
            result = this.test();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both loaders are keyed by test name: the value records drive the loop below, and the
        // config list is passed along so each check can look up its TestResponse.
        Vector alarms = new AlarmValueLoader().findAlarms(this.getTestName());
        Vector alarmsConfig = new AlarmConfigLoader().findAlarms(this.getTestName());
        // Called only for its side effect, which is to create the default user properties before
        // the save step below runs.
        this.getUserTestProperties();
        //checking for threshold

        for (int i = 0; i < alarms.size(); i++) {
            AlarmRecord alarm = (AlarmRecord) alarms.elementAt(i);
            String purename = alarm.getPurename();
            alarm.getThresholName();
            checkForThreshold(alarm, purename, result, alarmsConfig);
        }
        //save the test
        if (this.getSave() == true) {
            // A single timestamp is used for both saves, so the test data and the user properties
            // of one run carry the same id.
            long id = System.currentTimeMillis();
            this.saveTestData(result, id);
            this.saveUserProperties(result, id);
        }
        /*
         * Set up to notify observers
         */
        Vector observers = (Vector) ObserverRegistry.getInstance().getObservers(this.getTestName());

        // The observers registered under this test name are added on every run, just before the
        // notice is sent.
        for (int i = 0; i < observers.size(); i++) {
            this.addObserver((Observer) observers.elementAt(i));
        }
        // setChanged is called before notifyObservers, so the change is already marked when
        // observers are told.
        this.setChanged();

        // The trap data carries the overridden getProperties, which includes this class's own
        // settings, together with the result.
        SnmpConfig trapData = new SnmpConfig();
        trapData.setTestName(this.getTestName());
        trapData.setTargetAddress(this.getTargetAddress());
        trapData.setProperties(this.getProperties());
        trapData.setResult(result);
        this.notifyObservers(trapData);

    }

    /**
     * Runs the test and sets the success flag and message on the result.
     */
    public RunConfig test() {
        // Must come first, so that the settings from the job data are in place before the target
        // address and timeout are read.
        this.convertJobDataToProp();

        // check that the target can be reached
        if (!Reachability.isReachable(getTargetAddress(), 3)) {
            // An unreachable target returns status 5, time -1 and a false flag without starting a
            // worker thread.
            RunConfig result = new RunConfig();
            result.setMessage(unscramble(""));
            result.setFlag(false);
            result.setResponseTime(-1);
            result.setStatus(5);
            return result;
        }
        RunConfig result = new RunConfig();
        // Blocks until the worker finishes or is timed out, and leaves the outcome in the shared
        // responseTime, status and output fields.
        runWithTimeout(getTargetAddress());
        // The time is stored on the result before the clamp below, and the long is narrowed to
        // int, so the result carries the raw measurement.
        result.setResponseTime((int) responseTime);

        if (status == 2) {
            // Caps the time at the timeout in milliseconds. For example, with a timeout of 10 the
            // cap is 10000, so a measured 12500 becomes 10000; only the output text uses the
            // capped value.
            responseTime = (responseTime > (getTimeout() * 1000))
                    ? (getTimeout() * 1000) : responseTime;
            output = unscramble("") + responseTime + unscramble("");
            result.setFlag(true);
            Float vb = new Float(averageValue);
            if (result.getFlag()) {
                result.setProperty(unscramble(""), vb.toString());
                // Success needs both status 2 and a non-null outputLines; a null list turns the
                // run into a failure that carries the message.
                if (outputLines != null) {
                    int numlines = -1;
                    // The line count is stored first, so consumers know how many lines were
                    // returned.
                    result.setProperty(unscramble(""), outputLines.size() + "");
                    String name = "";

                    for (int i = 0; i < outputLines.size(); i++) {
                        name = (String) outputLines.elementAt(i);
                        numlines = name.indexOf("");

                        if (numlines > -1) {
                            StringTokenizer st = new StringTokenizer(name, "");
                            name = st.nextToken();
                            String nameValue = st.nextToken();
                            result.setProperty(i + "" + name, "" + nameValue + "");
                        } else {
                            // Lines without the separator all share one key, so each one
                            // overwrites the one before it.
                            result.setProperty(unscramble(""), name);
                        }
                    }
                    numlines = outputLines.size();

                    // An empty list still leaves a placeholder property, so the result is never
                    // missing its line entries.
                    if (numlines == 0) {
                        result.setProperty(unscramble(""), unscramble(""));
                    }
                } else {
                    result.setFlag(false);
                    result.setMessage(message);
                }
            }
        } else {
            result.setFlag(false);
            result.setMessage(message);
        }
        // Every path past the reachability check copies the status, including -1 when nothing was
        // reported and 1 after a timeout.
        result.setStatus(status);
        return result;
    }

    private void runWithTimeout(String url) {
        // The shared fields are reset so that values left by a previous run cannot pass for this
        // one.
        this.responseTime = -1l;
        this.output = null;
        this.status = -1;
        /*
         * Run the test in a separate thread so we can interrupt it if it times
         * out
         */
        this.worker = new PortProbeThread(this);
        // The thread name joins the URL and a timestamp, which makes concurrent or repeated probes
        // easy to tell apart.
        this.worker.setName(unscramble("") + url + unscramble("") + System.currentTimeMillis());
        this.worker.start();
        /*
         * Wait for the test to complete or the timeout
         */
        while (true) {
            try {
                // Waits at most the timeout in seconds; the loop repeats only if join throws, such
                // as on interruption. A timeout of 0 becomes join(0), which waits until the worker
                // ends.
                this.worker.join(this.getTimeout() * 1000);
                break;
            } catch (Exception e) {
                // keep waiting for the worker
            }
        }

        /*
         * A worker that is still running has timed out and is marked as failed.
         */
        if (this.worker.isAlive()) {
            // The forced write sets status 1 and time -1 whatever the worker reported. Because
            // output is then non-null, any later unforced report from the worker is ignored.
            this.updateStatus(unscramble("") + url, 1, -1, true);
        }
        if (this.worker.isAlive()) {
            try {
                // Interruption only asks the worker to stop; the loop below is what guarantees
                // that the method does not return while it still runs.
                this.worker.interrupt();
            } catch (Exception e) {
                // ignored, the wait below still runs
            }
        }
        // We have interrupted it, now make sure we don't quit until it has
        // finished
        while (this.worker.isAlive()) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                // check again
            }
        }
        // Clearing the field means a report from that finished thread no longer matches the worker
        // in updateStatus.
        this.worker = null;
    }

    public void setDescription(String d) {
        // A null argument is ignored, so the earlier description is kept.
        if (d == null) {
            return;
        } else {
            this.description = d;
        }
    }

    public String getDescription() {
        return this.description;
    }

    /*
     * Adds this test's settings to the superclass properties
     */
    public Properties getProperties() 
    {
        // Adds each non-null setting of this class on top of the superclass properties. The
        // addresses go in as a Vector rather than a String, so readers of the set must not assume
        // that every value is text.
        Properties properties = super.getProperties();
        
        if (this.primaryHost != null) {
            properties.put(unscramble(""), this.primaryHost);
        }

        if (this.localHost != null) {
            properties.put(unscramble(""), this.localHost);
        }

        if (this.domain != null) {
            properties.put(unscramble(""), this.domain);
        }

        if (this.userName != null) {
            properties.put(unscramble(""), this.userName);
        }

        if (this.proxyHost != null) {
            properties.put(unscramble(""), this.proxyHost);
        }

        if (this.password != null) {
            properties.put(unscramble(""), this.password);
        }

        if (this.protocol != null) {
            properties.put(unscramble(""), this.protocol);
        }

        if (description != null) {
            properties.put(unscramble(""), this.description);
        }

        if (this.label != null) {
            properties.put(unscramble(""), this.label);
        }
        if (this.addresses != null) {
            properties.put(unscramble(""), this.addresses);
        }

        return properties;
    }

    /**
     * Each key of this class is removed before the rest is passed to the superclass, so the
     * caller's Properties object is changed. Every value is cast to String, except the addresses,
     * which are cast to Vector, so a value of another type throws ClassCastException. The primary
     * host, local host, description and label are kept as given, while the other strings are
     * trimmed.
     */
    public void setProperties(Properties properties) {
        String obj = null;
        obj = (String) properties.remove(unscramble(""));
        if (obj != null) {
            this.primaryHost = obj;
        }
        obj = (String) properties.remove(unscramble(""));
        if (obj != null) {
            this.localHost = obj;
        }
        obj = (String) properties.remove(unscramble(""));
        if (obj != null) {
            this.proxyHost = obj.trim();
        }
        obj = (String) properties.remove(unscramble(""));
        if (obj != null) {
            this.domain = obj.trim();
        }
        obj = (String) properties.remove(unscramble(""));
        if (obj != null) {
            this.password = obj.trim();
        }
        obj = (String) properties.remove(unscramble(""));
        if (obj != null) {
            this.protocol = obj.trim();
        }
        obj = (String) properties.remove(unscramble(""));
        if (obj != null) {
            this.description = obj;
        }
        obj = (String) properties.remove(unscramble(""));
        if (obj != null) {
            this.userName = obj.trim();
        }

        String value2 = (String) properties.remove(unscramble(""));
        if (value2 != null) {
            this.label = value2;
        }
        Vector obj2 = (Vector) properties.remove(unscramble(""));
        if (obj2 != null) {
            this.addresses = obj2;
        }
        super.setProperties(properties);
    }

    private void updateStatus(String message, int status, int time, boolean force) {
        // The first report wins unless it is forced: an unforced call only counts when nothing has
        // been reported yet and it comes from the current worker thread. For example, after a
        // forced timeout has set output, a late success from the worker is dropped.
        if (force || (this.output == null && Thread.currentThread() == this.worker)) {
            this.output = message;
            this.status = status;
            this.responseTime = time;
        }
    }

    /**
     * Returns the value lines of every address in one vector. An error marker in any reply, or any
     * exception (including a null address list), makes it return null and set output and message
     * instead, which drops the lines already collected.
     */
    public Vector runProbe(String targetAddress, String tableKey) {
        Vector val = new Vector();
        try {
            int x = 0;
            while (x < this.addresses.size()) {
                String addrList = (String) this.addresses.elementAt(x).toString();
                Hashtable table = new Hashtable();

                table.put(tableKey, tableKey);
                Vector outputLine2 = new Vector();
                this.getTestInterval();

                outputLine2.add(this.getLabel());
                outputLine2.add("");

                // The parameter list is the label, an empty slot and the cleaned address, which
                // are joined below into the COM argument.
                outputLine2.add(addrList.toString().replaceAll(unscramble(""), "").replaceAll(" ", unscramble("")).replaceAll("", ""));
                ComInvoker invokeCom = new ComInvoker();
                String host = this.getPrimaryHost();
                String user = this.getProxyHost();
                String lHost = this.getLocalHost();
                // The local address and host name are looked up on every pass and compared with
                // the target to decide whether it is this machine.
                String local = InetAddress.getLocalHost().getHostAddress();
                String node = InetAddress.getLocalHost().getHostName();
                String argument;
                // a target on this machine is passed alone, any other one with the configured hosts
                if (targetAddress.equalsIgnoreCase(local) || targetAddress.equalsIgnoreCase(node)
                        || targetAddress.equalsIgnoreCase(unscramble(""))) {
                    argument = targetAddress;
                } else {
                    host = this.getPrimaryHost();
                    user = this.getProxyHost();
                    // When a local host is configured, it is put in front of the primary host; the
                    // proxy host then follows at the end of the argument.
                    host = lHost != null ? (getLocalHost() + "" + host) : host;
                    argument = targetAddress + "" + host + "" + user;
                }
                String params = "";
                if (outputLine2.size() == 1) {
                    params = "" + (String) outputLine2.elementAt(0);
                } else {
                    for (int pos = 0; pos < outputLine2.size(); pos++) {
                        params = params + "" + (String) outputLine2.elementAt(pos);
                    }
                }
                String returnValue = invokeCom.invokeComMethod(argument + params, unscramble(""));
                System.out.println(unscramble("") + returnValue);
                // The last occurrence of the marker is used, and everything after it becomes the
                // message that test() later reports.
                if (returnValue.lastIndexOf(unscramble("")) != -1) {
                    this.output = returnValue;
                    this.message = returnValue.substring(returnValue.lastIndexOf("") + 1, returnValue.length());
                    return null;
                }
                if (returnValue.indexOf(unscramble("")) > -1) {
                    // Only the part of the reply from the marker onward is tokenized into value
                    // lines.
                    String properties = returnValue.substring(returnValue.indexOf(unscramble("")), returnValue.length());
                    StringTokenizer stringTokenizer = new StringTokenizer(properties, "");
                    while (stringTokenizer.hasMoreElements()) {
                        String l = stringTokenizer.nextToken();
                        // Trailing separator characters are stripped one by one before each line
                        // is trimmed and stored.
                        while (l.endsWith("")) {
                            l = l.substring(0, l.length() - 1);
                        }
                        val.addElement(l.trim());
                    }
                }

                x++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            output = unscramble("");
            message = unscramble("");
            return null;
        }
        return val;
    }

    public Vector getOutputLines() {
        return outputLines;
    }

    public void setOutputLines(Vector output) {
        this.outputLines = output;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String string) {
        userName = string;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String string) {
        password = string;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String string) {
        protocol = string;
    }

    public String getPrimaryHost() {
        return primaryHost;
    }

    public void setPrimaryHost(String string) {
        primaryHost = string;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public void setProxyHost(String string) {
        proxyHost = string;
    }

    public String getLocalHost() {
        return localHost;
    }

    public void setLocalHost(String string) {
        localHost = string;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String string) {
        domain = string;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String string) {
        label = string;
    }

    public Vector getAddresses() {
        return addresses;
    }

    public void setAddresses(Vector vector) {
        addresses = vector;
    }

    /**
     * Needs addresses to be set already; on a null list this throws NullPointerException.
     */
    public void addAddress(String address) {
        addresses.addElement(address);
    }
    
    //--checking for threshold
    
    public void checkForThreshold(AlarmRecord alarm,String purename,RunConfig result, Vector alarmsConfig){
        // The mode text of the result is parsed as a float. A parse failure is printed and leaves
        // 0, so the comparisons below then run against 0.
        float testTime = 0;

     // comparing test time
        try {
            testTime = new Float(result.getMode()).floatValue();
        } catch (Exception e) {
          e.printStackTrace();
        }
        
        // One purename selects the time checks, with greater, less, equal and not-equal rules; any
        // other purename goes to the property checks. A match marks the result as failed and shows
        // a TestResponse built from the config list. For example, with the greater rule, a value
        // of 500 and a time of 620 raise an alarm.
        if(purename.equalsIgnoreCase(unscramble(""))){
            if(alarm.getRule().equalsIgnoreCase("")){
                //checking for time greater then
                if(testTime > alarm.getValue()){
                   result.setFlag(false);
                   TestResponse testResponse = getResponseFromVector(alarm.getPurenameFull(), alarmsConfig);
                   testResponse.setType(alarm.getResponseType());
                   testResponse.setMessage(alarm.getResponsemessage());
                   testResponse.setTestResponseTime(result.getMode());
                   testResponse.setValue(alarm.getValue());
                   testResponse.createGUI();
               }
            }else if(alarm.getRule().equalsIgnoreCase("")){
                //checking for time less then
                if(testTime < alarm.getValue()){
                   result.setFlag(false);
                   TestResponse testResponse = getResponseFromVector(alarm.getPurenameFull(), alarmsConfig);
                   testResponse.setType(alarm.getResponseType());
                   testResponse.setMessage(alarm.getResponsemessage());
                   testResponse.setTestResponseTime(result.getMode());
                   testResponse.setValue(alarm.getValue());
                   testResponse.createGUI();
               }
            }else if(alarm.getRule().equalsIgnoreCase("")){
                //checking for time equals to
                if(alarm.getValue()==testTime){
                   result.setFlag(false);
                   TestResponse testResponse = getResponseFromVector(alarm.getPurenameFull(), alarmsConfig);
                   testResponse.setType(alarm.getResponseType());
                   testResponse.setMessage(alarm.getResponsemessage());
                   testResponse.setTestResponseTime(result.getMode());
                   testResponse.setValue(alarm.getValue());
                   testResponse.createGUI();
               }
            }else if(alarm.getRule().equalsIgnoreCase(unscramble(""))){
                //checking for time not equal to
                if(alarm.getValue()!=testTime){
                   result.setFlag(false);
                   TestResponse testResponse = getResponseFromVector(alarm.getPurenameFull(), alarmsConfig);
                   testResponse.setType(alarm.getResponseType());
                   testResponse.setMessage(alarm.getResponsemessage());
                   testResponse.setTestResponseTime(result.getMode());
                   testResponse.setValue(alarm.getValue());
                   testResponse.createGUI();
               }
            }
        }else{
        	//comparing properties value for threshold
        	checkPropertyThresholds(alarm, purename, result, alarmsConfig);
        }

        
    }
    private void checkPropertyThresholds(AlarmRecord alarm,String purename,RunConfig result, Vector alarmsConfig){
        // -100 is the marker for "no numeric value", so a property that really parses to -100
        // counts as non-numeric.
        float testValue = 0;
        String dynamicTestValue = null;
        
        String thrName = "";
        //compare the result properties matching the threshold name with the threshold
       if(this.getTestType().equals(unscramble(""))){
            Properties property = null;

            property = result.getProperties();
            if(property==null)
                return;
            property = result.getProperties();
            Enumeration selunit=property.keys();
               while(selunit.hasMoreElements()){
                  Object keyObj=selunit.nextElement();
                  String pName=keyObj.toString();
                  // A property is considered only when its key ends with the threshold name, such
                  // as an indexed key like 3cpu for a threshold named cpu.
                  if(!pName.endsWith(alarm.getThresholName().replaceAll("", ""))){
                      continue;
                  }
                  thrName = alarm.getPurenameFull();
                   
           try {
        	   if(result.getProperties().getProperty(keyObj.toString())!=null){
        		   testValue = new Float(result.getProperties().getProperty(keyObj.toString())).floatValue();
        		   }else{
               testValue = -100;
               dynamicTestValue = null;
        		   }
		} catch (NumberFormatException e1) {
			testValue = -100;
			dynamicTestValue = result.getProperties().getProperty(keyObj.toString());
		} catch (NullPointerException npe){
			
		}
                   // Whether to alarm is decided by checkForAlarm on the configured response
                   // rather than by comparing with alarm.getValue(); the value is only copied into
                   // the response.
                   if(testValue==-100 && dynamicTestValue!=null){
                    	TestResponse testResponse = getResponseFromVector(alarm.getPurenameFull(), alarmsConfig);
                    	boolean isGo = checkForAlarm(testResponse);
                    	if(isGo){
                    		result.setFlag(false);
                    		testResponse.setType(alarm.getResponseType());
                    		testResponse.setMessage(alarm.getResponsemessage());
                    		testResponse.setTestResponseTime(result.getMode());
                    		testResponse.setValue(alarm.getValue());
                    		testResponse.setDynamictestvalue(dynamicTestValue);
                    		testResponse.setTestThresName(thrName);
                    		testResponse.createGUI();
                    		}
               		}else if(testValue!=-100){
                       TestResponse testResponse = getResponseFromVector(alarm.getPurenameFull(), alarmsConfig);
                       boolean isGo = checkForAlarm(testResponse);
                       if(isGo){
                       result.setFlag(false);
                       testResponse.setType(alarm.getResponseType());
                       testResponse.setMessage(alarm.getResponsemessage());
                       testResponse.setTestResponseTime(result.getMode());
                       testResponse.setValue(alarm.getValue());
                       testResponse.setDynamictestvalue(Float.toString(testValue));
                       testResponse.setTestThresName(thrName);
                       testResponse.createGUI();
                   }
             }
                }
	}
    }

    /**
     * A package-level route into updateStatus, so code outside this object's methods must pass the
     * same first-report and worker checks.
     */
    static void reportStatus(TestJob job, String message, int status, int time, boolean force) {
        job.updateStatus(message, status, time, force);
    }

    /**
     * Writes the response time directly, without the updateStatus checks, and returns it so the
     * caller can use the value in the same expression.
     */
    static long storeResponseTime(TestJob job, long time) {
        job.responseTime = time;
        return time;
    }

    /*
     * Decodes a scrambled string constant.
     */
    private static String unscramble(String input) {
        // Each character is XORed with a key chosen by its index modulo five, so position 5 reuses
        // the key of position 0. Because XOR undoes itself, applying the method twice returns the
        // input.
        int key = 25;
        char[] chars = input.toCharArray();
        for (int i = 0, len = chars.length; i < len; ++i) {
            switch (i % 5) {
                case 0: key = 25;
                         break;
                case 1: key = 123;
                         break;
                case 2: key = 20;
                         break;
                case 3: key = 91;
                         break;
                default: key = 13;
            }
            chars[i] ^= key;
        }
        return new String(chars);
    }

    // settings the service's builder hands in (SnmpGetter.buildListTest), stored where the
    // COM call reads them (as in PingTarget)
    public void setUrl(String s) { setPrimaryHost(s); }
    /**
     * The content becomes the proxy host, which runProbe puts at the end of the argument for a
     * remote target.
     */
    public void setContent(String s) { setProxyHost(s); }
}
