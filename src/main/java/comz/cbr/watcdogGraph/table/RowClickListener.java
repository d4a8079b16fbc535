/*
 * Mouse listener for a DataTable. On a double click, it reads the first six columns of the
 * selected row as strings and opens a QueryDialog filled with them in that order: name, date,
 * type, description, email, telephone.
 */
package comz.cbr.watcdogGraph.table;

import comz.cbr.watcdogGraph.gui.dialogs.QueryDialog;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

class RowClickListener implements MouseListener {
	

	
	 DataTable table = null;
	private final DataTable owner;
	
	public RowClickListener(DataTable owner, DataTable table) {
        this.owner = owner;
		this.table = table;
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
		boolean altFlag = ListTableModel.altFlag;
		
		// getSelectedRow returns -1 when no row is selected, and getValueAt rejects that index. A
		// null cell fails on toString, and the table needs at least six columns. When altFlag is
		// set, no dialog opens.
		if (!altFlag && e.getClickCount() == 2) {
			int selectedRow = table.getSelectedRow();

			String name = table.getValueAt(selectedRow, 0).toString();
			String date = table.getValueAt(selectedRow, 1).toString();
			String type = table.getValueAt(selectedRow, 2).toString();
			String desc = table.getValueAt(selectedRow, 3).toString();
			String email = table.getValueAt(selectedRow, 4).toString();
			String tel = table.getValueAt(selectedRow, 5).toString();
			
			Vector v = new Vector();
			v.addElement(name);
			v.addElement(date);
			v.addElement(type);
			v.addElement(desc);
			v.addElement(email);
			v.addElement(tel);
				
			
			QueryDialog dl = new QueryDialog();
			dl.populateFields(v);
			dl.display();
		}//end if
		
		if (e.getClickCount() == (altFlag ? 2 : 1)) {
			int selectedRow = table.getSelectedRow();
		}//ends if;

	}//ends mouse click

	

}//end class
