/*
 * Runs an SNMP probe against a target host, turns the outcome into a RunConfig, checks that result
 * against stored alarm rules, saves it and notifies registered observers. execute is the Quartz
 * entry point. It stores the context and calls test, which loads the job data map into fields
 * through setProperties, checks reachability and then runs an SnmpWalkThread bounded by the
 * configured timeout. The worker shares responseTime, resultMessage, responseText and resultCode
 * with this instance, and the static recordResultOf and setResponseTimeOf let package code write
 * them. Each alarm record then goes through checkForThreshold, which either compares the mode
 * value directly or hands off to checkAlarmRules for per-property comparisons. main builds a job
 * from command-line arguments and calls test without Quartz.
 */
package com.ixravik.m.probe;

import com.ixravik.crawler.args.ArgParser;
import com.ixravik.exec.Reachability;
import com.ixravik.gui.forms.ConfigLoader;
import com.ixravik.monitor.alarm.AlarmConfigLoader;
import com.ixravik.monitor.alarm.AlarmValueLoader;

import java.util.Observer;
import java.util.Properties;
import java.util.Vector;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * <p>Title: SnmpThresholdJob.java</p>
 * <p>Description: Can query OIDs, with profile support</p>
 */
public class SnmpThresholdJob extends Settings{

  /**
   * Probe duration, compared in test against getTimeout() * 1000, so it is in the same unit as
   * that product. runProbe resets it to -1 before each probe, and a forced timeout also leaves -1.
   */
  private long responseTime = 0;
  private long lastCheckTime = 0;

  /**
   * Outcome of the last probe, written only through recordResult. A non-null message also blocks
   * later non-override reports from the worker thread.
   */
  private String resultMessage = null;
  private String responseText = "";
  /**
   * -1 means no outcome has been recorded yet, 1 is what a forced timeout records, and test treats
   * 2 as success.
   */
  private int resultCode = 0;
 
  private boolean pending = false;
  /**
   * Worker of the probe in progress. recordResult compares the calling thread against it, and
   * runProbe clears it once the worker has ended.
   */
  private transient SnmpWalkThread pingThread = null;
  
  private int port = 0;
  private String community = null;
  private String hostName = null;
  /**
   * Package-visible so code in the same package can read and replace these directly. test reads
   * oidList for the count and values of the polled OIDs.
   */
  Vector thresholds = null;
  String oid = null;
  String profile = null;
  Vector oidList;
  
  /**
   * Starts with no recorded outcome and with port 161, the standard SNMP agent port. setProperties
   * or setPort may replace the port later.
   */
  public SnmpThresholdJob() {
    this.resultCode = -1;
    this.pending = false;
    this.port=161;
  }

  /**
   * Convert job data map content to properties used internally.
   */
  public void convertJobDataToProp(){
  	if (context == null) return; // run outside Quartz (command line, tests)
    
    
    // Copies every job data map entry into a fresh Properties. setProperties then removes the
    // probe-specific keys and passes the rest to the superclass.
    Properties properties = new Properties();
    String[] keys = context.getJobDetail().getJobDataMap().getKeys();
    for(int i=0; i<keys.length;i++){
      properties.put(keys[i], context.getJobDetail().getJobDataMap().get(keys[i]));
    }
    
    this.setProperties(properties);
  }


