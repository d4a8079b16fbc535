/*
 * Writes a HashMap to a file with Java object serialization and reads it back. Each call opens and
 * closes its own stream.
 */
package com.ixravik.io.xml;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * Keeps the scheduler's maps (tests, alarms, thresholds, ...) in files.
 */
public class XmlStore {

	/** The map stored in file, or null when there is none. */
	public static HashMap loadMap(String file) {
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				return (HashMap) in.readObject();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// Missing, unreadable or truncated files all give null, as do unknown classes, so
			// callers cannot tell these cases apart; a file holding something other than a HashMap
			// throws ClassCastException instead.
			return null;
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	public static void saveMap(HashMap map, String file) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			try {
				out.writeObject(map);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			System.err.println("cannot save " + file + ": " + e);
		}
	}
}
