/*
 * Runs one scheduled check of a target host and reports its outcome. execute stores the Quartz
 * context, calls test, turns any exception into a failed Guard, applies the alarm records for the
 * test name through checkForThreshold and evaluateAlarm, optionally saves the data and hands an
 * SnmpConfig to the registered observers. test reloads the job data into the fields through
 * convertJobDataToProp and setProperties, checks reachability, then runWithTimeout starts a worker
 * thread built on this instance and waits up to the configured timeout. status, message and
 * elapsed are shared between that thread and the caller: recordResult accepts one report from the
 * current worker unless forced, and the timeout path forces its own. fetchResponses builds a
 * command string from the stored settings, sends it through ComInvoker and splits the reply into
 * lines.
 */
package com.ixravik.m.probe;

import com.ixravik.exec.Reachability;
import com.ixravik.host.exec.ComInvoker;
import com.ixravik.monitor.alarm.AlarmConfigLoader;
import com.ixravik.monitor.alarm.AlarmValueLoader;

import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Observer;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * An instance holds the state of one run in its fields; runWithTimeout resets status, message and
 * elapsed before starting a worker, so two runs on the same instance at once would overwrite each
 * other's results.
 */
public class PingTarget extends Settings {

   /**
    * Starts as null; fetchResponses calls replaceAll on it, so if it is still null there the
    * exception is caught and fetchResponses returns null with both messages set.
    */
   String extraInfo = null;

   /**
    * Unlike the null-initialised fields, these start with a value, so getProperties writes them
    * unless a setter has stored null.
    */
   String userAgent = decodeString(""), sessionToken = decodeString(""), authToken = decodeString("");

   /**
    * Read by test after the worker finishes; null there makes a status-2 run fail with
    * errorMessage. The only writer shown is setResponseLines.
    */
   Vector responseLines;

   /**
    * Filled from job data by setProperties and written back by getProperties; fetchResponses uses
    * the local address, local name and server name when the target is not this machine.
    */
   String localAddress = null, localName = null, proxyUrl = null, serverName = null;

   /**
    * -1 until a result arrives; written through recordResult or accessSetElapsed and cast to int
    * as the Guard's response time.
    */
   private long elapsed = 0L;

   private long latency = 0L;

   /**
    * null means no result has been recorded for the current run; recordResult uses this as its
    * once-only guard.
    */
   private String message = null;

   /**
    * Set only by fetchResponses on its failure paths and copied into the Guard by test when a run
    * fails.
    */
   private String errorMessage = null;

   /**
    * -1 means nothing recorded; test treats 2 as the only success value, the timeout path records
    * 1, and an unreachable host gets status 5 in the Guard.
    */
   private int status = 0;

   private boolean b_complete = false;

   /**
    * Transient, so it is left out of serialisation. recordResult compares the calling thread with
    * it, and runWithTimeout clears it after each run.
    */
   private transient LatencyCheckThread worker = null;

   private String jobName = null;

   /**
    * Starts with status -1, the same "nothing recorded" value runWithTimeout uses.
    */
   public PingTarget() {
      this.status = -1;
      this.b_complete = false;
   }

   public void setUserTestProperties(Properties p) {
      this.userTestProperties = p;
   }

   /**
    * Lazily creates the map and seeds it with one entry, so callers never get null; execute calls
    * it only for this side effect.
    */
   public Properties getUserTestProperties() {
      if (this.userTestProperties == null) {
         this.userTestProperties = new Properties();
         this.userTestProperties.put(decodeString(""), decodeString(""));
      }

      return userTestProperties;
   }

   /**
    * Copies every key of the Quartz job data into a fresh Properties, then setProperties pulls the
    * probe-specific keys into fields and passes the rest to the superclass. test calls it first,
    * so each run picks up the current job data.
    */
   public void convertJobDataToProp()
   {
   	if (context == null) return; // run outside Quartz (command line, tests)
      Properties oTProp = new Properties();
      String[] keys = this.context.getJobDetail().getJobDataMap().getKeys();
      for (int i = 0; i<keys.length; i++) {
         oTProp.put(keys[i], this.context.getJobDetail().getJobDataMap().get(keys[i]));
      }
      this.setProperties(oTProp);
}


