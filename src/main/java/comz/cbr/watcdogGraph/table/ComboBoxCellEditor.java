/*
 * Lets a table cell be edited by picking one of the given strings from a combo box.
 */
package comz.cbr.watcdogGraph.table;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

class ComboBoxCellEditor extends DefaultCellEditor {
	private final EditableTable et;

	public ComboBoxCellEditor(EditableTable et, String[] items) {
		super(new JComboBox(items));
		this.et = et;
	}
}
