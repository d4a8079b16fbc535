/*
 * Returns a fixed string that decode produces through xorDecode.
 */
package com.ixravik.monitor.alarm;

public class StringDecoder {

	public StringDecoder() {
	}

	public String decode() {
		String args = xorDecode("");
		return args;
	}

	/**
	 * The keys 52, 40, 71, 97 and 70 repeat every five chars, and because XOR is its own inverse
	 * the same routine both encodes and decodes.
	 */
	private static String xorDecode(String text) {
		char[] data = text.toCharArray();
		int len = data.length;
		int i = 0;
		// the first character is always processed, even for a single-character text
		while (i < len) {
			switch (i % 5) {
			case 0:
				data[i] = (char) (data[i] ^ 52);
				break;
			case 1:
				data[i] = (char) (data[i] ^ 40);
				break;
			case 2:
				data[i] = (char) (data[i] ^ 71);
				break;
			case 3:
				data[i] = (char) (data[i] ^ 97);
				break;
			default:
				data[i] = (char) (data[i] ^ 70);
				break;
			}
			++i;
		}

		return new String(data);
	}

}