   /**
    * Quartz entry point. The order matters: context must be stored before test reads it, and
    * alarms run on the final Guard before it is saved and published.
    */
   public void execute(JobExecutionContext context)
         throws JobExecutionException {
      this.context = context;
      Guard result = null;
      try {
         result = test();
      } catch (Exception vo) {
         vo.printStackTrace();
         // Any exception from test, including parse errors on the response lines, becomes a failed
         // Guard with mode -1 so alarm checks, saving and notification still happen.
         result = new Guard();
         result.setFlag(false);
         result.setMode(-1);
      }

      AlarmValueLoader oAlarmCheck = new AlarmValueLoader();
      // The alarm values drive the loop below; the alarm configuration list is only passed along
      // so matching response records can be looked up.
      Vector oAlarmList = oAlarmCheck.findAlarms(this.getTestName());

      AlarmConfigLoader oAlarmConfCheck = new AlarmConfigLoader();
      Vector oAlarmsList = oAlarmConfCheck.findAlarms(this.getTestName());

      this.getUserTestProperties();
      for (int i = 0; i < oAlarmList.size(); i++) {
         AlarmRecord oAlarm = (AlarmRecord) oAlarmList.elementAt(i);
         // Each alarm is checked with its own attribute name; a later alarm can change the passed
         // flag set by an earlier one.
         checkForThreshold(oAlarm, oAlarm.getPurename(), result, oAlarmsList);
      }
      if (this.getSave()) {
         // One timestamp for both saves keeps the test data and the user properties of a run
         // aligned.
         long time = System.currentTimeMillis();
         saveTestData(result, time);
         saveUserProperties(result, time);
      }
      // Observers registered for this test name are attached on every run before notification.
      Vector observers = (Vector) ObserverRegistry.getInstance()
            .getObservers(this.getTestName());
      for (int i = 0; i < observers.size(); i++) {
         Observer o = (Observer) observers.elementAt(i);
         this.addObserver(o);
      }

      // Marks the state changed so the following notifyObservers call delivers; with Observable
      // semantics a notify without it is dropped.
      this.setChanged();

      // getProperties re-adds the probe-specific keys, so observers see the full settings
      // alongside the result.
      SnmpConfig sCon = new SnmpConfig();
      sCon.setTestName(this.getTestName());
      sCon.setTargetAddress(this.getTargetAddress());
      sCon.setProperties(this.getProperties());
      sCon.setResult(result);
      this.notifyObservers(sCon);
   }

