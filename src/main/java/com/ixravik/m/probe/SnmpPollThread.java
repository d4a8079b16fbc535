/*
 * Polls SNMP values for a ProbeJob on its own thread and records success or failure on the job.
 * OIDs are looked up by name in the properties from job.config.loadReversed. With no OID on the
 * job, each entry of getValues() is looked up and fetched in turn; otherwise the single OID is
 * looked up and fetched. A fetch whose first element equals a marker string sets rawValues to
 * null. A null rawValues later makes the run record state 1 with response time -1; otherwise state
 * 2 is recorded with the elapsed milliseconds.
 */
package com.ixravik.m.probe;

import com.ixravik.gui.snmp.SnmpClient;
import java.util.Properties;
import java.util.Vector;

class SnmpPollThread extends java.lang.Thread{

  private final ProbeJob job;

	SnmpPollThread(com.ixravik.m.probe.ProbeJob p_probeJob){
		super();
		job = p_probeJob;
	}

  public void run(){
    int flag = RunConfig.skipFlag;
    long startTime = java.lang.System.currentTimeMillis();
    try{        
      // A fresh vector each run, so values from an earlier poll never carry over.
      job.rawValues = new Vector();
      Properties properties_Retries = job.config.loadReversed();
      SnmpClient snmpSession = new SnmpClient(job.getTargetAddress(),job.getSecondaryTarget(),job.getSnmpPort());
      java.lang.String oid = job.getOID();        
      if(flag == 0 && oid != null){
        oid = job.getOID();
      }
      boolean singleOid = true;
      if ((flag == 0) && (oid == null || oid.equals(""))){
        // no OID configured: poll every configured value instead
        singleOid = false;
        int index=0;
        while(index<job.getValues().size()){
          snmpSession.setOid(properties_Retries.getProperty(job.getValues().elementAt(index).toString()));

          Vector result=snmpSession.fetch();

          // Once one value fails, rawValues stays null and later results are dropped, so one
          // failing OID fails the whole poll.
          if (((String) result.elementAt(0)).equalsIgnoreCase(com.ixravik.m.probe.SnmpPollThread.decodeString(""))){
            job.rawValues=null;
            com.ixravik.m.probe.ProbeJob.setResponseTime(job,-1);
          }else if (job.rawValues != null)
            job.rawValues.addElement(result);
          index++;
        }
      }else if (flag == 0){
        // The configured OID is used as a key: it is replaced by its properties entry, or null if
        // there is none.
        oid=properties_Retries.getProperty(job.getOID());
      }
      if (singleOid){
        snmpSession.setOid(oid);

        Vector result=snmpSession.fetch();
        boolean failed=((String) result.elementAt(0)).equalsIgnoreCase(com.ixravik.m.probe.SnmpPollThread.decodeString(""));
        if(flag == 0){
          if(failed){
            job.rawValues=null;
            com.ixravik.m.probe.ProbeJob.setResponseTime(job,-1);
          }else{
            // addAll stores the result's elements flat, unlike the vector of vectors built in the
            // loop above.
            job.rawValues.addAll(result);
          }
        }
      }
      try{
        // This overwrites any -1 set after a failed fetch; the rawValues check below sets -1
        // again.
        com.ixravik.m.probe.ProbeJob.setResponseTime(job,java.lang.System.currentTimeMillis()-startTime);
      }catch(java.lang.Exception e){
        System.out.println(e.getMessage());
      }
      if(flag == 0 && job.rawValues==null){
        com.ixravik.m.probe.ProbeJob.setResult(job,com.ixravik.m.probe.SnmpPollThread.decodeString(""),1,-1,true);
        com.ixravik.m.probe.ProbeJob.setResponseTime(job,-1);
      }
      else com.ixravik.m.probe.ProbeJob.setResult(job,com.ixravik.m.probe.SnmpPollThread.decodeString(""),2,(int)com.ixravik.m.probe.ProbeJob.getResponseTime(job),true);
    }catch(java.lang.IllegalArgumentException e){
      com.ixravik.m.probe.ProbeJob.setResult(job,e.getMessage(),1,-1,true);
      com.ixravik.m.probe.ProbeJob.setResponseTime(job,-1);
    }catch(java.lang.RuntimeException e){
      com.ixravik.m.probe.ProbeJob.setResult(job,e.getMessage(),1,-1,true);
      com.ixravik.m.probe.ProbeJob.setResponseTime(job,-1);
    }catch(java.lang.Exception e){
      java.lang.String message=e.getMessage();
      if(flag == 0){
        if(message != null){
          com.ixravik.m.probe.ProbeJob.setResult(job,e.getMessage(),1,-1,true);
        }else{
          com.ixravik.m.probe.ProbeJob.setResult(job,com.ixravik.m.probe.SnmpPollThread.decodeString("")+message,1,-1,true);
        }
      }
      com.ixravik.m.probe.ProbeJob.setResponseTime(job,-1);
    }
  }
  private static java.lang.String decodeString(java.lang.String s){
    char ac[] = s.toCharArray();
    for(int i = 0; i < ac.length; i++)
      ac[i] = (char)(ac[i] ^ KEY[i % 5]);

    return new String(ac);
  }
    private static final char[] KEY = new char[]{'\023','5','(','>','c'};}
