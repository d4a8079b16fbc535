package com.ixravik.m.probe;

import java.net.Socket;
import java.net.UnknownHostException;

class PingThread extends java.lang.Thread{

  private final TcpConnectCheck check;

	PingThread(com.ixravik.m.probe.TcpConnectCheck t){
		super();
		check = t;
		
	}
 
  public void run(){
    try{

      TcpConnectCheck.writeConnectResult(check,java.lang.System.currentTimeMillis());
      Socket socket = new Socket(check.getTargetAddress(),com.ixravik.m.probe.TcpConnectCheck.readTcpPort(check));
      java.io.PrintStream ps = java.lang.System.out;
      java.lang.String s = com.ixravik.m.probe.PingThread.decodeString("");
      ps.println(s);
      TcpConnectCheck.writeConnectResult(check,java.lang.System.currentTimeMillis()-TcpConnectCheck.readConnectResult(check));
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
      TcpConnectCheck.recordFor(check,message,1,-3,false);
      uh.printStackTrace();
    }catch(java.lang.Exception e){
      e.printStackTrace();
      TcpConnectCheck.recordFor(check,e.toString(),1,-2,false);

    }catch(java.lang.Error er){
      TcpConnectCheck.recordFor(check,er.toString(),1,-1,false); 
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