   /**
    * Pings the target address and builds the test result from the
    * collected response lines.
    */
   public Guard test() {
      convertJobDataToProp();
      Guard r = null;

      // An unreachable host skips the worker entirely and produces a failed Guard with response
      // time -1 and status 5.
      if (Reachability.isReachable(this.getTargetAddress(), 3)) {
         r = new Guard();
         // Blocks for at most the configured timeout in seconds before the fields below are read.
         runWithTimeout(this.getTargetAddress());

         // The Guard takes elapsed before the clamp below, so the clamp changes only the value put
         // into message.
         r.setResponseTime((int) this.elapsed);
         if (this.status == 2) {
            // Caps elapsed at the timeout in milliseconds: with a timeout of 10, an elapsed of
            // 12500 becomes 10000.
            if (elapsed > (this.getTimeout() * 1000))
               elapsed = this.getTimeout() * 1000;
            this.message = decodeString("") + this.elapsed + decodeString("");
            r.setPassed(true);

            Float oThresholdCheckVal = new Float(this.latency);

            if (r.isPassed()) {
               r.setProperty(decodeString(""), oThresholdCheckVal.toString());
               if (this.responseLines != null) {

                  r.setProperty(decodeString(""), this.responseLines.size() + "");
                  // The first line decides the format: if it contains the marker, that line alone
                  // is stored; otherwise every line is split into a key and a value. An empty
                  // vector makes elementAt(0) throw, and execute then substitutes a failed result.
                  String compareLine = this.responseLines.elementAt(0).toString();
                  int seqDiff = compareLine.indexOf(decodeString(""));
                  if (seqDiff > -1) {
                     r.setProperty(decodeString(""), compareLine);
                  } else {
                     for (int i = 0; i < this.responseLines.size(); i++) {
                        String tt = this.responseLines.elementAt(i).toString();
                        StringTokenizer stt = new StringTokenizer(tt, "");
                        // The first token is the key and the second the value; extra tokens are
                        // ignored, a line with fewer than two tokens throws, and a repeated key
                        // keeps the last value.
                        r.setProperty(stt.nextToken(), stt.nextToken());
                     }
                  }
               } else {
                  r.setPassed(false);
                  r.setMessage(this.errorMessage);
               }

            }
            r.setStatus(this.status);
         } else {
            // Any status other than 2, such as 1 from a timeout or -1 when the worker never
            // reported, fails the run with the fetched error message.
            r.setPassed(false);
            r.setMessage(this.errorMessage);
            r.setStatus(this.status);
         }
      } else {
         r = new Guard();
         r.setMessage(decodeString(""));
         r.setPassed(false);
         r.setResponseTime(-1);
         r.setStatus(5);
      }

      return (r);

   }

   /**
    * Runs the check thread against the given address and waits for it at most
    * the configured timeout; a thread still running afterwards is interrupted.
    */
   private void runWithTimeout(String url) {
      // Resetting message to null reopens recordResult's guard for the new worker and keeps values
      // from the previous run out of this one.
      this.elapsed = -1;
      this.message = null;
      this.status = -1;

      worker = new LatencyCheckThread(this);

      // The name carries the address and the start time so workers of successive runs can be told
      // apart.
      worker.setName(decodeString("") + url + decodeString("")
            + System.currentTimeMillis());
      worker.start();

      // an interrupted wait is started again
      while (true) {
         try {
            // Waits up to the timeout in milliseconds; a timeout of 0 makes join wait until the
            // thread ends.
            worker.join(this.getTimeout() * 1000);
            break;
         } catch (Exception e) {

         }
      }
      // Still alive after the wait means a timeout: the forced record sets status 1 and elapsed
      // -1, and since message is now non-null, a late report from the worker is rejected.
      if (worker.isAlive()) {
         recordResult(decodeString("") + url, 1, -1,
               true);
         try {
            if (worker.isAlive()) {
               // interrupt only sets the thread's flag unless it is blocked in an interruptible
               // call, so the worker may keep running.
               worker.interrupt();
            }
         } catch (Exception e) {

         }
         try {
            // Gives a still-running worker one second before this run returns.
            if (worker.isAlive())
               Thread.sleep(1000L);
         } catch (Exception e) {

         }
      }
      // Once cleared, no thread matches worker, so non-forced reports from the abandoned thread
      // are ignored.
      worker = null;
   }

   public void setJobName(String s) {

      // A null name keeps the current jobName.
      if (s == null)
         return;

      this.jobName = s;
   }

   public String getJobName() {
      return this.jobName;
   }

