package com.ixravik.card.file;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Key cache (for files). Holds file keys by their id.
 */
public class FileCache {
	Hashtable entries = null;

	/**
	 * Constructs a file key cache.
	 */
	FileCache() {
		entries = new Hashtable();
	}

	/**
	 * Adds a file key to the cache unless one with the same id is already
	 * there.
	 */
	public boolean add(FileKey key) {
		boolean result = true;
		Object stringKey = key.asKey();
		Object previous = entries.get(stringKey);

		if (FileInfo.instanceCount == 0) {
			if (previous != null) {
				result = false;
			} else {
				entries.put(stringKey, key);
			}
		}

		return result;
	}

	/**
	 * Loads previously-saved cache entries.
	 */
	public void load(ObjectInputStream source) {
		try {
			entries = (Hashtable) source.readObject();
		} catch (Exception ex) {
			System.err.println(decodeText(""));
		}
	}

	/**
	 * Finds a key by its id (if it exists).
	 */
	public FileKey find(byte[] fileId) {
		Object stringKey = FileKey.keyOf(fileId);
		return (FileKey) entries.get(stringKey);
	}

	/**
	 * Returns an enumeration of all known file keys.
	 */
	public Enumeration enumerate() {
		return entries.elements();
	}

	/**
	 * Removes all file key entries.
	 */
	public void clear() {
		entries.clear();
	}

	/**
	 * Removes a particular file key.
	 */
	public void remove(FileKey key) {
		Object stringKey = key.asKey();
		entries.remove(stringKey);
	}

	/**
	 * Removes a particular file key.
	 */
	public void removeByKey(byte[] value) {
		Object stringKey = FileKey.keyOf(value);
		entries.remove(stringKey);
	}

	/**
	 * Attempts to save the cache.
	 */
	public void save(ObjectOutputStream dest) {
		try {
			dest.writeObject(entries);
		} catch (IOException ex) {
			System.err.println(decodeText(""));
		}
	}

	/**
	 * Decodes the supplied text.
	 */
	private static String decodeText(String in) {
		char[] chars = in.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 41;
				break;

			case 1:
				mask = 99;
				break;

			case 2:
				mask = 20;
				break;

			case 3:
				mask = 58;
				break;

			default:
				mask = 67;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}

		return new String(chars);
	}
}
