/*
 * Holds two static strings, A and B; each getter returns the cached value or, while it is null, a
 * decoded default.
 */
package snmp3;

public class Settings {
	static String cachedA = null;

	static String cachedB = null;

	public static String getA() {
		String value = cachedA;
		// The default is substituted only when SubtreeWalker.walkFlag is false; with the flag set,
		// the cached value is returned as is, even null.
		if (!SubtreeWalker.walkFlag) {
			if (value == null) {
				return decode("");
			}
			value = cachedA;
		}
		return value;
	}

	public static void setA(String a) {
		cachedA = a;
	}

	public static String getB() {
		String value = cachedB;
		if (!SubtreeWalker.walkFlag) {
			if (value == null) {
				return decode("");
			}
			value = cachedB;
		}
		return value;
	}

	/** Reverses the XOR encoding of a string literal. */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int length = chars.length;
		int index = 0;
		while (index < length) {
			char c = chars[index];
			int key;
			switch (index % 5) {
			case 0: key = 83; break;
			case 1: key = 44; break;
			case 2: key = 17; break;
			case 3: key = 8; break;
			default: key = 34; break;
			}
			chars[index] = (char) (c ^ key);
			index++;
		}
		return new String(chars);
	}
}
