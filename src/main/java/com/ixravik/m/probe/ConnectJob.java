/*
 * Runs a timed TCP connection test against the target address and reports the outcome as a Guard.
 * test first checks reachability, then starts a TcpConnectThread on this job and waits up to the
 * timeout for it. The thread and this object share the status and errorMessage fields, which the
 * static package helpers below can read and write. Port settings travel through getProperties and
 * setProperties under a key of this class, and everything else goes to the superclass.
 */
package com.ixravik.m.probe;

import com.ixravik.exec.Reachability;

import java.util.Properties;

/**
 * Class to perform TCP connection test.
 */

public class ConnectJob extends AppSettings {

	/**
	 * The port to connect to: 65111 until set by setPortNo or setProperties.
	 */
	private  int    portNo = 0;

	/**
	 * Elapsed time or a negative failure code. The constructor sets it to -1 and test never resets
	 * it, so a later run sees whatever an earlier run left.
	 */
	private int    status = 0;
	private String errorMessage = null;

	
	public ConnectJob() {
		this.portNo = 65111;
		status = -1;
		errorMessage = "";
	}

	public int getPortNo(){
		return portNo;
	}
	public void setPortNo(int thePort){
		portNo=thePort;
	}

	/**
	 * Extra test setting for Connect test
	 */
	public void setUserTestProperties(Properties conf){
		q=conf;
	}

	/**
	 * Creates an empty set lazily only when skipFlag is 0; otherwise a missing set stays null.
	 */
	public Properties getUserTestProperties(){
		if (q==null && Guard.skipFlag==0)
			q= new Properties();
		return q;
	}
	
	/**
	 * simple tcp connect
	 * will test the target address.
	 * @return result of the test.
	 */
	public Guard test(){

		int skip = Guard.skipFlag;

		convertJobDataToProp();

		// An unreachable host fails at once with mode -1 and retries 5, and no thread is started.
		if (!Reachability.isReachable(this.getTargetAddress(),3)){ 
			Guard ret = new Guard();
			ret.setLabel(xorDecode(""));
			ret.setFlag(false);
			ret.setMode(-1);
			ret.setRetries(5);
			return  ret;
		}

		Guard ret = new Guard();

		
		// call thread
		TcpConnectThread tc = new TcpConnectThread(this);
		tc.setName(xorDecode("")+ this.getTargetAddress()+ xorDecode("")+ System.currentTimeMillis());
		tc.start();
		boolean exceedInterrupt = false;
		// Every path through the loop breaks except a join that throws while skip is 0, which
		// waits again.
		for (;;){
			try {
				// The timeout is in seconds: 5 means a 5000 ms wait, and a timeout of 0 makes join
				// wait with no limit.
				tc.join(this.getTimeout()*1000);
			} catch (Exception ex){
				if (skip == 0)
					continue;
			}

			if (tc.isAlive()){
				exceedInterrupt = true;
			}


			if (skip == 0 && exceedInterrupt){
				
							
				// On overrun the socket is closed first, and the thread is interrupted only if it
				// is still running afterwards.
				tc.closeSocket();
					
				if (tc.isAlive()){
					try { tc.interrupt(); 
					} catch (java.lang.SecurityException se) {
					}
				}
							
				ret.setMode(( this.getTimeout()*1000));
				ret.setLabel(xorDecode("")+ this.getTimeout() + xorDecode(""));
				ret.setRetries(1);
				ret.setFlag(false);
				break;
			} // if exceedInterrupt

			// test for -ve value

			if (skip == 0 && status < 0){
				ret.setMode(( this.getTimeout()*1000));
				ret.setLabel(errorMessage);
				ret.setRetries(1);
				ret.setFlag(false);
				break;
			}

			// test for timeout
			if (skip == 0 && status >= (this.getTimeout()*1000)){
				ret.setMode(this.getTimeout()*1000);
			} else {
				// report at least 1 ms
				if ((skip == 0 && status == 0) || (skip != 0 && !exceedInterrupt))
					this.status = 1;
				ret.setMode(this.status);
			}
			ret.setLabel(xorDecode("")+ this.status + xorDecode(""));
			ret.setFlag(true);
			break;
		}
		return ret;
	}

	/**
	 * return configuration as Properties
	 */
	public Properties getProperties(){
		Properties p = super.getProperties();
		// The port is stored as a decimal string, so 443 becomes "443".
		p.put(xorDecode(""), new StringBuffer().append("").append(portNo).toString());
		return p;

}
	
	/**
	 * update job from configuration passed.
	 */
	public void setProperties(Properties p){
		Object tmp= null;
		// Removing the key keeps the superclass from seeing it and changes the caller's
		// Properties. A non-numeric value leaves the old port in place.
		if ( (tmp=p.remove(xorDecode(""))) !=null){
			try {
				portNo = Integer.parseInt(((String)tmp).trim());
			} catch (NumberFormatException nfe){

			}
		}

		super.setProperties(p);
	}

	/**
	 * test program
	 */
	public static void main(String[] args) {
		ConnectJob pj = new ConnectJob();

		String host = args[0];
		int port = Integer.parseInt(args [1]);
		int t = Integer.parseInt(args [2]);
		pj.setTargetAddress(args[0]);
		pj.setPortNo(port);
		pj.setTimeout(t);

		Guard ret = pj.test();
			System.out.println(new StringBuffer().append(xorDecode("")).append(ret.getMode()).toString());
			System.out.println(new StringBuffer().append(xorDecode("")).append(ret.getRetries()).toString());
			System.out.println(new StringBuffer().append(xorDecode("")).append(ret.getLabel()).toString());
			System.out.println(new StringBuffer().append(xorDecode("")).append(ret.getFlag()).toString());
	}
	
	static int readPortNo(ConnectJob target) {
		return target.portNo;
	}

	/**
	 * These static helpers let other classes in the package reach the private port, status and
	 * message of a given job.
	 */
	static int writeStatus(ConnectJob target, int value) {
		target.status = value;
		return value;
	}

	static String readErrorMessage(ConnectJob target) {
		return target.errorMessage;
	}

	static String writeErrorMessage(ConnectJob target, String value) {
		target.errorMessage = value;
		return value;
	}

	/**
	 * Decode obfuscated string
	 */
	private static String xorDecode(String str) {
		final char[] c = str.toCharArray();
		int l = c.length;
		int x = 0;
		// strings of at most one character skip the first length check
		boolean check = l != 1;
		while (true) {
			if (check && x >= l)
				return new String(c);
			c[x] = (char) (c[x] ^ (char) ((x % 5) == 0 ? 0x4
					: (x % 5) == 1 ? 0x13 : (x % 5) == 2 ? 0x22
					: (x % 5) == 3 ? 0x12 : 0x6));
			x++;
			check = true;
		}
	}

}
