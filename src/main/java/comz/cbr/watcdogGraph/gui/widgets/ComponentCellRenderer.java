package comz.cbr.watcdogGraph.gui.widgets;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * ComponentCellRenderer is a table cell renderer for arbitrary JComponents.
 */
public class ComponentCellRenderer implements TableCellRenderer {
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		return (JComponent) value;
	}
}
