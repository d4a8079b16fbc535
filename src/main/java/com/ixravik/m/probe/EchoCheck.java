/*
 * Checks a host by sending a short string over UDP to echo port 7 and timing a matching reply.
 * test checks reachability first, then calls echo and turns its return value into a Guard. echo
 * reports failures through three things: a negative result, the detail text and the status code,
 * and test reads all three. The detail and status fields stay on the object across calls.
 */
package com.ixravik.m.probe;

import com.ixravik.exec.Reachability;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Properties;

/**
 * Class check a network endpoint is out there and 
 * could reply to an echoes back what is says
 * 
 */
public class EchoCheck extends AppSettings {

	/**
	 * Label text for the last outcome. A mismatched reply does not set it, so it keeps its earlier
	 * value, null on a new object.
	 */
	String detail=null;
	int status = 0;

	public EchoCheck() {

		status = -1;
	}

	/**
	 * Extra test setting for Echo test
	 */
	public void setUserTestProperties(Properties conf) {
		q = conf;
	}

	public Properties getUserTestProperties() {
		if (q ==null && Guard.skipFlag ==0)
			q = new Properties();
		return q;
	}
	
	public Guard test() {

		int skip = Guard.skipFlag;
		Guard ret = null;

		convertJobDataToProp();

		// An unreachable host gives mode -1 and retries 5, and nothing is sent.
		if (!Reachability.isReachable(this.getTargetAddress(), 3)) {
			ret = new Guard();
			ret.setLabel(xorDecode(""));
			ret.setFlag(false);
			ret.setMode(-1);
			ret.setRetries(5);
			return ret;

		}
		ret = new Guard();

		int res = echo(this.getTargetAddress());
		ret.setMode(res);

		// With skipFlag set the flag is always false and the mode holds echo's 1 or 0. Otherwise a
		// negative result copies status into retries.
		if (skip != 0) {
			ret.setFlag(false);
		} else if (res >= 0) {
			detail = new StringBuffer().append(xorDecode("")).append(res).append(xorDecode("")).toString();
			ret.setFlag(true);
		} else {

			ret.setRetries(status);
			ret.setFlag(false);
		}
		ret.setLabel(detail);

		return ret;
	}

	public void setProperties(Properties p){

		super.setProperties(p);
	}

	
	private int echo( String host){
		int res = 0;
		try {
			DatagramSocket dSocket = new DatagramSocket();

			// The 100-byte buffer is replaced by the test bytes, so the reply is received into an
			// array of the sent length and any longer reply is cut to that length.
			byte[] buf = new byte[100];
			DatagramPacket packet = new DatagramPacket(buf, buf.length );
			int port = 7; // echo
			String test= xorDecode("");
			packet.setData(test.getBytes());
			packet.setLength(test.length());
			packet.setAddress(InetAddress.getByName(host));
			packet.setPort(port);
			long start = System.currentTimeMillis();

			try { 
			dSocket.send(packet);

			// The wait for a reply is limited to 300 ms. A timeout raises SocketTimeoutException,
			// which lands in the IOException branch with result -1.
			dSocket.setSoTimeout(300);
			dSocket.receive(packet);

			dSocket.close();
			String result = new String(packet.getData(), 0, packet.getLength());
			
			boolean same =(result.equals(test));
			
			if (Guard.skipFlag !=0)
				return same ? 1 : 0;

			if (same){
				System.out.println(xorDecode(""));
				long end = System.currentTimeMillis();
				// The round trip is measured from just before send, so a 12 ms exchange gives 12.
				res= (int) (end-start);
				System.out.println(new StringBuffer().append(xorDecode("")).append(host).append(xorDecode("")).append(end-start).toString());
			} else {
				System.out.println(new StringBuffer().append(xorDecode(""))
				.append(result).toString());
				res = -1;
			}
			} finally {
				dSocket.close();
			}
		} catch (UnknownHostException uhe){
			detail = new StringBuffer().append(xorDecode("")).append(host).toString();
			this.status = 4;
			res = -3;
		} catch (SocketException se){
			detail = new StringBuffer().append(xorDecode("")).append(host).append(xorDecode("")).append(se).toString();
			this.status = 1;
			res = -2;
		} catch (IOException ie){
			detail = new StringBuffer().append(xorDecode("")).append(host).toString()
				;
			this.status = 4;
			res=-1;
		}

		return res;

	}
	
	public static void main(String[] args) {
		EchoCheck  ec = new EchoCheck();
		
		// Calls echo directly, without the reachability check, and prints the result, detail and
		// status.
		System.out.println(new StringBuffer().append(xorDecode("")).append(ec.echo(args[0])).toString());
		System.out.println(new StringBuffer().append(xorDecode("")).
			append(ec.detail).toString());
		
		System.out.println(new StringBuffer().append(xorDecode("")).append(ec.status).toString());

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
			c[x] = (char) (c[x] ^ (char) ((x % 5) == 0 ? 0x56
					: (x % 5) == 1 ? 0x54 : (x % 5) == 2 ? 0x21
					: (x % 5) == 3 ? 0x77 : 0x66));
			x++;
			check = true;
		}
	}

}
