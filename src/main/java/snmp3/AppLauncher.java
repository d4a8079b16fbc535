/*
 * Splits one decoded literal into a path part and a class-name part and prints both, one per line.
 */
package snmp3;

public class AppLauncher {

	public static void main(String[] args) {
		String args2 = decode("");
		// clsPath is the text before the last decoded separator; if the separator is absent,
		// lastIndexOf gives -1 and substring throws.
		String clsPath = args2.substring(0, args2.lastIndexOf(""));
		String cls = args2.substring(clsPath.lastIndexOf("") + 1,
				clsPath.length());
		System.out.println(clsPath);
		System.out.println(cls);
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
			case 0: key = 35; break;
			case 1: key = 117; break;
			case 2: key = 70; break;
			case 3: key = 9; break;
			default: key = 44; break;
			}
			chars[index] = (char) (c ^ key);
			index++;
		}
		return new String(chars);
	}
}
