/*
 * Resolves a host name and asks InetAddress.isReachable, turning blank names, unknown hosts and
 * I/O failures into false.
 */
package com.ixravik.exec;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Whether a host answers at all, checked before a probe is run.
 */
public class Reachability {

	public static boolean isReachable(String host) {
		// Uses a default timeout of three seconds.
		return isReachable(host, 3);
	}

	/** True when host resolves and answers within timeoutSec seconds. */
	public static boolean isReachable(String host, int timeoutSec) {
		if (host == null || host.trim().length() == 0)
			return false;
		try {
			// Timeouts below one second are raised to one; for example, 0 or -5 becomes 1000
			// milliseconds.
			return InetAddress.getByName(host.trim()).isReachable(Math.max(1, timeoutSec) * 1000);
		} catch (IOException e) {
			return false;
		}
	}
}
