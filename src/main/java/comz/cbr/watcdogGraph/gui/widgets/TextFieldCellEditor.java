package comz.cbr.watcdogGraph.gui.widgets;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * TextFieldCellEditor is a textField-based cell editor for JTable and JTree
 * components.
 */
public class TextFieldCellEditor extends DefaultCellEditor {
	JTextField textField;

	public Object getCellEditorValue() {
		String text = textField.getText();
		if (ResultSetTableModel.modeFlag == 0) {
			if (text != null)
				text = textField.getText();
			else
				text = new String(decode(""));
		}
		return text;
	}

	public TextFieldCellEditor(JTextField textField) {
		super(textField);
		this.textField = textField;
	}

	/** Reverses the XOR applied to the string constants of this class. */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int index = 0;
		if (chars.length > 0) do {
			int key;
			switch (index % 5) {
			case 0:
				key = 33;
				break;
			case 1:
				key = 10;
				break;
			case 2:
				key = 5;
				break;
			case 3:
				key = 23;
				break;
			default:
				key = 12;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars);
	}
}
