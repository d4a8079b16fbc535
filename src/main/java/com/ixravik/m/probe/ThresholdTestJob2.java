/*
 * Runs a Quartz-scheduled probe against a target address and turns the outcome into a RunConfig
 * that alarm rules are checked against. execute stores the job context and calls test, which
 * copies the JobDataMap into settings, checks reachability and runs a ConnectThread bounded by the
 * configured timeout. Each AlarmRecord for the test name is then evaluated against that response,
 * results are saved when saving is on, and registered observers receive an SnmpConfig.
 * responseTime, status and errorMessage are shared between the calling thread and the probe thread
 * through updateStatus. fetchResults builds a COM request from the address, domain and credentials
 * and splits the reply into a list.
 */
package com.ixravik.m.probe;

import com.ixravik.exec.Reachability;
import com.ixravik.host.exec.ComInvoker;
import com.ixravik.monitor.alarm.AlarmConfigLoader;
import com.ixravik.monitor.alarm.AlarmValueLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Observer;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Job instance state is per run: runProbeWithTimeout resets the probe fields before each probe,
 * while the connection settings persist until setProperties or a setter replaces them.
 */
public  class ThresholdTestJob2 extends Settings  
{

    String serverName = decodeString("");
    String userName = "";
    String password = "" ;
    /**
     * A null list makes a successful probe report flag false; otherwise its size and its first
     * entry are published as response properties.
     */
    Vector thresholdList;
    String primaryAddress = null;
    String secondaryAddress = null;
    String Protocol = null;
    String domain = null;
	/**
	 * Holds -1 while no probe result has been accepted; the probe thread or the timeout path sets
	 * it through updateStatus.
	 */
	private long responseTime = 0;
	private long measuredValue = 0;
	private String errorMessage = null;
	private String statusText = null;
	/**
	 * test treats 2 as success, the timeout path writes 1, and -1 means no report; the final value
	 * is copied into the response's retries.
	 */
	private int status = 0;
	private boolean ready = false;
	/**
	 * updateStatus compares the current thread with this reference to accept unforced reports only
	 * from the running probe; it is cleared once the probe has stopped.
	 */
	private transient ConnectThread probeThread = null;
	/**
	 * Published by getProperties and read back by setProperties; setResultMessage ignores null, so
	 * a set message is never cleared through it.
	 */
	private String resultMessage = null;

    public ThresholdTestJob2()
    {
		// Starts in the same "no result" state that runProbeWithTimeout resets to before each
		// probe.
		status = -1;
		ready = false;
    }
     
    public void setUserTestProperties(Properties p)
    {
        super.userTestProperties = p;
    }
    
    public Properties getUserTestProperties()
    {
        // Created lazily with one default entry, so callers never receive null.
        if (super.userTestProperties == null)
        {
            super.userTestProperties = new Properties();
            super.userTestProperties.put(decodeString(""),decodeString(""));
        }
        return super.userTestProperties;
    }

	String extraInfo = null;

	  public Properties parseProperties(String xmlData)
         {
            final int skip = 0;
            
            Properties props = new Properties(); 
            try {
                // A missing or unreadable file is ignored, leaving props empty.
                props.load(new FileInputStream(System.getProperty(decodeString(""))+File.separator+decodeString("")));
            } catch (IOException ioe) {
            }
            
	     Properties properties = new Properties();
		 props.keys();
		 props.elements();
		 // If xmlData is not a key in the loaded file, get returns null and toString throws
		 // NullPointerException, which is not caught here.
		 String value = props.get(xmlData).toString();
		 StringTokenizer tokenizer = new StringTokenizer(value,"");
		 while (tokenizer.hasMoreElements()) 
		 {
                  if(skip!=0) return properties;
                  String token = tokenizer.nextToken().trim();
		     // Each trimmed token becomes both key and value, each prefixed with its own
		     // configured text.
		     properties.put(decodeString("")+token,decodeString("")+token);
		 }
              return properties;
         }

