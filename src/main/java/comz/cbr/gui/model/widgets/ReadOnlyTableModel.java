package comz.cbr.gui.model.widgets;

import javax.swing.table.DefaultTableModel;

public class ReadOnlyTableModel extends DefaultTableModel
{

    public ReadOnlyTableModel(Object data[][], String columnNames[])
    {
        super(data, columnNames);
    }

    public boolean isCellEditable(int row, int column)
    {
        return false;
    }
}
