/*
 * Keeps one process-wide map from test name to its observer Vector, created lazily under the class
 * lock; every access is synchronized.
 */
package com.ixravik.m.probe;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The observers (result views) registered for each test by name.
 */
public class ObserverRegistry {

	private static ObserverRegistry instance = null;
	private final Hashtable observers = new Hashtable();

	public static synchronized ObserverRegistry getInstance() {
		if (instance == null)
			instance = new ObserverRegistry();
		return instance;
	}

	public synchronized void register(String test, Vector list) {
		if (test != null)
			observers.put(test, list == null ? new Vector() : list);
	}

	/** The observers of test; never null. */
	public synchronized Vector getObservers(String test) {
		Vector v = test == null ? null : (Vector) observers.get(test);
		// A null or unknown test name yields a fresh empty Vector that is not stored, so adding to
		// it registers nothing.
		return v == null ? new Vector() : v;
	}
}