 public void convertJobDataToProp()
   {
 	if (context == null) return; // run outside Quartz (command line, tests)           
          final int skip = 0;
          Properties properties = new Properties();  
          // Every JobDataMap entry is copied as-is; setProperties then pulls out the keys this
          // class owns.
          String [] keys = context.getJobDetail().getJobDataMap().getKeys();
          for(int i=0;i<keys.length;i++)
          {
              if(skip!=0) return;
              properties.put(keys[i],context.getJobDetail().getJobDataMap().get(keys[i]));
          }
        // Routed through this class's setProperties, so the owned keys land in fields before the
        // rest reaches Settings.
        setProperties(properties);
   }

      public void execute(JobExecutionContext context) throws JobExecutionException {
            final int skip = 0;
            this.context =  context;
            RunConfig response = null;
            try{
            	 // Any exception from the probe becomes a failed response with flag false and mode
            	 // -1, so alarm checks and notification still run.
            	 response = test();
            }catch(Exception ex){
            	ex.printStackTrace();
            	response = new RunConfig();
            	response.setFlag(false);
            	response.setMode(-1);
            }
            AlarmValueLoader alarmLoad = new AlarmValueLoader();
            // Both alarm values and alarm configurations are looked up by the test name; the
            // configurations are passed to each check for finding the matching TestResponse.
            Vector alarms = alarmLoad.findAlarms(getTestName());
            AlarmConfigLoader loadConf = new AlarmConfigLoader();
            Vector confs = loadConf.findAlarms(getTestName());
            // Called for its side effect: it guarantees userTestProperties exists before
            // saveUserProperties uses it below.
            getUserTestProperties();

            for(int i = 0; i < alarms.size(); i++) {
            	if(skip!=0) break;
            	AlarmRecord alarm = (AlarmRecord)alarms.elementAt(i);
            	String pureN = alarm.getPurename();
            	// Checks may set the response flag to false, so they run before the response is
            	// saved or sent to observers.
            	checkForThreshold(alarm,pureN,response,confs);
            }
            if(getSave()) {
                long now = System.currentTimeMillis();
                // Both saves use one timestamp, so test data and user properties of a run share
                // the same time.
                saveTestData(response, now);
                saveUserProperties(response, now);
            }
            // Observers registered under the test name are added on each run before the
            // notification.
            Vector obs = (Vector)ObserverRegistry.getInstance().getObservers(getTestName());
            int xx = 0;
            for( ; xx < obs.size() ; xx++){
            	if(skip!=0) break;
                addObserver((Observer)obs.elementAt(xx));
            }
            // setChanged is called first, as Observable-style notifyObservers only delivers after
            // a change has been marked.
            setChanged();
            SnmpConfig config = new SnmpConfig();
            config.setHost(getTestName());
            config.setPort(getTargetAddress()); 
            config.setProperties(getProperties());
            config.setContext(response);
            // The SnmpConfig carries the test name as host, the target address as port, the merged
            // properties and the response as context.
            notifyObservers(config);
      }
    
