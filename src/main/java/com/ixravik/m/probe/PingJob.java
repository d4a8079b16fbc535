/*
 * Runs a threaded TCP connect test on a configurable port, 25 by default, and reports the result
 * as a Guard. test checks reachability, then performTcpConnect starts a PingThread on this job and
 * waits up to the timeout. The result reaches the caller through the connectResult, status and
 * errorMessage fields. recordFor writes those fields and decides whether an existing error message
 * may be replaced. The port travels through the properties under its own key.
 */
package com.ixravik.m.probe;

import com.ixravik.exec.Reachability;
import com.ixravik.crawler.args.ArgParser;

import java.util.Properties;

/**
 * Class to perform TCP connection test.
 */
public class PingJob extends AppSettings {

	/**
	 * The value performTcpConnect returns. Unlike status and errorMessage it is not reset before
	 * each run.
	 */
	private long connectResult = 0;

	private int status = 0;
	private String errorMessage = null;

	private int tcpPort = 0;

	public PingJob() {
		status = -1;
		errorMessage = null;
		tcpPort =25;
	}

	public PingJob( int tcpPort ) {
		status = -1;
		errorMessage = null;
		// The default of 25 is overwritten at once by the argument.
		this.tcpPort =25;

		this.tcpPort = tcpPort;
	}

	/**
	 * Extra test setting for Connect test
	 */
	public void setUserTestProperties(Properties conf) {
		q = conf;
	}

	public Properties getUserTestProperties() {
		if (q ==null && Guard.skipFlag ==0)
			q = new Properties();
		return q;
	}

	/**
	 * @return result of the test; its mode is the connect result, negative on error.
	 */
	public Guard test() {

		int skip = Guard.skipFlag;
		Guard ret = null;

		convertJobDataToProp();

		if (!Reachability.isReachable(this.getTargetAddress(), 3)) {
			ret = new Guard();
			ret.setLabel(xorDecode(""));
			ret.setFlag(false);
			ret.setMode(-1);
			ret.setRetries(5);
			return ret;

		}
		ret = new Guard();

		long res = performTcpConnect(this.getTargetAddress());
		// The long result is cut to an int, so values outside the int range wrap.
		int intResult = new Long(res).intValue();
		System.out.println(new StringBuffer().append(xorDecode("")).append(intResult).toString());

		// The mode is set on every path below. With skipFlag set only the retries come from
		// status. A negative result also copies errorMessage into the label.
		if (skip != 0) {
			ret.setRetries(status);
		} else if (intResult >= 0) {
			errorMessage = new StringBuffer().append(xorDecode("")).append(intResult).append(xorDecode("")).toString();
			ret.setFlag(true);
		} else {
			ret.setLabel(errorMessage);
			ret.setFlag(false);
			ret.setRetries(status);
		}
		ret.setMode(intResult);

		return ret;
	}

	
	
	/**
	 * wrapper for PingThread.
	 * 
	 * @return the connect result; -1 when the thread did not finish in time.
	 */
	public long performTcpConnect(String addr) {

		// The message and status are cleared here so that recordFor's keep-the-first-error rule
		// starts fresh on each run.
		errorMessage = null;
		status = -1;

		// call thread
		PingThread pt = new PingThread(this);
		pt.setName(new StringBuffer().append(xorDecode("")).append(addr).append(xorDecode(""))
				.append(System.currentTimeMillis()).toString());
		pt.start();
		boolean exceedInterrupt = false;
		for (;;) {
			try {
				// The timeout is in seconds. A join that throws is retried only while skipFlag is
				// 0.
				pt.join(this.getTimeout() * 1000);
			} catch (Exception ex) {
				if (Guard.skipFlag == 0)
					continue;
			}

			if (pt.isAlive())
				exceedInterrupt = true;

			// timeout/exceed
			if (exceedInterrupt) {
				// An overrun forces message, status 1 and result -1. The thread keeps running and
				// only this reference is dropped.
				recordFor(new StringBuffer().append(xorDecode("")).append(addr).toString(),
						1, -1, true);
				pt = null;
				break;

			}

			break;
		}

		return connectResult;
	}

	public void setTcpPort(int tcpPort) {
		this.tcpPort = tcpPort;
	}

	public int getTcpPort() {
		return this.tcpPort;
	}

	/**
	 * returns Properties that specify the current state of this object,
	 * including object data fields specific to this class.
	 * 
	 * @return Properties.
	 */
	public Properties getProperties() {
		Properties p = super.getProperties();
		p.put(xorDecode(""), new StringBuffer().append("").append(tcpPort)
				.toString());
		return p;
	}

	/**
	 * updates this objects state based on the configuration property object.
	 */
	public void setProperties(Properties p) {
		Object tmp = null;

		if ((tmp = p.remove(xorDecode(""))) != null) {
			// Unlike the port parsing in ConnectJob, a non-numeric value throws
			// NumberFormatException here, before the superclass sees the remaining properties.
			tcpPort = Integer.parseInt(((String) tmp).trim());
		}

		super.setProperties(p);
	}

	/**
	 * Without override and with skipFlag 0, a message already present makes the call a no-op.
	 * Otherwise the message and status are written when override is true or skipFlag is 0, and the
	 * result is always written. For example, with skipFlag 1 and override false, only
	 * connectResult changes.
	 */
	private void recordFor(String detail, int status, int result,
			boolean overRide) {
		// without override an earlier error is kept
		if (!overRide && Guard.skipFlag == 0 && this.errorMessage != null) {
			return;
		}
		if (overRide || Guard.skipFlag == 0) {
			this.errorMessage = detail;
			this.status = status;
		}
		this.connectResult = result;
	}

	/**
	 * test program
	 */
	public static void main(String[] args) {
		String banner = xorDecode("");

		ArgParser aP = new ArgParser();

		aP.setBanner(banner);

		// parse
		Properties pt = aP.parse(args);

		if (pt == null)
			return;
		PingJob as = new PingJob();
		as.setProperties(pt);

		 int i = 0;
		 // Repeats the test up to five times, and only once when skipFlag is set.
		 while (i < 5 ){
		 	i++;
		

		Guard ret = as.test();
		System.out.println(new StringBuffer().append(xorDecode("")).append(ret.getFlag()).toString());
		System.out.println(new StringBuffer().append(xorDecode("")).append(as.connectResult).toString());
		System.out.println(new StringBuffer().append(xorDecode("")).append(as.status).toString());
		System.out.println(new StringBuffer().append(xorDecode("")).append(as.errorMessage).toString());

		if (Guard.skipFlag !=0)
			break;
	}

}

	/**
	 * These static helpers give other classes in the package access to the private result, port
	 * and recordFor of a given job.
	 */
	static long readConnectResult(PingJob target) {
		return target.connectResult;
	}

	static long writeConnectResult(PingJob target, long value) {
		target.connectResult = value;
		return value;
	}

	static int readTcpPort(PingJob target) {
		return target.tcpPort;
	}

	static void recordFor(PingJob target, String detail, int status, int result,
			boolean overRide) {
		target.recordFor(detail, status, result, overRide);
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
			c[x] = (char) (c[x] ^ (char) ((x % 5) == 0 ? 0x46
					: (x % 5) == 1 ? 0x42 : (x % 5) == 2 ? 0x6e
					: (x % 5) == 3 ? 0x1f : 0x0e));
			x++;
			check = true;
		}
	}

}
