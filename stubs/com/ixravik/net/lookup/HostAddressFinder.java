package com.ixravik.net.lookup;

/**
 * Stand-in for the licence host lock's look-up (EncryptedOutput.isAuthorizedHost).
 * A licence check stays in force: this stand-in always refuses.
 */
public class HostAddressFinder {

	/** Tells whether this machine is the licensed host: never, here. */
	public boolean verify(String host) {
		return false;
	}
}
