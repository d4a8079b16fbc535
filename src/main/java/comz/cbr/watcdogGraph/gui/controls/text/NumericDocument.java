/*
 * A FilteredDocument for numeric input with a five-character cap. It also rejects any edit whose
 * resulting text fails to parse as an int no greater than MAX_VALUE. insertString splices the new
 * string into the current text at the offset and test-parses the result before committing.
 * Failures beep and leave the document unchanged, and a passing insert still goes through the
 * parent's length and character checks.
 */
package comz.cbr.watcdogGraph.gui.controls.text;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class NumericDocument extends FilteredDocument
{
	public NumericDocument()
	{
		// The allowed characters come from decodeString, so the base filter applies its own
		// character check on top of the numeric one.
		super(5, decodeString(""));
	}

	@Override
	public void insertString(int offset, String string, AttributeSet attributeSet)
			throws BadLocationException
	{
		boolean active = instanceCount != 0;

		int len = string.length();

		if (!active)
		{
			// An empty insert does nothing, and len then becomes the current document length for
			// the getText call below.
			if (len == 0) return;

			len = getLength();
		}

		int tokenFound = string.indexOf("");
		if (!active) tokenFound = tokenFound != -1 ? 1 : 0;

		// A string holding the searched token is accepted only as a single character into an empty
		// document, and it skips the numeric check.
		if (!active && tokenFound != 0)
		{
			if (string.length() > 1)
			{
				Toolkit.getDefaultToolkit().beep();
				return;
			}

			if (len != 0)
			{
				Toolkit.getDefaultToolkit().beep();
				return;
			}
		}

		if (tokenFound != 0)
		{
			super.insertString(offset, string, attributeSet);
			if (!active) return;
		}

		try
		{
			String data = getText(0, len);
			// For example, existing text 123 with offset 1 and string 9 gives 1923, which passes
			// because it is at most 65535.
			String newData = data.substring(0, offset) + string + data.substring(offset);

			// A parse failure and a value over MAX_VALUE both end in the catch, so both beep.
			if (Integer.parseInt(newData) > MAX_VALUE) throw new Exception();
		}
		catch (Exception e)
		{
			Toolkit.getDefaultToolkit().beep();
			return;
		}

		// The parent insertString then applies the length cap and the character filter.
		super.insertString(offset, string, attributeSet);
	}

	public static final int MAX_VALUE = 65535;

	/**
	 * XORs each char with one of five fixed keys, chosen by the char's index modulo 5. The length
	 * check keeps the do-while from touching index 0 of an empty array.
	 */
	private static String decodeString(String value)
	{
		char[] chars = value.toCharArray();
		int i = 0;

		if (chars.length > 0) do
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 8;
					break;
				case 1:
					key = 109;
					break;
				case 2:
					key = 62;
					break;
				case 3:
					key = 10;
					break;
				default:
					key = 13;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			++i;
		}
		while (i < chars.length);

		return new String(chars);
	}
}
