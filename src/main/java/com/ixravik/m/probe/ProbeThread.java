/*
 * Runs a named script against the job's target on its own thread and keeps the returned vector on
 * the job. When skipFlag is 0, a null return is recorded as state 1 and ends the run. Otherwise
 * the elapsed milliseconds become the response time and state 2 is recorded. Exceptions record
 * state 1, mostly with their message.
 */
package com.ixravik.m.probe;

class ProbeThread extends java.lang.Thread{
  private final com.ixravik.m.probe.ScriptTestJob job;

	ProbeThread(com.ixravik.m.probe.ScriptTestJob p_scriptTestJob){
		super();
		job=p_scriptTestJob;
	}
  public void run(){
    int flag = RunConfig.skipFlag;
    long nowtime = java.lang.System.currentTimeMillis();
    try{
      java.lang.System.out.println((new java.lang.StringBuffer()).append(decodeString("")).append(job.scriptName).toString());
      job.returnVector=job.Test(job.getTargetAddress(),job.scriptName);

      // With a nonzero skipFlag a null returnVector takes the success path and is timed.
      if((flag == 0) &&((job.returnVector==null))){
        com.ixravik.m.probe.ScriptTestJob.recordJobResult(job,decodeString(""),1,-1,true);
        return;
      }else{

        // A failure while storing the response time is only printed, and state 2 is still
        // recorded.
        try{
          long ctime=java.lang.System.currentTimeMillis();
          ctime=ctime-nowtime;
          com.ixravik.m.probe.ScriptTestJob.setJobResponseTime(job,ctime);
        }catch(java.lang.Exception e){
          e.printStackTrace();
        }
      }
      com.ixravik.m.probe.ScriptTestJob.recordJobResult(job,decodeString(""),2,-1,true);
      return;
    }catch(java.lang.IllegalArgumentException e){
      com.ixravik.m.probe.ScriptTestJob.recordJobResult(job,e.getMessage(),1,-1,true);
    }catch(java.lang.RuntimeException re){
      com.ixravik.m.probe.ScriptTestJob.recordJobResult(job,re.getMessage(),1,-1,true);
    }catch(java.lang.Exception err){
      java.lang.String msg=err.getMessage();
      // With a nonzero skipFlag the message is appended even when it is null.
      if((flag != 0)||(msg!=null)){
        com.ixravik.m.probe.ScriptTestJob.recordJobResult(job,decodeString("")+msg,1,-1,true);
      }else{
        com.ixravik.m.probe.ScriptTestJob.recordJobResult(job,decodeString(""),1,-1,true);
      }
      return; 
    }
	}
  private static java.lang.String decodeString(java.lang.String s){
	    char ac[] = s.toCharArray();
	    for(int i = 0; i < ac.length; i++)
	      ac[i] = (char)(ac[i] ^ KEY[i % 5]);

	    return new String(ac);
	  }
private static final char[] KEY = new char[]{'\003','d','F','d','p'};
}
