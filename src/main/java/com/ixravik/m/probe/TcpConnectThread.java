/*
 * Times a plain TCP connect to the job's target and port on its own thread and writes the result
 * to the ConnectJob. On success the status is the elapsed milliseconds. Each catch block ends in
 * reportResult, which writes an error message and sets the status to -2. The socket is kept in a
 * field so closeSocket can close it from another thread, and run closes it in finally.
 */
package com.ixravik.m.probe;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.UnknownHostException;

class TcpConnectThread extends java.lang.Thread{
	Socket 		socket;

	private final ConnectJob check;

	TcpConnectThread(ConnectJob p){
		super();
		check = p;
		socket=null;

	}

	public void run(){
		long nowtime=java.lang.System.currentTimeMillis();
		try{
			socket=new Socket();
			// No timeout is given, so connect waits as long as the system's own connect attempt
			// does; closeSocket from another thread cuts it short.
			socket.connect(new java.net.InetSocketAddress(check.getTargetAddress(),com.ixravik.m.probe.ConnectJob.readPortNo(check)));
			long ctime=java.lang.System.currentTimeMillis();
			ctime=ctime-nowtime;
			com.ixravik.m.probe.ConnectJob.writeStatus(check,(int) ctime);
			
		}catch(ConnectException ce){

			long ctime=java.lang.System.currentTimeMillis();
			ctime=ctime-nowtime;
			// The elapsed time is written first, but reportResult then replaces the status with
			// -2, so only the message tells of the refusal.
			com.ixravik.m.probe.ConnectJob.writeStatus(check,(int) ctime);
			reportResult(ce.toString(),1,-2,false);
			
		}catch(NoRouteToHostException nh){
			com.ixravik.m.probe.ConnectJob target = check;
			java.lang.String message = com.ixravik.m.probe.TcpConnectThread.decodeString("");
			// Written to the job and read straight back, so the reported text is what the job
			// holds.
			com.ixravik.m.probe.ConnectJob.writeErrorMessage(target,message);
			com.ixravik.m.probe.ConnectJob rslt = check;
			java.lang.String errMsg = com.ixravik.m.probe.ConnectJob.readErrorMessage(rslt);
			int result = 1;
			reportResult(errMsg,result,-2,false);
			
		}catch(UnknownHostException uh){
			com.ixravik.m.probe.ConnectJob target = check;
			java.lang.String message = com.ixravik.m.probe.TcpConnectThread.decodeString("");
			com.ixravik.m.probe.ConnectJob.writeErrorMessage(target,message);
			com.ixravik.m.probe.ConnectJob rslt = check;
			java.lang.String errmsg = com.ixravik.m.probe.ConnectJob.readErrorMessage(rslt);
			int result = 1;
			reportResult(errmsg,result,-2,false);
			
		}catch(IOException ie){
			com.ixravik.m.probe.ConnectJob rslt = check;
			// Nothing is written on this path, so the message reported is whatever the job already
			// held.
			java.lang.String errmsg = com.ixravik.m.probe.ConnectJob.readErrorMessage(rslt);
			int result = 1;
			reportResult(errmsg,result,-2,false);
			
		}catch(java.lang.Exception e){
			com.ixravik.m.probe.ConnectJob target = check;
			java.lang.String prefix = com.ixravik.m.probe.TcpConnectThread.decodeString("");
			String ms = e.toString();
			// This prefixed message is replaced by reportResult, which writes e.toString() alone.
			com.ixravik.m.probe.ConnectJob.writeErrorMessage(target,prefix+ms);
			java.io.PrintStream err = java.lang.System.err;
			java.lang.String hostPrefix=com.ixravik.m.probe.TcpConnectThread.decodeString("");
			err.println(hostPrefix+check.getTargetAddress());
			e.printStackTrace();
			reportResult(e.toString(),1,-2,false);
		}finally{
		  try{
		    this.socket.close();
		  }catch(Exception e){

		  }
	    }
	}

	/**
	 * Writes err as the job's error message and iVal as its status.
	 */
	private void reportResult(String err,int state,int iVal,boolean log){
		com.ixravik.m.probe.ConnectJob.writeErrorMessage(check,err);
		com.ixravik.m.probe.ConnectJob.writeStatus(check,iVal);
	}

	/**
	 * Closes the socket from another thread to end a pending connect; with skipFlag 0 a null
	 * socket returns early, and any close exception is swallowed.
	 */
	public void closeSocket(){
		try{
			Socket current = this.socket;
			if(RunConfig.skipFlag == 0){
				if(current==null){
					return;
				}
				current=this.socket;
		    }
			current.close();
		}catch(Exception e){
		}
	}

	private static java.lang.String decodeString(java.lang.String s){
	    char ac[] = s.toCharArray();
	    for(int i = 0; i < ac.length; i++)
	      ac[i] = (char)(ac[i] ^ KEY[i % 5]);

	    return new String(ac);
	}
    private static final char[] KEY = new char[]{'L','\b','^','(','\001'};
}
