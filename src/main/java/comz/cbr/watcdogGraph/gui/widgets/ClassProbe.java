/*
 * Tries once, when the class is first initialized, to load a class by name, and exposes the
 * outcome through isAvailable. The private constructor means only the static members are used.
 */
package comz.cbr.watcdogGraph.gui.widgets;

import java.io.Serializable;

/**
 * Records whether a class could be loaded.
 */

public final class ClassProbe implements Serializable {
	static final long serialVersionUID = -2681236812537091714L;
	private static boolean available = true;
	static {
		try {
			Class c = Class.forName(decode(""));
			if (c == null)
				available = false;
		} catch (Throwable t) {
			// Any Throwable from the lookup, linkage errors included, counts as not available, so
			// the lookup itself never makes this class fail to initialize.
			available = false;
		}
	}

	public static boolean isAvailable() {
		return available;
	}

	private ClassProbe() {
	}

	/** Reverses the XOR applied to the string constants of this class. */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int index = 0;
		if (chars.length > 0) do {
			int key;
			switch (index % 5) {
			case 0:
				key = 9;
				break;
			case 1:
				key = 51;
				break;
			case 2:
				key = 11;
				break;
			case 3:
				key = 55;
				break;
			default:
				key = 43;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars);
	}
}