   /**
    * Adds each non-null probe field to the superclass properties, so it round-trips with
    * setProperties, which removes the same keys.
    */
   public Properties getProperties() {
      Properties p = super.getProperties();

      if (this.localAddress != null) {
         p.put(decodeString(""), this.localAddress);
      }
      if (this.serverName != null) {
         p.put(decodeString(""), this.serverName);
      }
      if (this.proxyUrl != null) {
         p.put(decodeString(""), this.proxyUrl);
      }
      if (this.userAgent != null) {
         p.put(decodeString(""), this.userAgent);
      }
      if (this.localName != null) {
         p.put(decodeString(""), this.localName);
      }
      if (this.sessionToken != null) {
         p.put(decodeString(""), this.sessionToken);
      }
      if (this.authToken != null) {
         p.put(decodeString(""), this.authToken);
      }
      if (this.jobName != null) {
         p.put(decodeString(""), this.jobName);
      }
      if (this.extraInfo != null) {
        p.put(decodeString(""), this.extraInfo);
     }

      return p;
   }

   /**
    * Removes each recognised key from the given map, which changes the caller's map, and stores it
    * in a field; values must be Strings or the cast throws.
    */
   public void setProperties(Properties p) {
      Object qo = null;
      qo = p.remove(decodeString(""));
      if (qo != null) {
         this.localAddress = (String) qo;

      }
      qo = p.remove(decodeString(""));
      if (qo != null) {
         this.serverName = (String) qo;

      }


      qo = p.remove(decodeString(""));
      if (qo != null) {
         // Trimmed on the way in: " host " is stored as "host", while the local address, server
         // name, job name and extra info are kept as given.
         this.localName = ((String) qo).trim();

      }
      qo = p.remove(decodeString(""));
      if (qo != null) {
         this.proxyUrl = ((String) qo).trim();

      }
      qo = p.remove(decodeString(""));
      if (qo != null) {
         this.sessionToken = ((String) qo).trim();

      }
      qo = p.remove(decodeString(""));
      if (qo != null) {
         this.authToken = ((String) qo).trim();

      }
      qo = p.remove(decodeString(""));
      if (qo != null) {
         this.jobName = (String) qo;

      }
      qo = p.remove(decodeString(""));
      if (qo != null) {
         this.userAgent = ((String) qo).trim();

      }

      qo = p.remove(decodeString(""));
      if(qo!=null){
        this.extraInfo=(String)qo;
      }

      // The superclass receives only the keys not taken above.
      super.setProperties(p);
   }

   /**
    * Stores the outcome of a check. Unless forced, only the check thread may
    * record it, and only once.
    */
   private void recordResult(String message, int status, int elapsed,
         boolean override) {

      // A forced call always writes; otherwise only the current worker may write, and only while
      // message is null. Any code that sets message first, such as the error paths of
      // fetchResponses, closes the guard as well.
      if (override || (this.message == null && (Thread.currentThread() == worker))) {

         this.message = message;
         this.status = status;
         this.elapsed = elapsed;

      }
   }

