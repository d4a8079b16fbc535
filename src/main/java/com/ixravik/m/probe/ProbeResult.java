/*
 * Holds the values of one probe result as public mutable fields. At creation the label is null,
 * the count is 0 and every other number is -1.
 */
package com.ixravik.m.probe;

/**
 * Holds one Result Set
 * 
 */
public class ProbeResult {
	public String label = null;

	public int state = 0;

	public int errorCode = 0;

	public int retryCount = 0;

	public int minValue = 0;

	public int maxValue = 0;

	public int lastValue = 0;

	public int count = 0;

	public String toString() {
		// The text comes from a fixed literal, so it does not reflect any field.
		return decode("");
	}
	
	/**
	 * The constructor overrides the zero initializers above, so those values never remain after
	 * construction.
	 */
	public ProbeResult(){
		 state = -1;
		 errorCode = -1;
		 retryCount = -1;
		 minValue = -1;
		 maxValue = -1;
		 lastValue = -1;
		 count = 0;
	}

	// XORs each character with a key that repeats every five positions
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 92;
				break;
			case 1:
				key = 84;
				break;
			case 2:
				key = 77;
				break;
			case 3:
				key = 94;
				break;
			default:
				key = 93;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
 }