     public RunConfig test() {
          RunConfig response = null;
          final int skip = 0;

          // Settings from the JobDataMap are applied first, so getTargetAddress and getTimeout
          // below see this job's values.
          convertJobDataToProp();
          
          // An unreachable target skips the probe and returns flag false, mode -1 and retries 5.
          boolean o = Reachability.isReachable(getTargetAddress(), 3);
          if(o == false){
          	response = new RunConfig();
		  	response.setLabel(decodeString(""));
		  	response.setFlag(false);
		  	response.setMode(-1);
		  	response.setRetries(5);
		  	return response;
           }

           //generate response...
           response = new RunConfig();
        // Blocks until the probe thread has ended, either by itself or after the timeout
        // interrupt.
        runProbeWithTimeout(getTargetAddress());       
		// The mode takes responseTime before the clamp below, so on timeout it is -1 and the clamp
		// only affects errorMessage.
		response.setMode((int)responseTime);
            
           if(skip==0) {
                  if(status == 2){
        		        // Timeout is configured in seconds: with getTimeout() of 5, a time of 7200
        		        // ms is reduced to 5000 ms.
        		        if(responseTime > getTimeout() * 1000){
                               responseTime = getTimeout() * 1000;
                        }
      		   errorMessage = decodeString("")+this.responseTime + decodeString("");
                       response.setFlag(true);
                       Float measured = new Float(measuredValue);
                       if(response.isFlag()) {
                           response.putProperty(decodeString(""), measured.toString());
                           if(thresholdList != null) {
                               // The count is stored as text; an empty list stores 0 here and also
                               // takes the else branch below.
                               response.putProperty(decodeString(""), thresholdList.size() + "");
                               if(thresholdList.size() != 0) {
                                   String first = thresholdList.elementAt(0).toString();
                                   // A first entry containing the marker is published whole; any
                                   // other entry is split into key and value pairs.
                                   if(first.indexOf(decodeString("")) > -1) {
                                       response.putProperty(decodeString(""), first);
                                   } else {
                                       // each entry holds a key and a value
                                       StringTokenizer entries = new StringTokenizer(first, "");
                                       while(entries.hasMoreElements()) {
                                           String entry = entries.nextToken().trim();
                                           StringTokenizer pair = new StringTokenizer(entry, "");
                                           // An entry lacking a second token makes nextToken throw
                                           // NoSuchElementException, which reaches execute's catch
                                           // and yields a failed response.
                                           String key = pair.nextToken().trim();
                                           String value = pair.nextToken().trim();
                                           response.putProperty(decodeString("") + key, value);
                                       }
                                   }
                               } else {
                                   response.putProperty(decodeString(""), decodeString(""));
                               }
                           } else {
                               // With no threshold list the run counts as failed, with an empty
                               // label.
                               response.setFlag(false);
                               statusText = "";
                               response.setLabel(statusText);
                           }
                       }
               }else{
                        response.setFlag(false);
        		   // A non-success status reports failure with whatever statusText the probe or
        		   // fetchResults left.
        		   response.setLabel(statusText);
            }
           }else{
        	   response.setLabel(statusText);
           }
            // The raw probe status is carried in retries, for example 1 after a timeout or -1 if
            // no report was accepted.
            response.setRetries(status);
            return response;
     }
     
     
	private void runProbeWithTimeout(String address) {
		// Reset before starting, so updateStatus's unforced path accepts the first report from the
		// new thread.
		responseTime = -1;
		errorMessage = null;
		status = -1;
		probeThread = new ConnectThread(this);
		// The thread name combines the address with the start time in milliseconds.
		probeThread.setName(decodeString("")+ address + decodeString("")+System.currentTimeMillis());
		probeThread.start();
		
		while(true) {
			try {
				// Waits at most getTimeout() seconds; an interrupted join retries the whole wait.
				probeThread.join(getTimeout() * 1000);
			}catch(Exception ex) {
				continue;
			}
			if(probeThread.isAlive()) {
				// Forced update: the timeout result overwrites any state and makes errorMessage
				// non-null, so later unforced reports from the thread are dropped.
				updateStatus(decodeString("") + address, 1, -1, true);
			}
			if(probeThread.isAlive()) {
				try {
					// Interrupting only asks the thread to stop; the loop below waits until it
					// has.
					probeThread.interrupt();
				}catch(Exception ex) {
				}
			}
			// wait until the probe thread has stopped
			while(probeThread.isAlive()) {
				try {
					Thread.sleep(1000);
				}catch(Exception ex) {
				}
			}
			// Cleared so that no later unforced report can match the current thread.
			probeThread = null;
			return;
		}
	} 
	
	public void setResultMessage(String m)
	{
		
		if(m == null)  {
            return;
		}
		resultMessage = m;
	}

	
	public String getResultMessage()
	{
		return resultMessage;
	}

