/*
 * Times a TCP connection to the job's target address and port on its own thread. The job's connect
 * result field first holds the start time in milliseconds, then is overwritten with the elapsed
 * time once the socket opens. Failures go to PingJob.recordFor with code -3 for an unknown host,
 * -2 for other exceptions and -1 for errors.
 */
package com.ixravik.m.probe;

import java.net.Socket;
import java.net.UnknownHostException;

class PingThread extends java.lang.Thread{

  private final PingJob check;

	PingThread(com.ixravik.m.probe.PingJob t){
		super();
		check = t;
		
	}
 
  public void run(){
    try{

      // The start time is parked in the result field itself and read back by the next write:
      // started at 5000 and connected at 5040 leaves 40.
      PingJob.writeConnectResult(check,java.lang.System.currentTimeMillis());
      Socket socket = new Socket(check.getTargetAddress(),com.ixravik.m.probe.PingJob.readTcpPort(check));
      java.io.PrintStream ps = java.lang.System.out;
      java.lang.String s = com.ixravik.m.probe.PingThread.decodeString("");
      ps.println(s);
      PingJob.writeConnectResult(check,java.lang.System.currentTimeMillis()-PingJob.readConnectResult(check));
      if((RunConfig.skipFlag != 0)||(socket != null)){
        socket.close();
      }

    }catch(UnknownHostException uh){
      java.lang.StringBuffer buffer = new java.lang.StringBuffer();
      java.lang.String s = com.ixravik.m.probe.PingThread.decodeString("");
      java.lang.String host = check.getTargetAddress();
      buffer.append(s);
      buffer.append(host);
      String message = buffer.toString();
      PingJob.recordFor(check,message,1,-3,false);
      uh.printStackTrace();
    }catch(java.lang.Exception e){
      e.printStackTrace();
      PingJob.recordFor(check,e.toString(),1,-2,false);

    }catch(java.lang.Error er){
      PingJob.recordFor(check,er.toString(),1,-1,false); 
    }
    

	}
  
private static java.lang.String decodeString(java.lang.String s){
	    char ac[] = s.toCharArray();
	    for(int i = 0; i < ac.length; i++)
	      ac[i] = (char)(ac[i] ^ KEY[i % 5]);

	    return new String(ac);
	  }
private static final char[] KEY = new char[]{'\031', ']', '%', '~', '\003'};
}
