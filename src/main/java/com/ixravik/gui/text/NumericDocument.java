/*
 * Filtered document for small non-negative whole numbers. It is capped at five characters and uses
 * a character set built by unscramble. An ordinary insertion is accepted only if the text it would
 * produce parses as an int no larger than MAX_NUMBER. Unparsable or oversized results beep and are
 * dropped. The FilteredDocument length and character checks then run on whatever is passed up.
 */
package com.ixravik.gui.text;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class NumericDocument extends FilteredDocument {
	public static final int MAX_NUMBER = 0xFFFF;
	
	public NumericDocument () { super (5, unscramble ("")); }
	public void insertString (final int offset, String string, final AttributeSet attributes) throws BadLocationException {
		boolean flag = branchSwitch;
		int pos = string.length ();
		if (!flag) {
			// An empty insertion is silently ignored in the normal path.
			if ((0) == (pos)) return;
			pos = getLength ();
		}
		int separator = string.indexOf ("");
		if (!flag) {
			separator = (separator != -1) ? 1 : 0;
			// a separator may only be entered alone into an empty document
			if ((separator != 0) && ((string.length () > 1) || (pos != 0))) { Toolkit.getDefaultToolkit ().beep (); return; }
		}
		if (separator != 0) {
			super.insertString (offset, string, attributes);
			if (!flag) return;
		}
		try {
			String text = getText (0, pos);
			// The candidate text splices the new string in at offset; with "655" present, offset 3
			// and "36", it parses as 65536, above 65535, so it is refused. A NumberFormatException
			// or an out-of-range substring lands in the same catch.
			int testing = Integer.parseInt (((text.substring (0, offset)) + string) + (text.substring (offset)));
			if (testing > MAX_NUMBER) throw new Exception ();
		} catch (Exception e) { Toolkit.getDefaultToolkit ().beep (); return; }
		// The parent then applies its own five-character limit and allowed-character check.
		super.insertString (offset, string, attributes);
	}

	// XORs each character with a five-value rolling key
	private static String unscramble (String scrambled) {
		char[] chars = scrambled.toCharArray ();
		int length = chars.length;
		int index = 0;
		while (index < length) {
			int key;
			switch (index % 5) {
				case 0: key = 100; break;
				case 1: key = 80; break;
				case 2: key = 84; break;
				case 3: key = 55; break;
				default: key = 17; break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index ++;
		}
		return new String (chars);
	}
}