   /**
    * Returns the reply as trimmed lines, or null when the reply carries the error marker or any
    * exception occurs.
    */
   public Vector fetchResponses(String localHost) {
      Vector rLineVector = new Vector();
      try {
         Hashtable args;
         args = new Hashtable();
         // Spaces in extraInfo are replaced before it is appended to the command.
         extraInfo = extraInfo.replaceAll(" ", decodeString(""));

         ComInvoker oPingCom = new ComInvoker();

         String addlInfo = getLocalAddress();
         String jobName = getLocalName();
         String nmsName = getServerName();
         String devId = "";
         // The address and name of this machine, compared with the target to tell a local target
         // from a remote one.
         String monSrvIp = InetAddress.getLocalHost().getHostAddress();
         String monSrvNm = InetAddress.getLocalHost().getHostName();
         String locHost = localHost;

         // a local target is sent as is, a remote one carries the server and local names
         if (!(locHost.equalsIgnoreCase(monSrvIp)
               || locHost.equalsIgnoreCase(monSrvNm)
               || locHost.equalsIgnoreCase(decodeString("")))) {

            addlInfo = getLocalAddress();
            jobName = getLocalName();
            // The server name is put in front of the local address only when it is set.
            if (nmsName != null)
               addlInfo = getServerName() + "" + addlInfo;

            localHost += "" + addlInfo + "" + jobName;
         }

         devId += "" + "" + extraInfo;

         String retVal = localHost+devId;

         // The combined string goes to the COM call in one piece; a null reply throws on
         // lastIndexOf and ends in the catch block.
         String rVal = oPingCom
               .invokeComMethod(retVal, decodeString(""));

         System.out.println(decodeString("") + rVal);
         int rValIndex = rVal.lastIndexOf(decodeString(""));
         // On an error reply the full text goes to message and the part after the last separator
         // to errorMessage.
         if (rValIndex != -1) {
            this.message = rVal;
            this.errorMessage = rVal.substring((rVal.lastIndexOf("") + 1), rVal.length());
            return null;
         }
         StringTokenizer rLineTokens = new StringTokenizer(rVal, "");
         while (rLineTokens.hasMoreElements()) {
            String tempRLine = rLineTokens.nextElement().toString();
            // Trailing characters are stripped one at a time until the line no longer ends with
            // them, then the line is trimmed.
            while (tempRLine.endsWith("")) {
               tempRLine = tempRLine.substring(0, tempRLine.length() - 1);
            }
            rLineVector.add(tempRLine.trim());
         }
      } catch (Exception e) {
         // Any failure, including a null extraInfo or a failed local host lookup, sets both
         // messages and returns null.
         this.message = decodeString("");
         this.errorMessage = decodeString("");
         return null;
      }
      System.out.println(decodeString("") + rLineVector);
      return rLineVector;

      }

   public Vector getResponseLines() {
      return responseLines;
   }

   /**
    * The only shown writer of responseLines, which test reads after the worker has finished.
    */
   public void setResponseLines(Vector responseLines) {
      this.responseLines = responseLines;
   }

   public String getUserAgent() {
      return userAgent;
   }

   public void setUserAgent(String s) {
      this.userAgent = s;
   }

   public String getSessionToken() {
      return sessionToken;
   }

   public void setSessionToken(String s) {
      this.sessionToken = s;
   }

   public String getAuthToken() {
      return authToken;
   }

   public void setAuthToken(String t) {
      this.authToken = t;
   }

   public String getLocalAddress() {
      return localAddress;
   }

   public void setLocalAddress(String q) {
      this.localAddress = q;
   }

   public String getLocalName() {
      return localName;
   }

   public void setLocalName(String r) {
      this.localName = r;
   }

   public String getServerName() {
      return serverName;
   }

   public void setServerName(String n) {
      this.serverName = n;
   }

   public String getProxyUrl() {
      return proxyUrl;
   }

