/*
 * Runs one SNMP get from the constructor: a context for a decoded host on UDP port 161, an
 * SnmpGetter with two decoded arguments, and a printout of its result after a decoded prefix.
 */
package snmp3;

import app.snmp.SnmpGetter;

import uk.co.westhawk.snmp.stack.SnmpContext;

public class SnmpGetDemo {

	public SnmpGetDemo() {

		try {
			SnmpGetter sf = new SnmpGetter(new SnmpContext(decode(""),161), decode(""), decode(""));
			System.out.println(decode("") + sf.getResult().toString());
		} catch (Exception ex) {
			// A failed lookup, or a null from getResult, ends here with only a stack trace.
			ex.printStackTrace();
		}
	}

	public static void main(String[] args) {
		new SnmpGetDemo();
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
			case 0: key = 26; break;
			case 1: key = 88; break;
			case 2: key = 5; break;
			case 3: key = 24; break;
			default: key = 65; break;
			}
			chars[index] = (char) (c ^ key);
			index++;
		}
		return new String(chars);
	}
}
