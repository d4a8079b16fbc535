/*
 * Draws a cell as a combo box that lists the given items, with the cell's value selected.
 */
package comz.cbr.watcdogGraph.table;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class ComboBoxRenderer extends JComboBox implements TableCellRenderer {
	private final EditableTable et;

	public ComboBoxRenderer(EditableTable et, String[] items) {
		super(items);
		this.et = et;
	}

	/**
	 * A single combo box is reused for every cell: it is set to that cell's value and returned, so
	 * isSelected and hasFocus do not change how it looks.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		setSelectedItem(value);
		return this;
	}
}