  /**
   * Order matters here: context must be set before test, because test reads it through
   * convertJobDataToProp. If test throws, the trace is printed and finalResults stays null for the
   * rest of this method.
   */
  public void execute(JobExecutionContext context)
      throws JobExecutionException {
    
    this.context=context;
    RunConfig finalResults=null;
    try {
      finalResults=test();
      
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    
    // Two lookups keyed by the same test name: one for the alarm records holding the rules, one
    // for the TestResponse entries that the threshold checks update.
    AlarmValueLoader avl = new AlarmValueLoader();
    Vector vAlarms = avl.findAlarms(this.getTestName());
    
    AlarmConfigLoader ccfl = new AlarmConfigLoader();
    Vector vConfig = ccfl.findAlarms(this.getTestName());

    
    if (ConfigLoader.getInstance().isEnabled()) {
      System.out.println(this.decodeString("")+this.getTestName());
    }
    // Called only so that the default user properties get created when none are set. The returned
    // object is not used here.
    this.getUserTestProperties();
    if (ConfigLoader.getInstance().isEnabled()) {
      System.out.println(this.decodeString("")+vConfig.size());
    }
    // Each alarm record is checked on its own, with its purename passed as the test name that
    // picks the comparison path in checkForThreshold.
    for (int i = 0; i < vAlarms.size(); i++){

      AlarmRecord ar = (AlarmRecord)vAlarms.elementAt(i);
      String dynamicName = ar.getPurename();
      
      checkForThreshold(ar,dynamicName,finalResults,vConfig);
    }
    
    if (this.getSave()) {
      // A single timestamp is shared by both saves so the test data and the user properties of one
      // run carry the same time.
      long testTime = System.currentTimeMillis();
      this.saveTestData(finalResults,testTime);
      saveUserProperties(finalResults,testTime);
     
    }
    
    //    get the observers for this test, and if any, notify them.
    Vector v = (Vector)ObserverRegistry.getInstance().getObservers(this.getTestName());
    // Observers come from the registry on every run. java.util.Observable.addObserver skips an
    // observer that is already present, so repeated runs do not add duplicates.
    for (int i=0;i<v.size();i++){
      this.addObserver((Observer)v.elementAt(i));
    }
    // Observable only delivers notifyObservers after setChanged, so this call must stay before the
    // notification.
    this.setChanged();
    
    // The notification payload carries the test name in its host, the target address in its port,
    // the current properties and the run result.
    SnmpConfig pingGroup = new SnmpConfig();
    pingGroup.setHost(this.getTestName());
    pingGroup.setPort(this.getTargetAddress());
    pingGroup.setProperties(this.getProperties());
    pingGroup.setContext(finalResults);    
    this.notifyObservers(pingGroup);
  }


  public void setUserTestProperties(Properties props) {
    userTestProperties = props;
  }


  /**
   * Lazily creates a default set with two entries the first time it is read while no properties
   * have been set. After that it returns the same object.
   */
  public Properties getUserTestProperties() {
    if (userTestProperties == null) {
      userTestProperties = new Properties();
      userTestProperties.put(this.decodeString(""),this.decodeString(""));
      userTestProperties.put(this.decodeString(""),this.decodeString(""));
    }
    return userTestProperties;
  }


  /**
   * Returns a failed result without probing when the target is unreachable. Otherwise it runs the
   * probe and builds a success result when resultCode is 2, or a failure result labelled from
   * responseText.
   */
  public RunConfig test() {
    this.convertJobDataToProp();
    
    // check host connectivity first
    if (!Reachability.isReachable(this.getTargetAddress(),3)) {
      // An unreachable host yields flag false, mode -1 and retries 5. This branch never starts a
      // worker thread.
      RunConfig fr = new RunConfig();
      fr.setLabel(this.decodeString(""));
      fr.setFlag(false);
      fr.setMode(-1);
      fr.setRetries(5);
      return fr;
    }

    RunConfig fr = new RunConfig();
    runProbe(this.getTargetAddress());
    // The mode is taken before the clamp below, so it keeps the raw time truncated to int, while
    // the message and the stored value use the capped time.
    fr.setMode( (int) this.responseTime);
    
    if (ConfigLoader.getInstance().isEnabled()) {
      System.out.println(this.decodeString("")+this.responseTime);
    }
    
    
    if (resultCode == 2) {
      // Caps the reported time at the timeout. Example: a timeout of 5 gives a cap of 5000, and a
      // measured 7200 becomes 5000.
      if (this.responseTime > this.getTimeout() * 1000) {
        this.responseTime = this.getTimeout() * 1000;
      }
      resultMessage = this.decodeString("") + responseTime+this.decodeString("");

      fr.setFlag(true);
      
      //put the response value as property
      Float value = new Float(responseTime);

      fr.putProperty(this.decodeString(""),value.toString());
      
      //put the number of oids polled as property
      fr.putProperty(this.decodeString(""),this.oidList.size()+"");
      
      //put the polled values as property
      String updatedThresholds = "";
      // With several OIDs, each value is appended followed by a separator. The last five
      // characters of the joined text are then cut off before it is stored.
      if(this.oidList.size()>1){
        for(int i=0;i<oidList.size();i++){
          updatedThresholds=updatedThresholds+oidList.elementAt(i).toString()+this.decodeString("");
        }
                
          updatedThresholds=updatedThresholds.substring(0,updatedThresholds.length()-5);
          //add the updated collected values of all the threshold values
          fr.putProperty(this.decodeString(""),updatedThresholds);
      }
      else
        //if only one oid polled 
        if(this.oidList.size()==1){
          // A single OID is stored with no separator. An empty list stores a fixed fallback value
          // instead.
          updatedThresholds=this.oidList.elementAt(0).toString();
          fr.putProperty(this.decodeString(""),updatedThresholds);
        }
        else{
          fr.putProperty(this.decodeString(""),this.decodeString(""));
        }
      fr.setLabel(resultMessage);
      fr.setRetries(resultCode);
      return fr;
    }

    // The label is prefixed with resultMessage only when responseText is non-empty and matches
    // none of the recognised prefixes or markers. Otherwise the else chain picks a fixed label per
    // case.
    if (responseText != null && responseText.length() > 0 &&
        !responseText.startsWith("") &&
        !responseText.startsWith("") &&
        (responseText.indexOf(this.decodeString("")) == -1 &&
         responseText.indexOf(this.decodeString("")) == -1)) {
      fr.setLabel(this.decodeString("") + resultMessage);
    }
    else {
      if (responseText == null) {
        fr.setLabel(this.decodeString(""));
      }
      else if (responseText.length()<= 0)  {
        fr.setLabel(this.decodeString(""));
      }
      else if (responseText.startsWith(""))  {
        fr.setLabel(this.decodeString(""));
      }
      else if (responseText.startsWith(""))  {
        fr.setLabel(this.decodeString(""));
      }
      else if (responseText.indexOf(this.decodeString("")) != -1 ||
          responseText.indexOf(this.decodeString("")) != -1) {
        fr.setLabel(this.decodeString(""));
      }
    }
    // Any path that is not a success ends here with flag false and retries set to the recorded
    // result code.
    fr.setFlag(false);
    fr.setRetries(resultCode);
    return fr;
  }


  private void runProbe(String addr) {
    // Clears the previous run's outcome so that a result from an earlier probe can never be
    // mistaken for this one.
    responseTime = -1;
    resultMessage = null;
    resultCode = -1;
    pingThread = new SnmpWalkThread(this);
    // The thread name combines the address with the current time, so names differ between runs.
    pingThread.setName(this.decodeString("") + addr + this.decodeString("")+System.currentTimeMillis());
    pingThread.start();
    while (true) {
      try {
          
          // Waits at most the timeout converted by * 1000. Per Thread.join, a timeout of 0 means
          // waiting with no limit.
          pingThread.join(this.getTimeout() * 1000);
      }
      catch (Exception e) {
        // If the join itself throws, the loop starts the bounded join again. The loop only repeats
        // in that case and otherwise returns once.
        continue;
      }
      if (pingThread.isAlive()) {
        // A worker still alive after the wait is recorded as a timeout with code 1 and time -1.
        // Override replaces whatever the worker may already have reported.
        recordResult(this.decodeString("") + addr, 1, -1, true);
      }
      if (pingThread.isAlive()) {
        try {
          pingThread.interrupt();
        }
        catch (Exception e) {
        }
      }
      // wait until the thread has finished
      while (pingThread.isAlive()) {
        try {
          Thread.sleep(1000);
        }
        catch (Exception e) {
        }
      }
      pingThread = null;
      return;
    }

  }
  
  public void setPort(int newPort){
    port = newPort;
  }
  
  public int getPort(){
    return port;
  }

  public void setCommunity(String comm){
    // A null community is ignored and the previous value is kept. setHostName and setProfile
    // behave the same way, while setOID and setThresholds accept null.
    if(comm==null)return;
    community = comm ;
  }
  public String getCommunity(){
    return community ;
  }
  public String getOID(){
    return oid ;
  }
  public void setOID(String newOid){
    oid = newOid ;
  }
  public Vector getThresholds(){
    return thresholds ;
  }
  
  public void setThresholds(Vector threshVec){
    thresholds = threshVec ;
  }
  
  public void setHostName(String newHost){
    if(newHost==null)return;
    hostName = newHost ;
  }

  public void setProfile(String newProfile){
    if(newProfile==null)return;
    profile = newProfile ;
  }
  public String getProfile(){
    return profile ;
  }

  public String getHostName(){
    return hostName ;
  }

  public Properties getProperties() {
    // Adds the probe fields on top of the superclass properties. Port is always written; the other
    // fields are written only when set, because a Properties (Hashtable) rejects null values.
    Properties props = super.getProperties();
    
    props.put(this.decodeString(""), port+"");
    if(community!=null)
      props.put(this.decodeString(""), community);
    if(oid!=null)
      props.put(this.decodeString(""), oid);
    if(thresholds!=null){
      // Thresholds go in as a Vector object, not a string, and setProperties casts the entry back
      // to Vector.
      props.put(this.decodeString(""), thresholds);
    }
    if(hostName!=null)
      props.put(this.decodeString(""), hostName);
    
    return props;
  }


  public void setProperties(Properties props) {
    // These locals shadow the fields of the same names, which is why the assignments below use
    // this.
    String port = null;
    String hostName = null;
    String community = null;
    String oid = null;

    // remove, not get, consumes each probe key so the superclass never sees it. A port that is not
    // an integer after trimming throws NumberFormatException and stops the update at that point.
    if ( (port = (String) props.remove(this.decodeString(""))) != null) {
      this.port = Integer.parseInt(port.trim());
    }
    if ( (hostName = (String) props.remove(this.decodeString(""))) != null) {
      this.hostName = hostName.trim();
    }
    if ( (community = (String) props.remove(this.decodeString(""))) != null) {
      this.community = community.trim();
    }
    if ( (oid = (String) props.remove(this.decodeString(""))) != null) {
      this.oid = oid.trim();
    }
    Vector thres = null;
    // The entry must hold a Vector, or the cast throws ClassCastException. A missing entry keeps
    // the current thresholds.
    if ( (thres = (Vector) props.remove(this.decodeString(""))) != null) {
      this.thresholds = thres;
    }

    super.setProperties(props);    
  }


  /**
   * Without override, only the first report from the current worker is kept. Example: the worker
   * reports code 2 and is stored; its second report is ignored because resultMessage is now
   * non-null. runProbe uses override to force the timeout outcome.
   */
  private void recordResult(String result, int resultCode, int responseTime,
                            boolean override) {
    if (override ||
        (this.resultMessage == null &&
         Thread.currentThread() == pingThread)) {
      resultMessage = result;
      responseText = result;
      this.resultCode = resultCode;
      this.responseTime = responseTime;
    }

  }


  public static void main(String[] args) {    
    ArgParser helper = new  ArgParser ();
    String programName = decodeString("");
    helper.setProgramName (programName);
    // A null parse result ends the program before any job is created.
    Properties requestedArgs = helper.parse (args);
    
    if (requestedArgs == null) {
      return;
    }
    SnmpThresholdJob dus = new SnmpThresholdJob();
    
    String targetAddress = null;
    if ( (targetAddress = requestedArgs.getProperty(decodeString(""))) != null) {
      dus.setTargetAddress(targetAddress);
    }
    else {
      // Without a target argument, a fixed fallback address is used.
      dus.setTargetAddress(decodeString(""));
    }
    
    String timeout =null;
    if ((timeout = requestedArgs.getProperty(decodeString(""))) != null){
      try{
        // A timeout or port that is not an integer prints the trace and exits. A missing timeout
        // defaults to 5.
        dus.setTimeout( Integer.parseInt(timeout));
      }catch(Exception e ){
        e.printStackTrace();
        return;
      }
    }else{
      //sets the default timeout
      dus.setTimeout(5);
    }
    
    String port = null;
    if ((port = requestedArgs.getProperty(decodeString(""))) != null) {
      try{
        dus.setPort(Integer.parseInt(port));
      } catch(Exception e ){
        e.printStackTrace();
        return;
      }
    }else {
      dus.setPort(25);
    }

    String community = null;
    if ((community = requestedArgs.getProperty(decodeString(""))) != null) {
      dus.setCommunity(community);
    }
    
    
    String hostName = null;
    if ((hostName = requestedArgs.getProperty(decodeString(""))) != null) {
      // A host name is only accepted once a community has been set from the arguments above.
      // Otherwise a message is printed and the program exits.
      if(dus.getCommunity()==null){
        System.out.println(decodeString(""));
        return;
      }
      dus.setHostName(hostName);
    }
    
    String profile = null;
    if ((profile = requestedArgs.getProperty(decodeString(""))) != null) {
      // A profile needs both thresholds and a community already present on the job. Otherwise a
      // message is printed and the program exits.
      if(dus.getThresholds()==null){
        System.out.println(decodeString(""));
        return;
      }
      if(dus.getCommunity()==null){
        System.out.println(decodeString(""));
        return;
      }
      dus.setProfile(profile);
    }
    
    
    String times = null;
    int t = 1;
    if ((times = requestedArgs.getProperty(decodeString(""))) != null) {
      try{
        t = Integer.parseInt(times);
      }
      catch(Exception e ){
        e.printStackTrace();
        return;
      }
    }
    
    // Runs the probe the requested number of times, once by default. A count of zero or less runs
    // nothing, and each run's result and exceptions are discarded.
    for(int i=0;i<t;i++){
      try {
          dus.test();
      }catch(Exception e ){} 
    }
  }

  /**
   * For one special test name, the run's mode is compared directly with the rule value. Any other
   * name is handed to checkAlarmRules. The rules are tried in order, and the first rule whose name
   * matches returns, whether or not it fired.
   */
  public void checkForThreshold(AlarmRecord ar, String testname, RunConfig finalResults, Vector vConfig){
    float value = 0;
    String testConfigName = "";
    String testConfigValue = "";
    
    try{
      // If finalResults cannot supply a mode, the trace is printed and value stays 0.
      value = new Float(finalResults.getMode()).floatValue();
    }catch(Exception e){
      e.printStackTrace();
    }
    
    //if the testname is the same as the alarm test name
    if (testname.equalsIgnoreCase(this.decodeString(""))) {
      if (ar.getRule().equalsIgnoreCase("")) {
        // Example: a mode of 350 against a rule value of 300 exceeds it, so the run is marked
        // failed and matching responses are updated.
        if (value > ar.getValue()) {
          finalResults.setFlag(false);
          // Updates every configured response whose name contains the test name, a separator and
          // the response's own message. Its IP is the first token of the alarm name.
          for (int i=0; i<vConfig.size(); i++){
            TestResponse testResponse = (TestResponse)vConfig.elementAt(i);
            if (testResponse.getName().indexOf(this.getTestName() +
                                               "" +
                                               this.decodeString("") + testResponse.getMessage()) != -1) {
              
              finalResults.setFlag(false);
              testResponse.setType(ar.getResponseType());
              testResponse.setMessage(ar.getResponsemessage());
              testResponse.setTestResponseTime(finalResults.getMode());
              testResponse.setValue(ar.getValue());
              // testConfigValue and testConfigName keep the initial values set at the top of this
              // method on this path.
              testResponse.setDynamictestvalue(testConfigValue);
              testResponse.setTestThresName(testConfigName);
              testResponse.setName(ar.getName());   
              testResponse.setIp(new java.util.StringTokenizer(ar.getName(),"").nextToken());
              testResponse.createGUI();
            }
          }
        }
        return;
      }
      if (ar.getRule().equalsIgnoreCase("")) {
        if (value < ar.getValue()) {
          finalResults.setFlag(false);
          for (int i=0; i<vConfig.size(); i++){
            TestResponse testResponse = (TestResponse)vConfig.elementAt(i);
            if (testResponse.getName().indexOf(this.getTestName() +
                                               "" +
                                               this.decodeString("") + testResponse.getMessage()) != -1) {
              
              finalResults.setFlag(false);
              testResponse.setType(ar.getResponseType());
              testResponse.setMessage(ar.getResponsemessage());
              testResponse.setTestResponseTime(finalResults.getMode());
              testResponse.setValue(ar.getValue());
              testResponse.setDynamictestvalue(testConfigValue);
              testResponse.setTestThresName(testConfigName);
              testResponse.setName(ar.getName());  
              testResponse.setIp(new java.util.StringTokenizer(ar.getName(),"").nextToken());
              testResponse.createGUI();
            }
          }
        }
        return;
      }
      if (ar.getRule().equalsIgnoreCase("")) {
        // Float equality is exact, so a rule value of 100 does not match a mode of 100.4.
        if (ar.getValue() == value) {
          finalResults.setFlag(false);
          for (int i=0; i<vConfig.size(); i++){
            TestResponse testResponse = (TestResponse)vConfig.elementAt(i);
            if (testResponse.getName().indexOf(this.getTestName() +
                                               "" +
                                               this.decodeString("") + testResponse.getMessage()) != -1) {
              
              finalResults.setFlag(false);
              testResponse.setType(ar.getResponseType());
              testResponse.setMessage(ar.getResponsemessage());
              testResponse.setTestResponseTime(finalResults.getMode());
              testResponse.setValue(ar.getValue());
              testResponse.setDynamictestvalue(testConfigValue);
              testResponse.setTestThresName(testConfigName);
              testResponse.setName(ar.getName());     
              testResponse.setIp(new java.util.StringTokenizer(ar.getName(),"").nextToken());
              testResponse.createGUI();
            }
          }
        }
        return;
      }
      if (ar.getRule().equalsIgnoreCase(this.decodeString(""))) {
        if (ar.getValue() != value) {
          finalResults.setFlag(false);
          for (int i=0; i<vConfig.size(); i++){
            TestResponse testResponse = (TestResponse)vConfig.elementAt(i);
            if (testResponse.getName().indexOf(this.getTestName() +
                                               "" +
                                               this.decodeString("") + testResponse.getMessage()) != -1) {
              
              finalResults.setFlag(false);
              testResponse.setType(ar.getResponseType());
              testResponse.setMessage(ar.getResponsemessage());
              testResponse.setTestResponseTime(finalResults.getMode());
              testResponse.setValue(ar.getValue());
              testResponse.setDynamictestvalue(testConfigValue);
              testResponse.setTestThresName(testConfigName);
              testResponse.setName(ar.getName());  
              testResponse.setIp(new java.util.StringTokenizer(ar.getName(),"").nextToken());
              testResponse.createGUI();
            }
          }
          return;
        }
      }
      
    }
    else{
      
      this.checkAlarmRules(ar,testname,finalResults,vConfig);
    }
  }
  
  private void checkAlarmRules(AlarmRecord ar, String testname, RunConfig finalResults, Vector vConfig){
    float value = 0;
    String testConfigValue = this.decodeString("");
    String testConfigName = "";
    
    // Runs only for one test type. It looks up the property named after the alarm's test name in
    // the run's properties and compares it numerically when it parses, or as a string otherwise.
    if(this.getTestType().equals(this.decodeString(""))){
      String expectedValue = null;
      String propertyValue = null;
      // -100 is the sentinel for a value that did not parse as a number.
      float checkValue = -100;
      Properties expectedNumericValues = finalResults.getProperties();
      if(expectedNumericValues==null){
        return;
      }
      try{
        expectedNumericValues = finalResults.getProperties();
        propertyValue = expectedNumericValues.getProperty(testname);
        // A missing property makes new Float(null) throw a NullPointerException, which the catch
        // below handles, leaving expectedValue null so the method returns.
        checkValue = new Float(propertyValue).floatValue();
      }
      catch(RuntimeException nfe){
        checkValue = -100;
        propertyValue = finalResults.getProperties().getProperty(testname);
        // expectedValue is only assigned here. A property that parses to exactly -100 therefore
        // also takes the string path and returns at the null check.
        expectedValue = (finalResults.getProperties().getProperty(testname));
      }
      
      
      // the value is not numeric, compare it as a string
      if(checkValue == -100){
        if(expectedValue == null)
          return;
        // A value containing the marker raises the alarm whatever the rule is. checkForAlarm still
        // decides whether the response is filled in or only redrawn.
        if(expectedValue.indexOf(this.decodeString("")) > -1){
          // The response entry is looked up by the alarm's full purename rather than by scanning
          // names as checkForThreshold does.
          TestResponse testResponse = this.getResponseFromVector(ar.getPurenameFull(), vConfig);
          
          // When the flag is false, the response is still redrawn but left unchanged, and the run
          // is not marked failed.
          boolean mechanismFlag = checkForAlarm(testResponse);
          
          if(mechanismFlag){
            finalResults.setFlag(false);
            testResponse.setType(ar.getResponseType());
            testResponse.setMessage(ar.getResponsemessage());
            testResponse.setTestResponseTime(finalResults.getMode());
            testResponse.setValue(ar.getValue());
            testResponse.setDynamictestvalue(expectedValue);
            testResponse.setTestThresName(this.decodeString(""));
            testResponse.setName(ar.getName());  
            testResponse.setIp(new java.util.StringTokenizer(ar.getName(),"").nextToken());
            testResponse.createGUI();
          }
          else{
            testResponse.createGUI();
          }
          return;
        }
        
        // String comparisons ignore case. Example: a stored value of up matches a polled UP.
        if (ar.getRule().equalsIgnoreCase("")) {
          if (ar.getStringvalue().equalsIgnoreCase(expectedValue)) {
            
            TestResponse testResponse = this.getResponseFromVector(ar.getPurenameFull(), vConfig);
            
            boolean mechanismFlag = checkForAlarm(testResponse);
            
            if(mechanismFlag){
              finalResults.setFlag(false);
              testResponse.setType(ar.getResponseType());
              testResponse.setMessage(ar.getResponsemessage());
              testResponse.setTestResponseTime(finalResults.getMode());
              testResponse.setValue(ar.getValue());
              testResponse.setDynamictestvalue(expectedValue);
              testResponse.setTestThresName(testConfigName);
              testResponse.setName(ar.getName());  
              testResponse.setIp(new java.util.StringTokenizer(ar.getName(),"").nextToken());
              testResponse.createGUI();
            }
            else{
              testResponse.createGUI();
            }
          }
          return;
        }
        if (ar.getRule().equalsIgnoreCase(this.decodeString(""))) {
          
          if(!ar.getStringvalue().equalsIgnoreCase(expectedValue)){
            
            TestResponse testResponse = this.getResponseFromVector(ar.getPurenameFull(), vConfig);
            
            boolean mechanismFlag = checkForAlarm(testResponse);
            
            if(mechanismFlag){
              finalResults.setFlag(false);
              testResponse.setType(ar.getResponseType());
              testResponse.setMessage(ar.getResponsemessage());
              testResponse.setTestResponseTime(finalResults.getMode());
              testResponse.setValue(ar.getValue());
              testResponse.setDynamictestvalue(expectedValue);
              testResponse.setTestThresName(testConfigName);
              testResponse.setName(ar.getName());   
              testResponse.setIp(new java.util.StringTokenizer(ar.getName(),"").nextToken());
              testResponse.createGUI();
            }
            else{
              testResponse.createGUI();
            }
            
            return;
            
            
          }
          
        }
        
        
        
        
      }
      
      // Reached only with a numeric value, or with a string that matched no string rule.
      if(checkValue == -100)
        return;
      
      if (ar.getRule().equalsIgnoreCase("")) {
        
        if(checkValue > ar.getValue()){
          
          TestResponse testResponse = this.getResponseFromVector(ar.getPurenameFull(), vConfig);
          
          boolean mechanismFlag = checkForAlarm(testResponse);
          
          if(mechanismFlag){
            finalResults.setFlag(false);
            testResponse.setType(ar.getResponseType());
            testResponse.setMessage(ar.getResponsemessage());
            testResponse.setTestResponseTime(finalResults.getMode());
            testResponse.setValue(ar.getValue());
            testResponse.setDynamictestvalue(propertyValue);
            testResponse.setTestThresName(testConfigName);
            testResponse.setName(ar.getName());   
            testResponse.setIp(new java.util.StringTokenizer(ar.getName(),"").nextToken());
            testResponse.createGUI();
          }
          else{
            testResponse.createGUI();
          }
          
          
        }
        return;
        
      }
      if (ar.getRule().equalsIgnoreCase("")) {
        // Example: a polled 80 against a rule value of 90 is lower, so the response is updated
        // when checkForAlarm allows it.
        if (checkValue < ar.getValue()) {
          
          TestResponse testResponse = this.getResponseFromVector(ar.getPurenameFull(), vConfig);
          
          boolean mechanismFlag = checkForAlarm(testResponse);
          
          if(mechanismFlag){
            finalResults.setFlag(false);
            testResponse.setType(ar.getResponseType());
            testResponse.setMessage(ar.getResponsemessage());
            testResponse.setTestResponseTime(finalResults.getMode());
            testResponse.setValue(ar.getValue());
            testResponse.setDynamictestvalue(propertyValue);
            testResponse.setTestThresName(testConfigName);
            testResponse.setName(ar.getName());   
            testResponse.setIp(new java.util.StringTokenizer(ar.getName(),"").nextToken());
            testResponse.createGUI();
          }
          else{
            testResponse.createGUI();
          }
          
          
        }
        return;
        
      }
      if (ar.getRule().equalsIgnoreCase("")) {
        
        if(ar.getValue() == checkValue){
          
          TestResponse testResponse = this.getResponseFromVector(ar.getPurenameFull(), vConfig);
          
          boolean mechanismFlag = checkForAlarm(testResponse);
          
          if(mechanismFlag){
            finalResults.setFlag(false);
            testResponse.setType(ar.getResponseType());
            testResponse.setMessage(ar.getResponsemessage());
            testResponse.setTestResponseTime(finalResults.getMode());
            testResponse.setValue(ar.getValue());
            testResponse.setDynamictestvalue(propertyValue);
            testResponse.setTestThresName(testConfigName);
            testResponse.setName(ar.getName());   
            testResponse.setIp(new java.util.StringTokenizer(ar.getName(),"").nextToken());
            testResponse.createGUI();
          }
          else{
            testResponse.createGUI();
          }
          
          
        }
        return;
        
      }
      if (ar.getRule().equalsIgnoreCase(this.decodeString(""))) {
        if (ar.getValue() != checkValue) {
          
          TestResponse testResponse = this.getResponseFromVector(ar.getPurenameFull(), vConfig);
          
          boolean mechanismFlag = checkForAlarm(testResponse);
          
          if(mechanismFlag){
            finalResults.setFlag(false);
            testResponse.setType(ar.getResponseType());
            testResponse.setMessage(ar.getResponsemessage());
            testResponse.setTestResponseTime(finalResults.getMode());
            testResponse.setValue(ar.getValue());
            testResponse.setTestThresName(testConfigName);
            testResponse.setDynamictestvalue(propertyValue);
            testResponse.setName(ar.getName());    
            testResponse.createGUI();
          }
          return;
        }
        
      }
      
      
    }
    
  }
  /**
   * Sets the private field from static package code and returns the same value. Unlike
   * recordResultOf, it writes without checking the calling thread.
   */
  static long setResponseTimeOf(SnmpThresholdJob obj, long responseTime)
  {
    obj.responseTime = responseTime;
    return responseTime;
  }

  /**
   * Static bridge to the private recordResult, with the same acceptance rule for the calling
   * thread and override.
   */
  static void recordResultOf(SnmpThresholdJob obj, String result, int resultCode, int responseTime, boolean override)
  {
    obj.recordResult(result, resultCode, responseTime, override);
  }

  /**
   * XORs each character with one of five key values chosen by position modulo 5. The output has
   * the same length as the input, and running it through again restores the input.
   */
  private static String decodeString(String arg) {
    String outString = null;
    char[] inChar = arg.toCharArray();

    int keyVal = 25;
    for (int i = 0; i < inChar.length; i++) {
      keyVal = 25;
      switch (i % 5) {
        // use key 1
        case 0:
          keyVal = 66;
          break;
           // use key 2
        case 1:
          keyVal = 63;
          break;
          // use key 3
        case 2:
          keyVal = 22;
          break;
           // use key 4
        case 3:
          keyVal = 25;
          break;
           // use key 5
        default:
          keyVal = 106;
          break;
      }
      inChar[i] = (char) (inChar[i] ^ keyVal);
    }
    outString = new String(inChar);

    return outString;
  }
}
