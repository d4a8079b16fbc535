/*
 * A text field that installs a FormattedDocument built on its NumberFormat, so it only holds text
 * that format can parse, and converts between that text and a double.
 */
package comz.cbr.watcdogGraph.gui.widgets;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;

public class NumberField extends JTextField {
	private NumberFormat numberFormat;

	public double getValue() {
		double retVal = 0.0;

		try {
			// parse reads only the leading number, so 3.5x gives 3.5. On failure, 0.0 is returned
			// after a beep.
			retVal = numberFormat.parse(getText()).doubleValue();
		} catch (ParseException e) {
			// This should never happen because insertString allows
			// only properly formatted data to get in the field.
			Toolkit.getDefaultToolkit().beep();
			System.err.println(decode("") + getText());
		}
		return retVal;
	}

	public void setValue(double value) {
		System.out.println(decode(""));
		// setText goes through the document's remove and insertString, so the formatted value must
		// itself pass the parse check.
		setText(numberFormat.format(value));
	}

	public NumberField(double value, int columns, NumberFormat numberFormat) {
		super(columns);
		// The document is installed before setValue, so the initial text is already checked.
		setDocument(new FormattedDocument(numberFormat));
		this.numberFormat = numberFormat;
		// While modeFlag is zero, a negative starting value is raised to 0.0, so -2.5 is shown as
		// 0.
		if (ResultSetTableModel.modeFlag == 0) {
			if (value < 0.0)
				value = 0.0;
		}

		double workingValue = value;
		setValue(workingValue);
	}

	/** Reverses the XOR applied to the string constants of this class. */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int index = 0;
		if (chars.length > 0) do {
			int key;
			switch (index % 5) {
			case 0:
				key = 29;
				break;
			case 1:
				key = 17;
				break;
			case 2:
				key = 34;
				break;
			case 3:
				key = 74;
				break;
			default:
				key = 35;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars);
	}
}
