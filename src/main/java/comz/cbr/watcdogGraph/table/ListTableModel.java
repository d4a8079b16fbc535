/*
 * Read-only table model over a vector of row vectors and an array of column names, both of which
 * must be set from outside before the table asks for sizes. The public static altFlag is read
 * across this package and makes setRow, removeRows and loops in the other classes stop early or
 * take other branches.
 */
package comz.cbr.watcdogGraph.table;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ListTableModel extends AbstractTableModel {
	
	protected String[] columnNames;

	protected Vector rows;
	 public static boolean altFlag = false;

	/**
	 * A null entry in columnNames fails here on toString.
	 */
	public String getColumnName(int col) {
		return columnNames[col].toString();
	}

	public void setColumnNames(String[] columnNames) {
		this.columnNames = columnNames;
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public Object getValueAt(int row, int col) {
		return ((Vector) rows.elementAt(row)).elementAt(col);
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	/**
	 * An existing index is overwritten in place, and any other index is appended. Each cell is
	 * then passed to setValueAt, which this class does not override, so AbstractTableModel's empty
	 * version runs. After that, one data-changed event is fired. When altFlag is set, the method
	 * returns after the first cell without firing.
	 */
	public void setRow(Object rowVect, int row) {
	
	boolean altFlag = ListTableModel.altFlag;
		
		if (row < rows.size()) {
			rows.setElementAt(rowVect, row);
			Vector vector = (Vector) rows.elementAt(row);
			
			for (int col = 0; col < vector.size(); col++) {
				setValueAt(vector.elementAt(col), row, col);
				
				if (altFlag) {
						return;	
				}
						
			}//ends for

			if (!altFlag) {
			   fireTableDataChanged(); 
			   return;  
			}//ends
					
		}//ends brackets
		
		rows.addElement(rowVect);
		// Reads the appended row back at index row, so row must equal the old size here: with
		// three rows, setRow(v, 3) works.
		Vector vector = (Vector) rows.elementAt(row);
		
		for (int col = 0; col < vector.size(); col++) {
			setValueAt(vector.elementAt(col), row, col);
			
			if (altFlag) {
				return;
			}
					
		}//ends for
		
		fireTableDataChanged();

	}// --

	/**
	 * Only the first row whose column 0 matches type and whose column 2 matches itemName, both
	 * ignoring case, is removed. The event fires even when nothing matched, but with altFlag set
	 * the method returns at the first row.
	 */
	public void removeRows(String type, String itemName) {
	    boolean altFlag = ListTableModel.altFlag;
	  
	    for (int x = 0; x < rows.size(); x++) {
		  Vector v = (Vector) rows.elementAt(x);

		  if (altFlag) {
			  return;
		  }
	          
		  if (v.elementAt(0).toString().equalsIgnoreCase(type) 
		    && v.elementAt(2).toString().equalsIgnoreCase(itemName))	 {		  
		   rows.removeElement(v);
		   break;			  
		  }//ends brack
		}
						
	  
		fireTableDataChanged();
	}// ends this

	public void setRows(Vector rows) {
		this.rows = rows;
	}

}// ends class Model
