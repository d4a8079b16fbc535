package com.ixravik.card.file;

import java.io.Serializable;

/**
 * Key identifying a file.
 */
public class FileKey implements Serializable {
	byte[] value = null;

	/**
	 * Constructs a file key object with supplied value.
	 */
	public FileKey(byte[] theValue) {
		value = new byte[theValue.length];
		System.arraycopy(theValue, 0, value, 0, theValue.length);
	}

	/**
	 * Gets the key's value.
	 */
	public byte[] getValue() {
		return value;
	}

	/**
	 * Constructs a string-encoding (not encrypting) of the key from its
	 * value.
	 */
	public Object asKey() {
		return keyOf(value);
	}

	/**
	 * Constructs a string encoding (not encrypting) of the supplied value.
	 */
	public static Object keyOf(byte[] in) {
		return new String(in);
	}
}
