/*
 * A JavaBeans property editor that maps the integers 0, 1 and 2 to display tags and to Java
 * initialization strings, kept in parallel arrays that share one index. getAsText and
 * getJavaInitializationString find the index of the current value, and setAsText does the reverse
 * lookup from a tag. All strings come from decodeString when the class initializes.
 */
package comz.cbr.print2;

import java.beans.PropertyEditorSupport;

public class IntTagEditor extends PropertyEditorSupport {

	private static String[] tags = {decodeString(""), 
		decodeString(""), decodeString("")};
	private static int[] values = {0,1,2};
	private static String[] javaInitStrings = {decodeString(""), decodeString(""), decodeString("")};

	public String[] getTags() {
		return tags;
	}
	public String getJavaInitializationString() {
		Object value = getValue();
		for (int i = 0; i < values.length; i++) {
			// A value that equals none of 0, 1 or 2 falls through and returns null.
			if (value.equals(new Integer(values[i]))) return javaInitStrings[i];
		}
		return null;
	}
	public String getAsText() {
		Object value = getValue();
		for (int i = 0; i < values.length; i++) {
			if (value.equals(new Integer(values[i]))) return tags[i];
		}
		return null;
	}
	public void setAsText(String text) throws IllegalArgumentException {
		for (int i = 0; i < tags.length; i++) {
			if (text.equals(tags[i])) {
				setValue(new Integer(values[i]));
				return;
			}
		}
		// Text that matches no tag is rejected here, and the current value is left as it was.
		throw new IllegalArgumentException();
	}

	private static String decodeString(String s) {
		char[] ca = s.toCharArray();
		int i = 0, n = ca.length;
		// XOR each character with a key cycling over five values
		while (i<n) {
			// The key for each character depends on its index modulo 5, so index 7 uses 35.
			// Applying XOR twice gives back the input.
			switch (i%5) {
				case 0: ca[i] ^= 86;break;
				case 1: ca[i] ^= 87;break;
				case 2: ca[i] ^= 35;break;
				case 3: ca[i] ^= 90;break;
				default: ca[i] ^= 26;
			}
			i++;
		}
		return new String(ca);
	}
}