    public Properties getProperties()
    {
    	final int skip = 0;
        // Starts from the Settings properties and adds each non-null field under its own key;
        // setProperties reads the same keys back.
        Properties properties = super.getProperties();
        
        if(skip==0 && primaryAddress != null){
      	properties.put(decodeString("") , primaryAddress);
        }

        if(skip==0 && domain != null)
        {
        	properties.put(decodeString(""), domain);
        }

        if(skip==0 && Protocol != null)
        {
		properties.put(decodeString(""), Protocol);
        }

        if(skip==0 && serverName != null)
        {
		properties.put(decodeString(""), serverName);
        }

        if(skip==0 && secondaryAddress != null)
        {
        	properties.put(decodeString(""), secondaryAddress);
        }

        if(skip==0 && userName != null)
        {
            properties.put(decodeString(""), userName);
        }

        if(skip==0 && password != null)
        {
            properties.put(decodeString(""), password);
         }

	   if(skip==0 && resultMessage !=null)
		  properties.put(decodeString(""),resultMessage);

        if(skip==0 && extraInfo != null)
        {
        	properties.put(decodeString(""), extraInfo);
        }

        return properties;
    }
   public void setProperties(Properties properties)
    {
       final int skip = 0;        
        // Entries are removed rather than read, so the keys owned here never reach
        // super.setProperties; an absent key leaves the field unchanged.
        String str = (String)properties.remove(decodeString(""));
        if(skip==0 && str != null) 
           primaryAddress = str;
        str = ((String)properties.remove(decodeString(""))); 
        if(skip==0 && str != null) 
          domain = str;
        str = ((String)properties.remove(decodeString("")));
        if(skip==0 && str != null) 
          secondaryAddress = str.trim();
        str = ((String)properties.remove(decodeString("")));
        if(skip==0 && str != null)  
         Protocol = str.trim();
        str = ((String)properties.remove(decodeString("")));
        if(skip==0 && str != null) 
          userName = str.trim();
        str = ((String)properties.remove((decodeString(""))));
        if(skip==0 && str != null) 
          password = str.trim();
        str = ((String)properties.remove((decodeString(""))));
        if(skip==0 && str != null) 
           resultMessage = str;
        str = ((String)properties.remove((decodeString(""))));
        if(skip==0 && str != null) 
           serverName = str.trim();
        str = ((String)properties.remove(decodeString("")));
        if(skip==0 && str != null) 
             extraInfo = str;
		// Only keys not consumed above are handed on.
		super.setProperties(properties);
    }

