/*
 * Accepts an edit only if the whole text it would produce still parses with the given Format.
 * Otherwise it beeps and prints the rejected text to standard error. insertString and remove each
 * rebuild the candidate text from the current content plus the change, try the parse, and only
 * then hand the edit to PlainDocument. remove does nothing while NumberField.flag is set.
 */
package com.ixravik.gui.editor;

import java.awt.Toolkit;
import java.text.Format;
import java.text.ParseException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FormatFilterDocument extends PlainDocument {

	public Format getFormat() {
		return format;
	}

	public void insertString(int offset, String string, AttributeSet attributes)
			throws BadLocationException {
		// Builds the candidate text first: with content "12", offset 1 and inserted "5", the text
		// parsed is "1" + "5" + "2" = "152", and the document is untouched unless that parse
		// succeeds.
		String str = getText(0, getLength());
		String preStr = str.substring(0, offset);
		String postStr = str.substring(offset, str.length());
		String result = preStr + string + postStr;
		try {
			// Format.parseObject(String) only needs a parsable beginning, so text with trailing
			// characters after a valid prefix is not rejected here.
			format.parseObject(result);
			super.insertString(offset, string, attributes);
		} catch (ParseException e) {
			Toolkit.getDefaultToolkit().beep();
			System.err.println(decode("") + result);
		}
	}

	public void remove(int offset, int length) throws BadLocationException {
		String str = getText(0, getLength());
		String preStr = str.substring(0, offset);
		// With content "152", offset 1 and length 1, the candidate is "1" + "2" = "12".
		String postStr = str.substring(length + offset, str.length());
		String result = preStr + postStr;
		try {
			if (!NumberField.flag) {
				// An empty result skips the parse, so clearing the whole field is accepted even
				// though an empty string would not parse.
				if (result.length() != 0)
					format.parseObject(result);
				super.remove(offset, length);
			}
		} catch (ParseException e) {
			Toolkit.getDefaultToolkit().beep();
			System.err.println(decode("") + result);
		}
	}

	/**
	 * The format must be non-null, because both edit methods call it on every change.
	 */
	public FormatFilterDocument(Format format) {
		this.format = format;
	}

	private Format format;

	// Reverses the XOR obfuscation applied to string literals
	private static String decode(String s) {
		// Each character is XORed with one of five keys chosen by its index modulo 5; index 7
		// gives 7 % 5 = 2, the third key. Since XOR undoes itself, running the method twice
		// returns the input.
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 113;
				break;
			case 1:
				key = 79;
				break;
			case 2:
				key = 34;
				break;
			case 3:
				key = 25;
				break;
			default:
				key = 86;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}

}
