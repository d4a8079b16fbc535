/*
 * Passes one argument to a named method through a ComDispatchClient and returns the client's
 * string result.
 */
package com.ixravik.host.exec;

import com.ixravik.snmp3.ComDispatchClient;

/**
 * Calls one method of the monitor's COM helper with one argument, for the
 * COM-based tests; the call goes through ComDispatchClient.
 */
public class ComInvoker {

	private final ComDispatchClient client = new ComDispatchClient();

	public String invokeComMethod(String arg, String method) {
		// The client takes the method first and the argument second, the reverse of this method's
		// parameters.
		return client.callMethodWithArg(method, arg);
	}
}