   public void setProxyUrl(String o) {
      this.proxyUrl = o;
   }

public String getExtraInfo() {
  return extraInfo;
}

public void setExtraInfo(String extraInfo) {
  this.extraInfo = extraInfo;
}


/**
 * Compares the response time with the alarm's value according to its rule; an attribute other than
 * the response-time one goes to evaluateAlarm. Only the first matching rule is checked because
 * each branch returns. Example: response time 850, value 500, greater-than rule: 850 > 500, so the
 * result fails.
 */
public void checkForThreshold(AlarmRecord oAlarm,
      String aTestAttrib,
      Guard testRes,
      Vector oTestConfigData)
{
  float oAlarmValue =0;
  try {
  // The int response time becomes a float, so 850 is compared as 850.0.
  oAlarmValue = new Float(testRes.getResponseTime()).floatValue();
  } catch (Exception pe)
  {
    pe.printStackTrace();
  }
  boolean AttributeType = aTestAttrib.equalsIgnoreCase(decodeString(""));
  if (!AttributeType)
  {
     // attribute based test
     evaluateAlarm(oAlarm, aTestAttrib, testRes, oTestConfigData);
    return;
  }

  System.out.println(decodeString("")+oAlarmValue);
  System.out.println(decodeString("")+oAlarm.getValue());

  if (
       oAlarm.getRule().equalsIgnoreCase(""))
  {
    // Fails the result and updates the record matching the alarm's full name from the
    // configuration list.
    if (oAlarmValue > oAlarm.getValue())
    {
      System.out.println(decodeString(""));
      testRes.setPassed(false);
      //Get the Test Response Values, and Assign it to
      //Actial response object and add it to main TestResponse object
      TestResponse oTestRes = getResponseFromVector( oAlarm.getPurenameFull(),
                                                     oTestConfigData);
      oTestRes.setMessage(oTestRes.getMessage());
      oTestRes.setTestResponseTime(testRes.getResponseTime());
      oTestRes.createGUI();
    }
    return;
  }
  if (
      oAlarm.getRule().equalsIgnoreCase(""))
   {
     if (oAlarmValue < oAlarm.getValue())
     {
       System.out.println(decodeString(""));
       testRes.setPassed(false);
       //Get the Test Response Values, and Assign it to
       //Actial response object and add it to main TestResponse object
       TestResponse oTestRes = getResponseFromVector( oAlarm.getPurenameFull(),
                                                      oTestConfigData);
       oTestRes.setMessage(oTestRes.getMessage());
       oTestRes.setTestResponseTime(testRes.getResponseTime());
       oTestRes.createGUI();
     }
     return;
  }
  if (
     oAlarm.getRule().equalsIgnoreCase(""))
  {
    // Exact float equality: a value of 500 matches 500.0, while 500.5 does not.
    if (oAlarm.getValue() == oAlarmValue)
    {
      System.out.println(decodeString(""));
      testRes.setPassed(false);
      //Get the Test Response Values, and Assign it to
      //Actial response object and add it to main TestResponse object
      TestResponse oTestRes = getResponseFromVector( oAlarm.getPurenameFull(),
                                                     oTestConfigData);
      oTestRes.setMessage(oTestRes.getMessage());
      oTestRes.setTestResponseTime(testRes.getResponseTime());
      oTestRes.createGUI();
    }
    return;
  }

  // Fails the result whenever the response time differs from the alarm value.
  if (oAlarm.getRule().equalsIgnoreCase(decodeString(
     ""))
     && oAlarm.getValue() != oAlarmValue) {
     System.out.println(decodeString(""));
     testRes.setPassed(false);
     //Get the Test Response Values, and Assign it to
     //Actial response object and add it to main TestResponse object
     TestResponse oTestRes = getResponseFromVector(oAlarm.getPurenameFull(),
           oTestConfigData);
     oTestRes.setMessage(oTestRes.getMessage());
     oTestRes.setTestResponseTime(testRes.getResponseTime());
     oTestRes.createGUI();
  }
}

/**
 * Runs only for the one test type checked below; reads the alarm's attribute from the result
 * properties and compares it as a number, or as a string when it does not parse.
 */
private void evaluateAlarm(AlarmRecord oAlarm,
                           String aTestAttrib,
                           Guard testRes,
                           Vector oTestConfigData )
{
  float oTestRes = (float)0;
  String stringvalueE = "";
  String aTestAttributeFull = oAlarm.getPurenameFull();
  if (this.getTestType().equals(decodeString(""))) { // Complex test
      String oValue = null;
      Properties dynamictestproperties = testRes.getProperties();

      // Without result properties, or without the gate property below, no alarm is evaluated.
      if (dynamictestproperties==null){
        return;
      }

      Object isValidThresHoldFlag = testRes.getProperties().getProperty(decodeString(""));
      if (isValidThresHoldFlag == null){
          return;
      }
      try {
        isValidThresHoldFlag = testRes.getProperties().getProperty(oAlarm.getThresholName());
        if (isValidThresHoldFlag != null) {
        oTestRes =new Float(testRes.getProperties().getProperty(oAlarm.getPurename())).floatValue();
        } else {
          oTestRes = new Float(testRes.getProperties().getProperty(oAlarm.getPurename())).floatValue();
        }
      } catch (NumberFormatException nfe) {
        // not a number: compared as a string below
        oTestRes = -100;
        oValue = testRes.getProperties().getProperty(oAlarm.getPurename());
      } catch (NullPointerException npe) {
        // attribute not present in the test result
      }
      // Only the NumberFormatException path sets the -100 marker; a missing attribute leaves 0,
      // which the numeric rules below compare.
      if (oTestRes == -100) {
        if (oValue == null) {
          return;
        }
        if (oAlarm.getRule().equalsIgnoreCase("")) {
          // Case-insensitive match: an alarm string "DOWN" matches the value "down" and raises the
          // alarm.
          if (!oAlarm.getStringvalue().equalsIgnoreCase(oValue)) {
            return;
          }

          TestResponse oTestResObj = getResponseFromVector(oAlarm.
                getPurenameFull(), oTestConfigData);

          // The result is failed and the record filled only when checkForAlarm accepts the record.
          if (checkForAlarm(oTestResObj)) {
            testRes.setPassed(false);
            oTestResObj.setType(oAlarm.getResponseType());
            oTestResObj.setMessage(oAlarm.getResponsemessage());
            oTestResObj.setTestResponseTime(testRes.getResponseTime());
            oTestResObj.setDynamictestvalue(oValue);
            oTestResObj.setValue(oAlarm.getValue());
            oTestResObj.setTestThresName(aTestAttributeFull);
            oTestResObj.createGUI();
          }
          return;
        }
        if (oAlarm.getRule().equalsIgnoreCase(decodeString(
              ""))) {
          // The inverse string rule: equal values leave the result untouched.
          if (oAlarm.getStringvalue().equalsIgnoreCase(oValue)) {
            return;
          }

          TestResponse oTestResObj = getResponseFromVector(oAlarm.
                getPurenameFull(), oTestConfigData);

          if (checkForAlarm(oTestResObj)) {
            testRes.setPassed(false);
            oTestResObj.setType(oAlarm.getResponseType());
            oTestResObj.setMessage(oAlarm.getResponsemessage());
            oTestResObj.setTestResponseTime(testRes.getResponseTime());
            oTestResObj.setDynamictestvalue(oValue);
            oTestResObj.setValue(oAlarm.getValue());
            oTestResObj.setTestThresName(aTestAttributeFull);
            oTestResObj.createGUI();
          }
          return;
        }
        // A non-numeric value with any other rule marks the result passed, which can reset a
        // failure set by an earlier alarm in execute's loop.
        testRes.setPassed(true);
        return;
      }

      // Numeric rules mirror checkForThreshold but also copy the alarm's response type, message,
      // measured value and threshold into the record.
      if (oAlarm.getRule().equalsIgnoreCase("")) {
        if (oTestRes > oAlarm.getValue()) {

          TestResponse oTestResObj = getResponseFromVector(oAlarm.getPurenameFull(),
                oTestConfigData);

          if (checkForAlarm(oTestResObj)) {
            testRes.setPassed(false);
            oTestResObj.setType(oAlarm.getResponseType());
            oTestResObj.setMessage(oAlarm.getResponsemessage());
            oTestResObj.setTestResponseTime(testRes.getResponseTime());
            oTestResObj.setDynamictestvalue(Float.toString(oTestRes));
            oTestResObj.setValue(oAlarm.getValue());
            oTestResObj.setTestThresName(aTestAttributeFull);
            oTestResObj.createGUI();
          }
        }
        return;
      }
      if (oAlarm.getRule().equalsIgnoreCase("")) {
        if (oTestRes < oAlarm.getValue()) {
          TestResponse oTestResObj = getResponseFromVector(oAlarm.getPurenameFull(),
                oTestConfigData);
          if (checkForAlarm(oTestResObj)) {
            testRes.setPassed(false);
            oTestResObj.setType(oAlarm.getResponseType());
            oTestResObj.setMessage(oAlarm.getResponsemessage());
            oTestResObj.setTestResponseTime(testRes.getResponseTime());
            oTestResObj.setDynamictestvalue(Float.toString(oTestRes));
            oTestResObj.setValue(oAlarm.getValue());
            oTestResObj.setTestThresName(aTestAttributeFull);
            oTestResObj.createGUI();
          }
        }
        return;
      }

      if (oAlarm.getRule().equalsIgnoreCase("")) {
        if (oAlarm.getValue() == oTestRes) {

          TestResponse oTestResObj = getResponseFromVector(oAlarm.getPurenameFull(),
                oTestConfigData);
          if (checkForAlarm(oTestResObj)) {
            testRes.setPassed(false);
            oTestResObj.setType(oAlarm.getResponseType());
            oTestResObj.setMessage(oAlarm.getResponsemessage());
            oTestResObj.setTestResponseTime(testRes.getResponseTime());
            oTestResObj.setDynamictestvalue(Float.toString(oTestRes));
            oTestResObj.setValue(oAlarm.getValue());
            oTestResObj.createGUI();
          }
        }
        return;
      }

      if (oAlarm.getRule().equalsIgnoreCase(decodeString(
            "")) && (oAlarm.getValue() != oTestRes)) {

        TestResponse oTestResObj = getResponseFromVector(oAlarm.
                getPurenameFull(), oTestConfigData);

        if (checkForAlarm(oTestResObj)) {
          testRes.setPassed(false); // Since it failed threshold
            oTestResObj.setType(oAlarm.getResponseType());
            oTestResObj.setMessage(oAlarm.getResponsemessage());
            oTestResObj.setTestResponseTime(testRes.getResponseTime());
            oTestResObj.setDynamictestvalue(Float.toString(oTestRes));
            oTestResObj.setValue(oAlarm.getValue());
            oTestResObj.setTestThresName(aTestAttributeFull);
            oTestResObj.createGUI();
        }
      }
  }
}

