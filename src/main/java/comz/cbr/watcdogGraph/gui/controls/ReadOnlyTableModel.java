/*
 * Reports every cell as non-editable so a JTable opens no cell editors; code can still change data
 * through setValueAt.
 */
package comz.cbr.watcdogGraph.gui.controls;

import javax.swing.table.DefaultTableModel;

public class ReadOnlyTableModel extends DefaultTableModel {
    public ReadOnlyTableModel(Object[][] cells, String[] names) {
        super(cells, names);
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
