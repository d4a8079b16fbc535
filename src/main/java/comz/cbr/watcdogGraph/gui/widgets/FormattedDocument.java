/*
 * A plain text document that accepts an edit only when the text it would produce still parses with
 * the given java.text.Format. A rejected edit beeps, prints the proposed text to standard error
 * and leaves the document unchanged. insertString and remove each rebuild the whole would-be text
 * before deciding.
 */
package comz.cbr.watcdogGraph.gui.widgets;

import java.awt.Toolkit;
import java.text.Format;
import java.text.ParseException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FormattedDocument extends PlainDocument {

	private Format format;

	public Format getFormat() {
		return format;
	}

	public void insertString(int offs, String str, AttributeSet a)
			throws BadLocationException {

		String currentText = getText(0, getLength());
		String beforeOffset = currentText.substring(0, offs);
		String afterOffset = currentText.substring(offs,
				currentText.length());
		// Inserting 3 at offset 1 into 12 gives 132, and that whole string is what gets parsed.
		String proposedResult = beforeOffset + str + afterOffset;

		try {
			// parseObject(String) throws ParseException only when no leading part parses, so with
			// a NumberFormat the text 12a is accepted; the parsed value itself is discarded.
			format.parseObject(proposedResult);
			super.insertString(offs, str, a);
		} catch (ParseException e) {
			Toolkit.getDefaultToolkit().beep();
			System.err.println(decode("")
					+ proposedResult);
		}
	}

	public void remove(int offs, int length) throws BadLocationException {
		String currentText = getText(0, getLength());
		String beforeOffset = currentText.substring(0, offs);
		// length + offs is the end of the removed range: removing 2 characters at offset 1 from
		// 1234 leaves 14.
		String afterOffset = currentText.substring(length + offs,
				currentText.length());
		String proposedResult = beforeOffset + afterOffset;

		try {
			// Nothing is removed while modeFlag is nonzero.
			if (ResultSetTableModel.modeFlag == 0) {
				// An empty result skips parsing, so the field can always be cleared completely,
				// while insertString has no such exemption.
				if (proposedResult.length() != 0)
					format.parseObject(proposedResult);
				super.remove(offs, length);
			}
		} catch (ParseException e) {
			Toolkit.getDefaultToolkit().beep();
			System.err.println(decode("") + proposedResult);
		}
	}

	public FormattedDocument(Format format) {
		this.format = format;
	}

	/** Reverses the XOR applied to the string constants of this class. */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int index = 0;
		if (chars.length > 0) do {
			int key;
			switch (index % 5) {
			case 0:
				key = 86;
				break;
			case 1:
				key = 25;
				break;
			case 2:
				key = 7;
				break;
			case 3:
				key = 1;
				break;
			default:
				key = 45;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars);
	}
}