   // Used by LatencyCheckThread to report the outcome of a check.
   static void accessRecordResult(PingTarget target, String message, int status, int elapsed,
         boolean override) {
      // Passes the call through unchanged, so the same once-only guard applies.
      target.recordResult(message, status, elapsed, override);
   }

   // Used by LatencyCheckThread to store the measured time.
   static long accessSetElapsed(PingTarget target, long value) {
      // Writes elapsed directly, without the guard recordResult applies, and returns the value so
      // it can be used inline.
      target.elapsed = value;
      return value;
   }

   // Decodes an XOR-encoded string constant.
   private static String decodeString(String s) {
      // Each character is XORed with one of five keys chosen by its index modulo 5; index 6 uses
      // key 37. Since XOR undoes itself, applying it twice gives back the input, and the length
      // never changes.
      char[] cs = s.toCharArray();
      for (int i = 0; i < cs.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 83;
               break;
            case 1:
               key = 37;
               break;
            case 2:
               key = 124;
               break;
            case 3:
               key = 67;
               break;
            default:
               key = 74;
               break;
         }
         cs[i] = (char) (cs[i] ^ key);
      }
      return new String(cs);
   }

   // settings the service's builder hands in (SnmpGetter.buildHttpsTest), stored where the
   // COM call reads them: domain prefix, url, content, then the user as last argument
   public void setDomain(String s) { setServerName(s); }
   /**
    * The URL ends up in localAddress, which fetchResponses appends for a remote target.
    */
   public void setUrl(String s) { setLocalAddress(s); }
   /**
    * The content ends up in localName, appended after the address for a remote target.
    */
   public void setContent(String s) { setLocalName(s); }
   /**
    * The user name becomes extraInfo, which has its spaces replaced and goes last in the command
    * string.
    */
   public void setUserName(String s) { setExtraInfo(s); }
   /**
    * The password becomes sessionToken, which fetchResponses does not read; getProperties writes
    * it back.
    */
   public void setPassword(String s) { setSessionToken(s); }
}