	private void updateStatus(String errorMessage, int status,
			int responseTimeOut, boolean syncProbe) {
		// A forced call always writes; otherwise only the current probe thread may write, and only
		// while errorMessage is still null, so its first report wins.
		if(syncProbe || (this.errorMessage == null && Thread.currentThread() == probeThread)) {
			this.errorMessage = errorMessage;
			this.status = status;
			this.responseTime = responseTimeOut;
		}
	}
	public Vector fetchResults(String str, String testname) {
		Vector resultList = new Vector();
		boolean toPass = false;
		try {
			Hashtable prop = new Hashtable();
			prop.put(testname, testname);
			Vector pars = new Vector();
			pars.add(userName);
			pars.add(password);

			ComInvoker inv = new ComInvoker();
			String pri = getPrimaryAddress();
			String sec = getSecondaryAddress();
			String domain = getDomain();
			// The local address and host name decide whether str names this machine.
			InetAddress addr = InetAddress.getLocalHost();
			String lAddr = addr.getHostAddress();
			String lHost = addr.getHostName();
			String ems = "";
			// When str is the local address, local host name or the configured name, it is sent
			// alone without the primary and secondary addresses.
			if(str.equalsIgnoreCase(lAddr)) {
				ems = str;
				toPass = true;
			}
			if(str.equalsIgnoreCase(lHost)) {
				ems = str;
				toPass = true;
			}
			if(str.equalsIgnoreCase(decodeString(""))) {
				ems = str;
				toPass = true;
			}
			if(!toPass) {
				pri = getPrimaryAddress();
				sec = getSecondaryAddress();

				if (domain != null) {
					// With a domain, the primary address is prefixed with it, for example domain D
					// and primary P give D followed by P.
					pri = getDomain() + "" + pri;
				}

				// For a remote target the request is str, then the primary address and then the
				// secondary address.
				ems = str + "" + pri + ""+ sec;
			}
			 
			String p = "";

			if(pars.size() == 1) {
				p = p+(String) pars.elementAt(0);
			} else {
				// Credentials are appended in the order user name, then password.
				for (int i = 0; i < pars.size(); i++) {
					p = p + ""+ (String) pars.elementAt(i);
				}
			}

			System.out.println(decodeString("") + ems);

                     // The COM call receives the address part and credentials as one string plus a
                     // second configured argument.
                     String str1 = inv.invokeComMethod(ems + p,decodeString(""));

			System.out.println(decodeString("") + str1);

			// A reply containing the error marker is kept as errorMessage, statusText takes the
			// text after the last separator, and null is returned.
			if(str1.lastIndexOf(decodeString("")) != -1) {
			    errorMessage = str1;
			    statusText = str1.substring(str1.lastIndexOf("")+1,str1.length());
			    return null;
			}
			
		StringTokenizer stre = new StringTokenizer(str1,"");

		while (stre.hasMoreElements()) {
			String st = (stre.nextElement().toString());

			// Trailing separator characters are stripped repeatedly before each item is trimmed
			// and added.
			while (st.endsWith("")) {
				st = st.substring(0, st.length() - 1);
			}

			resultList.add(st.trim());
		}
		return resultList;
		} catch (Exception ex) {
			ex.printStackTrace();
			errorMessage = decodeString("");
			statusText = decodeString("");
			return null;
		}
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getPrimaryAddress() {
		return primaryAddress;
	}

	public void setPrimaryAddress(String pri) {
		this.primaryAddress = pri;
	}

	public String getSecondaryAddress() {
		return secondaryAddress;
	}

	public void setSecondaryAddress(String sec) {
		this.secondaryAddress = sec;
	}

	public String getProtocol() {
		return Protocol;
	}

	public void setProtocol(String Protocol) {
		this.Protocol = Protocol;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}
	public Vector getThresholdList() {
		return thresholdList;
	}

	public void setThresholdList(Vector thresholdList) {
		this.thresholdList = thresholdList;
	}

     public void setPassword(String password) {
     		this.password = password;
     }

     public void setUserName(String userName) {
     		this.userName = userName;
  	 }
   public void checkForThreshold(AlarmRecord alarm,String pureName,RunConfig run, Vector oldconf) {
            final int skip = 0;
            String threshName = alarm.getPurenameFull();
            float present = 0.0F;
            try{      
                // The response mode, which holds the probe time, becomes the reported dynamic
                // value; a conversion failure leaves 0.0.
                present = (new Float(run.getMode())).floatValue();
            }catch(Exception exc){
                exc.printStackTrace();
            }
            
            
        // This alarm name always marks the run as failed and fills the matching TestResponse
        // without consulting checkForAlarm.
        if(pureName.equalsIgnoreCase(decodeString("")))
        {
        	run.setFlag(false); // goes down
            TestResponse res = getResponseFromVector(alarm.getPurenameFull(), oldconf);
            res.setType(alarm.getResponseType());
            res.setMessage(alarm.getResponsemessage());
            res.setTestResponseTime(run.getMode());
            res.setValue(alarm.getValue());
            res.setDynamictestvalue(Float.toString(present));
            res.setTestThresName(threshName);
            res.createGUI();
            if(skip==0) return;
        }
        evaluateThreshold(alarm,pureName,run,oldconf);
    }
   
    private void evaluateThreshold(AlarmRecord alarm,String pureName,RunConfig run,Vector oldconf)
    {
            float val = 0.0F;
            String str = "";
            String threshName = alarm.getPurenameFull();
           
            // Thresholds are evaluated only for one test type, and only when the response has
            // properties and the checked key.
            if(getTestType().equals(decodeString(""))){
                
                String measuredValue = null;
                Properties prop = null;
                if(run.getProperties() !=null)
                   prop = run.getProperties();
                else
                    return;
                String threshValue = prop.getProperty(decodeString(""));
                if(threshValue == null) return; 
                try {
                    threshValue = run.getProperties().getProperty(alarm.getThresholName());
                    if(threshValue != null){
                        // The reading is the response property named by the alarm; an absent
                        // property makes new Float throw NullPointerException, which is ignored,
                        // leaving val at 0.0 for the numeric rules.
                        val =  (new Float(run.getProperties().getProperty(alarm.getPurename())) ).floatValue();
                    }else
                        val =  (new Float(run.getProperties().getProperty(alarm.getPurename())) ).floatValue();
                }catch(NumberFormatException exc){
                    // -100 flags a non-numeric reading; a reading of exactly -100 also enters that
                    // branch, but with measuredValue null it returns without any alarm.
                    val = -100;
                    measuredValue = run.getProperties().getProperty(alarm.getPurename());
                }catch(NullPointerException exc){  }
            
            // the measured value is not a number: compare it as a string
            if(val == -100)  {
                    if(measuredValue == null) return;
                    // This rule alarms when the reading equals the alarm's string value; the next
                    // rule alarms when they differ.
                    if(alarm.getRule().equalsIgnoreCase("")){              
                        if(!alarm.getStringvalue().equalsIgnoreCase(measuredValue)){
                            return;
                        }
                        TestResponse res = getResponseFromVector(alarm.getPurenameFull(), oldconf);
                        // In every branch the alarm is raised only when checkForAlarm approves the
                        // TestResponse found for this alarm.
                        boolean checkForAlarm = checkForAlarm(res);
                        if(checkForAlarm){
                            run.setFlag(false);
                            res.setType(alarm.getResponseType());
                            res.setMessage(alarm.getResponsemessage());
                            res.setTestResponseTime(run.getMode());
                            res.setDynamictestvalue(measuredValue);
                            res.setValue(alarm.getValue());  
                            res.setTestThresName(threshName);                                                     
                            res.createGUI(); 
                        }
                        return;
                    }
                    if(alarm.getRule().equalsIgnoreCase(decodeString(""))){
                        if(alarm.getStringvalue().equalsIgnoreCase(measuredValue)){
                            return;
                        }
                        TestResponse res = getResponseFromVector(alarm.getPurenameFull(), oldconf);
                        boolean checkForAlarm = checkForAlarm(res);
                        if(checkForAlarm){
                            run.setFlag(false);
                            res.setType(alarm.getResponseType());
                            res.setMessage(alarm.getResponsemessage());
                            res.setTestResponseTime(run.getMode());
                            res.setDynamictestvalue(measuredValue);
                            res.setValue(alarm.getValue());  
                            res.setTestThresName(threshName);                                                     
                            res.createGUI(); 
                        }
                        return;
                    }
                    // A non-numeric reading under any other rule marks the run as up.
                    run.setFlag(true);
                    return;
            }
            
            if(alarm.getRule().equalsIgnoreCase("")){           		
                // Fires when the reading exceeds the alarm value: 120 against 100 alarms, 100
                // against 100 does not.
                if(!(val > alarm.getValue())){
                    return;
                }
                TestResponse res = getResponseFromVector(alarm.getPurenameFull(), oldconf);
                boolean checkForAlarm = checkForAlarm(res);
                if(checkForAlarm){
                    run.setFlag(false);// down
                    res.setType(alarm.getResponseType());
                    res.setMessage(alarm.getResponsemessage());
                    res.setTestResponseTime(run.getMode());
                    res.setDynamictestvalue(Float.toString(val));
                    res.setValue(alarm.getValue());  
                    res.setTestThresName(threshName);                                                     
                    res.createGUI(); 
                }
                return;
            }

            if(alarm.getRule().equalsIgnoreCase("")){
                // Fires when the reading is below the alarm value.
                if(!(val < alarm.getValue())){
                    return;
                }
                TestResponse res = getResponseFromVector(alarm.getPurenameFull(), oldconf);
                boolean checkForAlarm = checkForAlarm(res);
                if(checkForAlarm)
                {
                    run.setFlag(false); // down
                    res.setType(alarm.getResponseType());
                    res.setMessage(alarm.getResponsemessage());
                    res.setTestResponseTime(run.getMode());
                    res.setDynamictestvalue(Float.toString(val));
                    res.setValue(alarm.getValue());
                    res.setTestThresName(threshName);
                    res.createGUI();
                }
                return;
            }

            if(alarm.getRule().equalsIgnoreCase("")){
                // Fires only on exact float equality with the alarm value.
                if(alarm.getValue() != val){
                    return;
                }
                TestResponse res = getResponseFromVector(alarm.getPurenameFull(), oldconf);
                boolean b = checkForAlarm(res);
                if(b)
                {      
                    run.setFlag(false);
                    res.setType(alarm.getResponseType());
                    res.setMessage(alarm.getResponsemessage());
                    res.setTestResponseTime(run.getMode());
                    res.setDynamictestvalue(Float.toString(val));
                    res.setValue(alarm.getValue());
                    res.createGUI();
                }
                return;
            }

            // Any other rule is ignored; the last rule fires when the reading differs from the
            // alarm value.
            if(!alarm.getRule().equalsIgnoreCase(decodeString(""))){
                return;
            }
            if(alarm.getValue() != val)
            {
                TestResponse res = getResponseFromVector(alarm.getPurenameFull(), oldconf);
                boolean checkForAlarm = checkForAlarm(res);
                if(!checkForAlarm)
                {
                    return;
                }
                run.setFlag(false);
                res.setType(alarm.getResponseType());
                res.setMessage(alarm.getResponsemessage());
                res.setTestResponseTime(run.getMode());
                res.setDynamictestvalue(Float.toString(val));
                res.setValue(alarm.getValue());
                res.setTestThresName(threshName);
                res.createGUI();
            }
        }
	}
		private static String decodeString(String str) {
			// Each character is XORed with one of five fixed values chosen by its index modulo 5,
			// for example index 6 uses the second value; applying it twice returns the input.
			char[] ch = str.toCharArray();
			int k = 0;
			for(int i=0; i<ch.length; i++) {
				switch (i%5) {
				case 0: k = 32;break;
				case 1: k = 7;break;
				case 2: k = 106;break;
				case 3: k = 82;break;
				default: k = 40;break;
				}
				ch[i] = (char)(ch[i] ^ k);
			}
			return new String(ch);
		}

	// accessors of the worker thread (ConnectThread), called through the instance
	void updateTestStatus(ThresholdTestJob2 t, String message, int status, int time, boolean force) {
		// The update goes to the passed instance t, not necessarily this one, with the same forced
		// and unforced rules.
		t.updateStatus(message, status, time, force);
	}
	long setResponseTime(ThresholdTestJob2 t, long time) {
		// Stores the time on t and returns the value stored.
		t.responseTime = time;
		return time;
	}
	long getResponseTime(ThresholdTestJob2 t) {
		return t.responseTime;
	}

	// settings the service's builder hands in (SnmpGetter.buildServiceTest): url and filter
	// where the COM call reads them (after the domain), the expected value with the settings
	public void setUrl(String s) { setPrimaryAddress(s); }
	public void setFilter(String s) { setSecondaryAddress(s); }
	/**
	 * The expected value travels out through getProperties under the extraInfo key and back in
	 * through setProperties.
	 */
	public void setExpectedValue(String s) { setExtraInfo(s); }
}
