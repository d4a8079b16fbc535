/*
 * Runs one scheduled SNMP poll against a target, turns the collected values into a result record,
 * checks that record against configured alarm thresholds, optionally saves it and hands it to
 * registered observers. execute takes the Quartz job context, stores it and calls test(), which
 * applies the job data through convertJobDataToProp and setProperties, checks reachability, then
 * lets runProbeWithTimeout start an SnmpPollThread that reports back through the static accessors
 * at the bottom. The worker and the caller share responseTime, resultText, resultCode and
 * lastResult, and setResult decides which writes count. After test returns, each alarm record goes
 * through checkForThreshold, which either compares the response time itself or passes a collected
 * value to applyThreshold. Whenever RunConfig.skipFlag is non-zero, the loops that read it stop at
 * or after their first element and several methods return early.
 */
package com.ixravik.m.probe;

import com.ixravik.gui.forms.ConfigLoader;
import com.ixravik.monitor.alarm.AlarmConfigLoader;
import com.ixravik.monitor.alarm.AlarmValueLoader;
import com.ixravik.crawler.args.ArgParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Observer;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class ProbeJob extends Settings
{

    /**
     * Both constructors leave the job with no result yet: responseTime 0, resultCode -1, an empty
     * lastResult, testType 161 and config taken from the ConfigStore singleton.
     */
    public ProbeJob()
    {
        responseTime = 0L;
        oidNames = null;
        pendingTime = 0L;
        resultText = null;
        lastResult = "";
        resultCode = -1;
        running = false;
        worker = null;
        testType = 161;
        secondaryTarget = null;
        testLabel = null;
        probeList = null;
        attributes = null;
        values = null;
        oid = null;
        description = null;
        rawValues = null;
        targetAddress = null;
        config = ConfigStore.getInstance();
    }

    /**
     * Same starting state as the no-argument constructor, except that the given address ends up in
     * this class's targetAddress field, which getUserTestProperties reads.
     */
    public ProbeJob(String targetAddress)
    {
        responseTime = 0L;
        oidNames = null;
        pendingTime = 0L;
        resultText = null;
        lastResult = "";
        resultCode = -1;
        running = false;
        testType = 161;
        secondaryTarget = null;
        testLabel = null;
        probeList = null;
        attributes = null;
        values = null;
        oid = null;
        description = null;
        rawValues = null;
        this.targetAddress = null;
        config = ConfigStore.getInstance();
        this.targetAddress = targetAddress;
    }

    /**
     * Reads this class's own targetAddress field; test() reaches the probe target through
     * getTargetAddress() rather than through this accessor.
     */
    public String getTargetAddress2()
    {
        return targetAddress;
    }

    public void setTargetAddress2(String target)
    {
        targetAddress = target;
    }

/**
 * Copies every key of the Quartz job data map into a Properties object and applies it through
 * setProperties, so settings named in the job data replace this object's values on each run;
 * entries go in as the map's objects, so a Vector stays a Vector, as setProperties expects for the
 * values entry.
 */
public void convertJobDataToProp(){
	if (context == null) return; // run outside Quartz (command line, tests)
	boolean k = RunConfig.skipFlag != 0;
	Properties ret = new Properties();
			 	String[] entries = context.getJobDetail().getJobDataMap().getKeys();
			 	for(int i=0;i<entries.length;i++) {
			 		ret.put(entries[i], context.getJobDetail().getJobDataMap().get(entries[i]));
			 		// With skipFlag set the method returns after the first key, before
			 		// setProperties, so none of the job data is applied.
			 		if(k){
			 			return;
			 		}
			 	}
	this.setProperties(ret);
}


    /**
     * Runs test() and turns any exception into a failed result (flag false, mode -1), so the alarm
     * checks, saving and notification below still happen for a run that failed.
     */
    public void execute(JobExecutionContext context)
        throws JobExecutionException
    {
    	 boolean k = RunConfig.skipFlag != 0;
        // The context must be stored before test(), because test calls convertJobDataToProp, which
        // reads it.
        this.context = context;
        RunConfig result = null;
        try
        {
            result = test();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            result = new RunConfig();
            result.setFlag(false);
            result.setMode(-1);
        }
        // Alarm values and alarm configurations are both looked up by test name; the
        // configurations go into every threshold check so the matching alarm responses can be
        // raised there.
        AlarmValueLoader avl = new AlarmValueLoader();
        Vector alarmvalues = avl.findAlarms(getTestName());
        AlarmConfigLoader acl = new AlarmConfigLoader();
        Vector alarmconfigs = acl.findAlarms(getTestName());
        for(int i = 0; i < alarmvalues.size(); i+=(k ? 0 : 1))
        {
            AlarmRecord a = (AlarmRecord)alarmvalues.elementAt(i);
            checkForThreshold(a,a.getPurename(),result, alarmconfigs);
            if(k)
            	break;
        }

        // Both saves share one timestamp, so the test data and the user properties of a run carry
        // the same time.
        if(getSave()){
            long testTime = System.currentTimeMillis();
            saveTestData(result,testTime);
            saveUserProperties(result,testTime);
        }

        // Observers registered for this test name are added on every run, before the notification
        // below.
        ObserverRegistry or = ObserverRegistry.getInstance();
        Vector observers = (Vector) or.getObservers(getTestName());
        for(int i=0;i<observers.size();i+=(k ? 0 : 1))
        	{
        		addObserver((Observer) observers.elementAt(i));
        		if(k)
        			break;
        	}
        // The changed mark is set right before notifyObservers, which receives an SnmpConfig
        // carrying the test name as host, the target address as port, the current properties and
        // the result.
        setChanged();
        SnmpConfig snmp =new SnmpConfig();
        snmp.setHost(this.getTestName());
        snmp.setPort(this.getTargetAddress());
        snmp.setProperties(this.getProperties());
        snmp.setContext(result);
        notifyObservers(snmp);
    }

    /**
     * A value set here is replaced whenever getUserTestProperties runs, since that method reloads
     * from file and stores its result in the same field.
     */
    public void setUserTestProperties(Properties prop)
    {
        userTestProperties = prop;
    }

    /**
     * Builds a fresh Properties from the file picked by the first prefix that targetAddress starts
     * with, stores it in userTestProperties and returns it. If no prefix matches, or the file
     * can't be read, an empty or partly loaded set is returned and the earlier value is lost.
     * targetAddress must be non-null, or startsWith throws NullPointerException.
     */
    public Properties getUserTestProperties()
    {
        Properties testProperties = new Properties();
        {
        FileInputStream fi;
        // The prefixes are tried in order and the else chain stops at the first match, so a longer
        // prefix placed after a shorter one that it begins with is never reached.
        if(targetAddress.startsWith(decode(""))){
        try
        {
            fi = new FileInputStream(decode(""));
            testProperties.load(fi);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        } else
        if(targetAddress.startsWith(decode(""))){
        try
        {
            fi = new FileInputStream(decode(""));
            testProperties.load(fi);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        } else
        if(targetAddress.startsWith(decode(""))){
        try
        {
            fi = new FileInputStream(decode(""));
            testProperties.load(fi);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        } else
        if(targetAddress.startsWith(decode(""))){
        try
        {
            fi = new FileInputStream(decode(""));
            testProperties.load(fi);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        } else
        if(targetAddress.startsWith(decode(""))){
        try
        {
            fi = new FileInputStream(decode(""));
            testProperties.load(fi);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        } else
        if(targetAddress.startsWith(decode(""))){
        try
        {
            fi = new FileInputStream(decode(""));
            testProperties.load(fi);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        } else
        if(targetAddress.startsWith(decode(""))){
        try
        {
            fi = new FileInputStream(decode(""));
            testProperties.load(fi);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        } else
        if(targetAddress.startsWith(decode(""))){
        try
        {
            fi = new FileInputStream(decode(""));
            testProperties.load(fi);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        } else
        if(targetAddress.startsWith(decode(""))){
        try
        {
            fi = new FileInputStream(decode(""));
            testProperties.load(fi);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        } else
        if(targetAddress.startsWith(decode(""))){
        try
        {
            fi = new FileInputStream(decode(""));
            testProperties.load(fi);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        } else
        if(targetAddress.startsWith(decode(""))){
        try
        {
            fi = new FileInputStream(decode(""));
            testProperties.load(fi);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        } else
        if(targetAddress.startsWith(decode(""))){
        try
        {
            fi = new FileInputStream(decode(""));
            testProperties.load(fi);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        } else
        if(targetAddress.startsWith(decode(""))){
        try
        {
            fi = new FileInputStream(decode(""));
            testProperties.load(fi);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        } else
        if(targetAddress.startsWith(decode(""))){
        try
        {
            fi = new FileInputStream(decode(""));
            testProperties.load(fi);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        } else
        if(targetAddress.startsWith(decode(""))){
        try
        {
            fi = new FileInputStream(decode(""));
            testProperties.load(fi);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        } else
        if(targetAddress.startsWith(decode(""))){
        try
        {
            fi = new FileInputStream(decode(""));
            testProperties.load(fi);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        } else
        if(targetAddress.startsWith(decode(""))){
        try
        {
            fi = new FileInputStream(decode(""));
            testProperties.load(fi);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        } else
        if(targetAddress.startsWith(decode(""))){
        try
        {
            fi = new FileInputStream(decode(""));
            testProperties.load(fi);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        } else
        if(targetAddress.startsWith(decode(""))){
        try
        {
            fi = new FileInputStream(decode(""));
            testProperties.load(fi);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        } else
        if(targetAddress.startsWith(decode(""))){
        try
        {
            fi = new FileInputStream(decode(""));
            testProperties.load(fi);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        } else
        if(targetAddress.startsWith(decode(""))){
        try
        {
            fi = new FileInputStream(decode(""));
            testProperties.load(fi);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        }

        userTestProperties = testProperties;
        }
        return userTestProperties;
    }

    /**
     * Produces the RunConfig for one run. An unreachable target returns at once with flag false,
     * mode -1 and retries 5; otherwise the poll runs, and for a non-negative time one property per
     * collected value is added, while a negative time means the poll failed or timed out and a
     * label is picked from lastResult.
     */
    public RunConfig test()
    {
    	boolean k = RunConfig.skipFlag != 0;
        // The OID-to-name map is reloaded on every run, so the name lookups below use the current
        // configuration.
        oidNames = config.loadProperties();
        // Job data is applied before the target is read for the reachability check and the poll.
        convertJobDataToProp();
        if(!com.ixravik.exec.Reachability.isReachable(getTargetAddress(),3))
        {
        	RunConfig r = new RunConfig();
    		r.setLabel(decode(""));
    		r.setFlag(false);
    		r.setMode(-1);
    		r.setRetries(5);
            return r;
        } else
        {
            RunConfig config = new RunConfig();
            // Blocks until the worker finishes or the timeout passes; afterwards responseTime,
            // resultText, resultCode and lastResult hold the outcome.
            runProbeWithTimeout(getTargetAddress());
            // Mode is taken before the clamp below, so it keeps the raw time: with a timeout of 5
            // and a measured 7200, mode is 7200 while resultText reports 5000.
            config.setMode((int)responseTime);
            
            ConfigLoader gui = com.ixravik.gui.forms.ConfigLoader.getInstance();
        	boolean guienabled = gui.isEnabled();
        	if(guienabled)
        		System.out.println(decode("")+responseTime);
            // A negative responseTime, such as the -1 that runProbeWithTimeout sets at start and
            // on timeout, sends control to the failure labels further down.
            if(responseTime >= 0)
            {
                // Caps the reported time at the timeout in milliseconds, getTimeout() seconds
                // times 1000.
                if(responseTime > getTimeout() * 1000)
                    responseTime = getTimeout() * 1000;
                resultText = (new StringBuffer()).append(decode("")).append(responseTime).append(decode("")).toString();
                config.setFlag(true);
                Float f = new Float(responseTime);
                config.putProperty(decode(""),f.toString());
                // rawValues must be non-null here; its size is stored as a property even when
                // values supplies the OIDs.
                config.putProperty(decode(""),(new StringBuffer()).append(rawValues.size()).append("").toString());
                // Iterates over values when present, taking each entry as the OID, otherwise over
                // rawValues with the OID left as it was; rawValues is read at the same index, so
                // it must hold at least as many entries as values.
                for(int i=0;i<(getValues() != null ? getValues().size() : rawValues.size());i+=(k ? 0 : 1))
                {
                    Object value;
                    if(getValues() != null)
                        setOID(getValues().elementAt(i).toString());
                    value = rawValues.elementAt(i);
                    Object oidName;
                    // The display name comes from oidNames, falling back to the raw OID when no
                    // name is configured for it.
                    oidName = oidNames.get(getOID());
                    if(oidName == null)
                        oidName = getOID();
                    try
                    {
                        // Numeric values pass through Long, so "0042" is stored as "42"; anything
                        // that fails to parse drops into the catch below.
                        config.putProperty((new StringBuffer()).append(decode("")).append(oidName.toString().trim()).toString(), (new Long(value.toString())).toString());
                    }
                    catch(NumberFormatException e)
                    {
                        // A Vector value is joined element by element into one string, each
                        // element cleaned and followed by a separator.
                        if(value instanceof Vector)
                        {
                            String val = "";
                            Vector vv = (Vector)value;
                            for(int j = 0; j < vv.size(); j+=(k ? 0 : 1))
                            {
                                String tmp = vv.elementAt(j).toString();
                                if(tmp != null)
                                {
                                    if(tmp.equalsIgnoreCase(""))
                                        tmp = "";
                                    else
                                    if(tmp.equalsIgnoreCase(" "))
                                        tmp = "";
                                    else
                                        tmp = tmp.replaceAll("", "");
                                } else
                                {
                                    tmp = "";
                                }
                                tmp = tmp.replaceAll("", "");
                                val = (new StringBuffer()).append(val).append(tmp).append(decode("")).toString();
                                if(k)
                                	break;
                            }

                            String indicator = "";
                            // When the joined string ends with the separator, its last two
                            // characters are cut off.
                            if(val != indicator && !k) {
                            	indicator = decode("");
                            	if(val.endsWith(indicator))
                            		val = val.substring(0, val.length() - 2);
                            }
                            config.putProperty((new StringBuffer()).append(decode("")).append(oidName.toString().trim()).toString(), val);
                            continue;
                        }
                        // Any other non-numeric value is stored as its plain text.
                        config.putProperty((new StringBuffer()).append(decode("")).append(oidName.toString().trim()).toString(), value.toString());
                    }
                    if(k)
                    	break;
                }

                // Retries carries the resultCode the worker or the timeout recorded.
                config.setLabel(resultText);
                config.setRetries(resultCode);
                return config;
            }
            // Failure path: the label is chosen by testing lastResult in order, null first, then
            // empty, then prefix and substring checks, with the last case appending resultText to
            // a fixed message.
            String message1 = "";
            if(lastResult == null)
            {
                message1 = decode("");
                config.setLabel(message1);
            } else
            if(lastResult.length() <= 0)
            {
                message1 = decode("");
                config.setLabel(message1);
            } else
            if(lastResult.startsWith(""))
            {
                message1 = decode("");
                config.setLabel(message1);
            } else
            if(lastResult.startsWith(""))
            {
                message1 = decode("");
                config.setLabel(message1);
            } else
            if(lastResult.indexOf(decode("")) != -1)
            {
                message1 = decode("");
                config.setLabel(message1);
            } else
            if(lastResult.indexOf(decode("")) != -1)
            {
                message1 = decode("");
                config.setLabel(message1);
            } else
            {
                message1 = decode("");
                String resp = resultText;
                message1 = (new StringBuffer()).append(message1).append(resp).toString();
                config.setLabel(message1);
            }
            // Every failure label ends with flag false and resultCode as retries.
            config.setFlag(false);
            config.setRetries(resultCode);
            return config;
        }
    }

    /**
     * Runs the poll on a fresh SnmpPollThread and waits at most getTimeout() seconds; on timeout
     * it records a failure itself, interrupts the worker and then waits in one-second steps until
     * that thread has ended before returning.
     */
    private void runProbeWithTimeout(String address)
    {
        // Reset first, so a worker that never reports leaves responseTime at -1 and test() takes
        // the failure path.
        responseTime = -1L;
        resultText = null;
        resultCode = -1;
        worker = new SnmpPollThread(this);

        worker.setName((new StringBuffer()).append(decode("")).append(address).append(decode("")).append(System.currentTimeMillis()).toString());
        worker.start();
        do
        {
            try
            {
                // join waits in milliseconds, hence the factor 1000; an exception here, such as an
                // interrupt of the calling thread, goes through continue back to the loop and
                // joins again.
                worker.join(getTimeout()*1000);
            }
            catch(Exception exception)
            {
                continue;
            }
            if(worker.isAlive())
                setResult((new StringBuffer()).append(decode("")).append(address).toString(), 1, -1, true);
            if(worker.isAlive())
                try
                {
                    worker.interrupt();
                }
                catch(Exception exception1) { }
            // This wait has no limit; a worker that ignores the interrupt keeps this method
            // blocked.
            while(worker.isAlive())
                try
                {
                    Thread.sleep(1000L);
                }
                catch(Exception exception2) { }

            // Clearing worker also makes setResult refuse worker reports, because the current
            // thread can no longer equal it.
            worker = null;
            break;
        } while(true);
    }

    /**
     * The port number lives in testType; getProperties exports it as text and setProperties parses
     * it back.
     */
    public void setSnmpPort(int testType)
    {
        this.testType = testType;
    }

    public int getSnmpPort()
    {
        return testType;
    }

    /**
     * A null argument is ignored and the previous secondary target is kept; setTestLabel and
     * setDescription behave the same way.
     */
    public void setSecondaryTarget(String secondaryTarget)
    {
        if(secondaryTarget == null)
            return;
        this.secondaryTarget = secondaryTarget;
    }

    public String getSecondaryTarget()
    {
        return secondaryTarget;
    }

    public String getOID()
    {
        return oid;
    }

    public void setOID(String oid)
    {
        this.oid = oid;
    }

    /**
     * When set, each entry's text is used as the OID for the rawValues entry at the same index in
     * test().
     */
    public Vector getValues()
    {
        return values;
    }

    public void setValues(Vector values)
    {
        this.values = values;
    }

    public void setTestLabel(String testLabel)
    {
        if(testLabel == null)
            return;
        this.testLabel = testLabel;
    }

    public void setDescription(String description)
    {
        if(description == null)
        {
            return;
        } else
        {
            this.description = description;
            return;
        }
    }

    public String getDescription()
    {
        return description;
    }

    public String getTestLabel()
    {
        return testLabel;
    }

    /**
     * Adds this class's settings on top of the superclass properties; null fields are left out,
     * and with skipFlag set the test label is omitted. values goes in as a Vector object, so the
     * result is not purely string-valued.
     */
    public Properties getProperties()
    {
    	boolean k = RunConfig.skipFlag != 0;
        Properties props = super.getProperties();
        props.put(decode(""), (new StringBuffer()).append("").append(testType).toString());
        if(secondaryTarget != null)
            props.put(decode(""), secondaryTarget);
        if(oid != null)
            props.put(decode(""), oid);
        if(values != null)
            props.put(decode(""), values);
        if(k)
        	return props;
        if(testLabel != null)
            props.put(decode(""), testLabel);
        return props;
    }

    /**
     * Removes this class's keys from props before handing the rest to the superclass, so the
     * caller's props is changed in place and the superclass never sees them. The port entry must
     * be an integer string, surrounding spaces allowed, or parseInt throws, and the values entry
     * must be a Vector or the cast throws ClassCastException.
     */
    public void setProperties(Properties props)
    {
        String temp = null;
        temp = (String)props.remove(decode(""));
        
        if(temp != null)
            testType = Integer.parseInt(temp.trim());
        temp = (String)props.remove(decode(""));
        if(temp != null)
            testLabel = temp.trim();
        temp = (String)props.remove(decode(""));
        if(temp != null)
            secondaryTarget = temp.trim();
        temp = (String)props.remove(decode(""));
        if(temp != null)
            oid = temp.trim();
        Object values = null;
        values = (Vector)props.remove(decode(""));
        if(values != null)
            this.values = (Vector)values;
        super.setProperties(props);
    }

    /**
     * Accepts a result when write is true, or when no result text is set yet and the caller is the
     * current worker thread. The first report from the worker gets through; a second report with
     * write false is dropped because resultText is no longer null.
     */
    private void setResult(String text, int code, int time, boolean write)
    {
        if(write || resultText == null && Thread.currentThread() == worker)
        {
            resultText = text;
            lastResult = resultText;
            resultCode = code;
            // The time arrives as an int, so values outside int range can't be recorded through
            // this path.
            responseTime = time;
        }
    }

    /**
     * Command-line entry point: parses the arguments against a spec, fills a DefaultSettings and
     * runs its test the requested number of times, discarding results and exceptions.
     */
    public static void main(String args[])
    {
    	
    	boolean k = RunConfig.skipFlag != 0;
        String argNames = decode("");
        ArgParser arg = new ArgParser();
        arg.setSpec(argNames);
        Properties arguments = arg.parse(args);
        // A null parse result ends the program without output.
        if(arguments == null)
            return;
        DefaultSettings settings = new DefaultSettings();
        String temp = null;
        temp = arguments.getProperty(decode(""));
        if(temp != null)
        {
            settings.setTargetAddress(temp);
            if(k)
            settings.setTargetAddress(decode(""));
        } else
        {
            settings.setTargetAddress(decode(""));
        }
        // Timeout defaults to 5 and count to 25; an unparsable number prints the stack trace and
        // ends main.
        temp = arguments.getProperty(decode(""));
        if(temp != null)
            try
            {
                settings.setTimeout(Integer.parseInt(temp));
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return;
            }
        else
            settings.setTimeout(5);
        temp = arguments.getProperty(decode(""));
        if(temp != null)
            try
            {
                settings.setCount(Integer.parseInt(temp));
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return;
            }
        else
            settings.setCount(25);
        temp = arguments.getProperty(decode(""));
        if(temp != null)
            settings.setContainer(temp);
        // A member is accepted only after a container is set, and a handler only when both are;
        // otherwise a message is printed when the GUI config is enabled and main ends.
        temp = arguments.getProperty(decode(""));
        if(temp != null)
        {
            if(settings.getContainer() != null)
                settings.setMember(temp);
            else
            {
                if(ConfigLoader.getInstance().isEnabled())
                    System.out.println(decode(""));
                return;
            }
        }

        temp = arguments.getProperty(decode(""));
        if(temp != null)
        {
            if(settings.getMember() != null && settings.getContainer() != null)
                settings.setHandler(temp);
            else
            {
                if(ConfigLoader.getInstance().isEnabled())
                    System.out.println(decode(""));
                return;
            }
        }
        // The repetition count defaults to 1; a value of 0 or less runs no test.
        int n = 1;
        try
        {
            temp = arguments.getProperty(decode(""));
            if(temp != null)
                n = Integer.parseInt(temp);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return;
        }
        for(int i = 0; i < n; i+=(k ? 0 : 1))
        {
            Object result = null;
            try
            {
                result = settings.test();
            }
            catch(Exception e) { }
            if(k)
            	break;
        }

    }

/**
 * Compares the result's mode, the response time set in test(), against the threshold of one alarm
 * record. Each rule branch returns whether it fires or not; on a hit the result's flag is cleared
 * and each alarm configuration whose name contains the test name plus a suffix gets the response
 * time and shows its GUI.
 */
public void checkForThreshold(AlarmRecord a, String name, RunConfig result, Vector alarmconfigs) {
    boolean k = RunConfig.skipFlag != 0;
	
    // The mode becomes a float so it can be compared with the float threshold.
    float responcetime=0;
                        try{
              				responcetime = new Float(result.getMode()).floatValue();
              			}
                        catch (Exception e1){
                        	e1.printStackTrace();
                        }

                        // Only one alarm name is checked against the response time here; every
                        // other name is handed to applyThreshold.
                        if(!name.equals(decode(""))){
                        	this.applyThreshold(a,name,result,alarmconfigs);
                        	return;
                        }

                        if(a.getRule().equalsIgnoreCase("")){
                        	float thresval = a.getValue();

                        	// This rule fires when the response time exceeds the threshold: with a
                        	// threshold of 1000 and a mode of 1200, 1200 > 1000 clears the flag
                        	// and raises each matching response.
                        	if(responcetime > thresval){
                        		result.setFlag(false);
                        		// With skipFlag set the loop returns on its first element before
                        		// checking it.
                        		for(int i=0;i<alarmconfigs.size();i+=(k ? 0 : 1)){
                        		

                        			TestResponse tr=(TestResponse) alarmconfigs.elementAt(i);
                                                if(k)
                                                	return;
                        			if(tr.getName().indexOf(getTestName()+""+decode(""))!=-1){
                        				tr.setMessage(tr.getMessage());
                        				tr.setTestResponseTime(result.getMode());
                        				tr.createGUI();
                        			}
                                                if(k)
                                                	break;
                        		}
                        	}
                        	return;

                        }

                        if(a.getRule().equalsIgnoreCase("")){
                           	float thresval = a.getValue();
                           	// This rule fires when the response time is below the threshold.
                           	if(responcetime < thresval){
                        		result.setFlag(false);
                        		for(int i=0;i<alarmconfigs.size();i+=(k ? 0 : 1)){
                        		

                        			TestResponse tr=(TestResponse) alarmconfigs.elementAt(i);
                                                if(k)
                                                	return;
                        			if(tr.getName().indexOf(getTestName()+""+decode(""))!=-1){
                        				tr.setMessage(tr.getMessage());
                        				tr.setTestResponseTime(result.getMode());
                        					tr.createGUI();
                        			
                        			}
                                                if(k)
                                                	break;
                                                }
                           	}
                           	return;

                        }

                        if(a.getRule().equalsIgnoreCase("")){
                        	float thresval = a.getValue();
                        	// This rule fires on an exact float match between threshold and
                        	// response time.
                        	if(thresval == responcetime){
                        		result.setFlag(false);
                        		for(int i=0;i<alarmconfigs.size();i+=(k ? 0 : 1)){
                        		

                        			TestResponse tr=(TestResponse) alarmconfigs.elementAt(i);
                                                if(k)
                                                	return;
                        			if(tr.getName().indexOf(getTestName()+""+decode(""))!=-1){
                        				tr.setMessage(tr.getMessage());
                        				tr.setTestResponseTime(result.getMode());
                        				tr.createGUI();
                        			
                        			}
                                                if(k)
                                                	break;
                                                }
                        	}
                        	return;

                        }

                        if(a.getRule().equalsIgnoreCase(decode(""))){
                        	float thresval = a.getValue();
                        	// This rule fires whenever threshold and response time differ.
                        	if(thresval != responcetime){
                        		result.setFlag(false);
                        		for(int i=0;i<alarmconfigs.size();i+=(k ? 0 : 1)){
                        		

                        			TestResponse tr=(TestResponse) alarmconfigs.elementAt(i);
                                                if(k)
                                                	return;
                        			if(tr.getName().indexOf(getTestName()+""+decode(""))!=-1){
                        				tr.setMessage(tr.getMessage());
                        				tr.setTestResponseTime(result.getMode());
                        				tr.createGUI();
                        			}
                        			if(k)
                        				break;
                        		}
                        	}
                        	return;
                        }

                        // When no rule matched, applyThreshold runs only with skipFlag set;
                        // otherwise an unknown rule raises nothing.
                        if(k)
                        	applyThreshold(a, name, result, alarmconfigs);
}






    /**
     * Reads the collected value named by the alarm record from the result, reduces it to one
     * number and compares it with the record's threshold; a hit clears the result's flag and fills
     * the TestResponse fetched with the record's full name before showing its GUI.
     */
    private void applyThreshold(AlarmRecord a, String name, RunConfig result, Vector alarmconfigs) {
        boolean k = RunConfig.skipFlag != 0;
	
    	long currentval = 0;
                        String stringval = null;
                        String x = a.getPurenameFull();
                        // Drops the first four characters of the pure name, so names shorter than
                        // four characters throw StringIndexOutOfBoundsException; with values set,
                        // the OID is switched to this remainder.
                        String z = a.getPurename().substring(4, a.getPurename().length());
                        if(getValues() != null)
                            setOID(z);
                        Vector valueset = new Vector();
                        Object value = null;
                        
                        		try{
                        			// A missing entry or a failing lookup ends the check without
                        			// an alarm.
                        			value = result.getProperties().get(a.getPurename());
                        		}
                        		catch (Exception e) {
                        			return;
                        		}
                        		if(value == null) return;

                        		//Test if multi value
                        		if(value.toString().indexOf(decode(""))>-1){
                        			// The value is split on the separator and the largest token
                        			// wins: tokens "3", "9" and "5" give 9. Every token must parse
                        			// as a long, or NumberFormatException propagates to the
                        			// caller.
                        			StringTokenizer t = new StringTokenizer(value.toString(),decode(""));
                        			while(t.hasMoreTokens()){
                        				valueset.addElement(t.nextToken());
                                        if(k)
                                    		break;
                        			}
                        			
                        		long temp  = new Long(valueset.elementAt(0).toString());
                        		for(int l =1 ; l<valueset.size();l+=(k ? 0 : 1)){
                        			long temp2=new Long(valueset.elementAt(l).toString());
                        			if(temp2 > temp)
                        				temp=temp2;
                        			if(k)
                        				break;
                        		}
                        		
                        		currentval=temp;
                        	}
                         else try{
                        	 // A single value is parsed as a long; on failure a message is printed
                        	 // and currentval stays 0, so the rules below compare 0.
                        	 currentval = (long) new Long( value.toString());
                         }catch (NumberFormatException n) {
                        	 System.out.println(decode(""));
                 	}
                        		
              if(result.getProperties()==null) return;
                     
                        if(currentval==-100 && stringval!=null){
                        	if(a.getRule().equalsIgnoreCase(""))
                        	{
                        		result.setFlag(false);
                        		if(!a.getStringvalue().equalsIgnoreCase(stringval))   return;
                                        
                        	    TestResponse r=getResponseFromVector( a.getPurenameFull(),alarmconfigs);
                        		r.setType(a.getResponseType());
                      			r.setMessage(a.getResponsemessage());
                      			r.setTestResponseTime(result.getMode());
                      			r.setValue(a.getValue());
                      			r.setDynamictestvalue(stringval);
                      			r.setTestThresName(x);
                      			r.setName(a.getName());
                                        
                      			r.setIp(new StringTokenizer(a.getName(),"").nextToken());
                      			r.createGUI();
                      			return;
                        	}
                        	else if(a.getRule().equalsIgnoreCase(decode(""))){
                            	if(!a.getStringvalue().equalsIgnoreCase(stringval))
                            		{
                            		
                            			result.setFlag(false);
                            			TestResponse r=getResponseFromVector(a.getPurenameFull(),alarmconfigs);
                            			
                            			r.setType(a.getResponseType());
                              			r.setMessage(a.getResponsemessage());
                              			r.setTestResponseTime(result.getMode());
                              			r.setValue(a.getValue());
                              			r.setDynamictestvalue(stringval);
                            			r.setTestThresName(x);
                              			r.setName(a.getName());
                              			r.setIp(new StringTokenizer(a.getName(),"").nextToken());
                                        
                            			r.createGUI();
                            		}
                            	return;
                            }
                        	return;
                        }

        // A current value of exactly -100 ends the check without comparing.
        if(currentval==-100)
        	return;

        // Rules are tried in order and each returns after its test, fired or not; this one fires
        // when the value exceeds the threshold, so 42 against 40 raises the response and records
        // "42" as the dynamic test value.
        if(a.getRule().equalsIgnoreCase("")){
        		if(currentval>a.getValue()){
        			// The response is filled with the record's type, message, threshold, name and
        			// IP, plus the result's mode and the current value, before createGUI shows it.
        			TestResponse r=getResponseFromVector(a.getPurenameFull(),alarmconfigs);

        			result.setFlag(false);
        			r.setType(a.getResponseType());
        			r.setMessage(a.getResponsemessage());
        			r.setTestResponseTime(result.getMode());
        			r.setValue(a.getValue());
        			r.setDynamictestvalue(currentval+"");

        			r.setTestThresName(x);
        			r.setName(a.getName());
        			r.setIp(new StringTokenizer(a.getName(), "").nextToken());
                             
                     		r.createGUI();
        		}
        		return;

        }

        // This rule fires when the value is below the threshold.
        if(a.getRule().equalsIgnoreCase("")){
        	if(currentval<a.getValue()){

        		TestResponse r=getResponseFromVector(a.getPurenameFull(),alarmconfigs);
        		result.setFlag(false);
        		r.setType(a.getResponseType());
        		r.setMessage(a.getResponsemessage());
        		r.setTestResponseTime(result.getMode());
        		r.setValue(a.getValue());
        		r.setDynamictestvalue(currentval+"");

        		r.setTestThresName(x);
        		r.setName(a.getName());
        		r.setIp(new StringTokenizer(a.getName(), "").nextToken());
                
             		r.createGUI();
        	}
        	return;
        }

        // This rule fires when the value equals the threshold exactly.
        if(a.getRule().equalsIgnoreCase("")){
        	if(a.getValue()==currentval){

        		TestResponse r=getResponseFromVector(a.getPurenameFull(),alarmconfigs);
        		result.setFlag(false);
        		r.setType(a.getResponseType());
        		r.setMessage(a.getResponsemessage());
        		r.setTestResponseTime(result.getMode());
        		r.setValue(a.getValue());
        		r.setDynamictestvalue(currentval+"");

        		r.setTestThresName(x);
        		r.setName(a.getName());
        		r.setIp(new StringTokenizer(a.getName(), "").nextToken());
                 		r.createGUI();
        	}
        	return;
        }
        // The last rule fires when the value differs from the threshold.
        if(a.getRule().equalsIgnoreCase(decode(""))){
        	if(a.getValue()!=currentval){   
        		TestResponse r=getResponseFromVector(a.getPurenameFull(),alarmconfigs);
        		result.setFlag(false);
        		r.setType(a.getResponseType());
        		r.setMessage(a.getResponsemessage());
        		r.setTestResponseTime(result.getMode());
        		r.setValue(a.getValue());

        		r.setTestThresName(x);
        		r.setDynamictestvalue(currentval+"");
        		r.setName(a.getName());
                         
             		r.createGUI();
        	}
        }


    }

    // Accessors used by the poll thread
    static long getResponseTime(ProbeJob job)
    {
        return job.responseTime;
    }

    /**
     * Sets responseTime directly, outside the setResult guard, and returns the same value.
     */
    static long setResponseTime(ProbeJob job, long time)
    {
        job.responseTime = time;
        return time;
    }

    /**
     * Forwards to the private setResult, so worker calls with write false are accepted only under
     * its guard.
     */
    static void setResult(ProbeJob job, String text, int code, int time, boolean write)
    {
        job.setResult(text, code, time, write);
    }

    // Restores a string obfuscated with a five-value XOR key
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length)
        {
            int key;
            // The key depends on the position modulo 5, so the character at index 7 uses the key
            // for 2; XORing twice with the same key restores the input, which makes the method its
            // own inverse.
            switch(i % 5)
            {
                case 0:
                    key = 6;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 48;
                    break;
                case 3:
                    key = 56;
                    break;
                default:
                    key = 9;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }

    /**
     * Shared configuration singleton; test() reloads the OID name map from it on every run.
     */
    public ConfigStore config;
    /**
     * Maps OIDs to the display names that test() uses in property keys.
     */
    Properties oidNames;
    /**
     * Milliseconds from the poll, -1 when it failed or timed out; written by the worker and read
     * after join.
     */
    private long responseTime;
    private long pendingTime;
    private String resultText;
    /**
     * Copy of resultText used to choose failure labels; starts empty rather than null.
     */
    private String lastResult;
    private int resultCode;
    private boolean running;
    /**
     * The current poll thread, null once runProbeWithTimeout has finished with it; transient, so
     * Java serialization leaves it out.
     */
    private transient SnmpPollThread worker;
    /**
     * Read and written through get/setSnmpPort; 161 at construction.
     */
    private int testType;
    private String secondaryTarget;
    private String testLabel;
    Vector probeList;
    HashMap attributes;
    /**
     * OIDs to poll, in step with rawValues; when null, rawValues alone drives the loop in test().
     */
    Vector values;
    String oid;
    String description;
    /**
     * Values collected by the poll, indexed in step with values.
     */
    Vector rawValues;
    String targetAddress;

}
