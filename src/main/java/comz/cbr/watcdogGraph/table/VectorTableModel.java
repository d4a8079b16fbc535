/*
 * Mutable table model whose rows are a Vector of row Vectors and whose headers are a Vector.
 * resizeRows pads or trims touched rows to the column count so that cells can be read and written
 * by index. The constructors all lead to setData. Row inserts, deletions, resizes, range rotations
 * and column changes each fire a matching TableModelEvent so that attached tables refresh. Many
 * methods read ListTableModel.altFlag and, when it is set, cut loops short or skip branches.
 */
package comz.cbr.watcdogGraph.table;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class VectorTableModel extends AbstractTableModel {
	protected Vector rows;

	protected Vector columns;

	public VectorTableModel() {
		this(0, 0);
	}

	/**
	 * setSize makes the elements real nulls rather than spare capacity, so createVector(3) has
	 * size 3 and those rows are counted.
	 */
	private static Vector createVector(int size) {
		Vector v;
		v = new Vector(size);
		v.setSize(size);
		return v;
	}

	/**
	 * Unnamed columns fall back to AbstractTableModel's letter headers, so nColumns = 2 gives "A"
	 * and "B".
	 */
	public VectorTableModel(int nRows, int nColumns) {
		this(createVector(nColumns), nRows);
	}

	public VectorTableModel(Vector columns, int nRows) {
		setData(createVector(nRows), columns);
	}

	public VectorTableModel(Object[] columns, int nRows) {
		this(toVector(columns), nRows);
	}

	public VectorTableModel(Vector rows, Vector columns) {
		setData(rows, columns);
	}

	public VectorTableModel(Object[][] rows, Object[] columns) {
		setData(rows, columns);
	}

	public Vector getRows() {
		return rows;
	}

	/**
	 * When altFlag is clear, a null argument becomes a new empty vector so that later size() calls
	 * work. When altFlag is set, the argument is returned unchanged, null included.
	 */
	private static Vector nonNull(Vector v) {
	  boolean altFlag = ListTableModel.altFlag;
	  Vector result = null;
		
	  if (altFlag) {
		if (v != null)
			result = v;
		
		return result;
	  }
	  //Else
	  result = v;
	  
	  if (result == null) 
		result = new Vector();
	  
	  return result;
	    

	}

	/**
	 * Resizing all rows turns the null placeholders from createVector into vectors sized to the
	 * column count before the structure event fires.
	 */
	public void setData(Vector rows, Vector columns) {
		this.rows = nonNull(rows);
		this.columns = nonNull(columns);

		resizeRows(0, getRowCount());
		fireTableStructureChanged();
	}

	public void setData(Object[][] rows, Object[] columns) {
		setData(toVectorRows(rows), toVector(columns));
	}

	public void forwardChange(TableModelEvent e) {
		fireTableChanged(e);
	}

	/**
	 * Over the range [start, end), a null row is replaced by an empty Vector, and each row is then
	 * set to the column count, which drops extra cells and fills missing ones with null. When
	 * altFlag is set, nulls are not replaced and only the first row in the range is handled.
	 */
	private void resizeRows(int start, int end) {
		boolean altFlag = ListTableModel.altFlag;

		rows.setSize(getRowCount());
		
		for (int i = start; i < end; i++) {
			Object o = rows.elementAt(i);

			if (!altFlag) {
						
			if (o == null) {
				rows.setElementAt(new Vector(), i);
			}

			o = rows.elementAt(i);
  
			}// ends bracket

			((Vector) o).setSize(getColumnCount());

			if (altFlag) {
			 break;
			}

		}//ends for

	}//ends resized rows

	public void updateRows(TableModelEvent e) {
		// The event's last row is inclusive, hence the +1 for the exclusive end.
		resizeRows(e.getFirstRow(), e.getLastRow() + 1);
		fireTableChanged(e);
	}

	public void relayChange(TableModelEvent e) {
		fireTableChanged(e);
	}

	/**
	 * When altFlag is clear, an equal count returns at once. Shrinking truncates the vector and
	 * reports the dropped rows, so going from 5 to 3 deletes rows 3 through 4. Growing pads with
	 * nulls, which resizeRows turns into sized rows before the insertion event, so going from 3 to
	 * 5 inserts rows 3 through 4. When altFlag is set, the vector's length is not changed here.
	 */
	public void resizeTo(int newRowCount) {
	    boolean altFlag = ListTableModel.altFlag;

	    int rowCount = getRowCount();
	    
	    if (!altFlag) {
	    	if (rowCount == newRowCount)
				return;
			
	    	rows.setSize(newRowCount);

	    	if (newRowCount <= rowCount) {
				fireTableRowsDeleted(newRowCount, rowCount - 1);
	    		return;
	    	}
	    } else if (rowCount <= newRowCount) {
			fireTableRowsDeleted(newRowCount, rowCount - 1);
	    }//ends brac

	    resizeRows(rowCount, newRowCount);
	    fireTableRowsInserted(rowCount, newRowCount - 1);
	}

	public void setRowCount(int nRows) {
		resizeTo(nRows);
	}

	public void addRow(Vector row) {
		insertRow(getRowCount(), row);
	}

	public void addRow(Object[] row) {
		addRow(toVector(row));
	}

	/**
	 * Later rows shift down by one, and only the new row is resized. A row equal to getRowCount
	 * appends.
	 */
	public void insertRow(int row, Vector newRow) {
		rows.insertElementAt(newRow, row);
		resizeRows(row, row + 1);
		fireTableRowsInserted(row, row);
	}

	public void insertRow(int row, Object[] newRow) {
		insertRow(row, toVector(newRow));
	}

	/**
	 * Euclid's algorithm by recursion: gcd(12, 8) becomes gcd(8, 4), then gcd(4, 0), which returns
	 * 4.
	 */
	private static int gcd(int i, int j) {
	    boolean altFlag = ListTableModel.altFlag;
	  
	    int x = 0;
	    
	    if (altFlag) {
			x = i % j;
	    	return gcd(j, x);
	    	
	    }
	    
	    if (!altFlag) {
	    	if (j == 0) 
				return i;
	    	
	    	x = i % j;
	    	return gcd(j, x);	
	    	
	    }

	    return x;
	}

	/**
	 * Rotates the range [a, b) right by shift in place, following gcd(size, r) cycles without a
	 * second array. With a = 0, b = 4 and shift = 1, r is 3, there is one cycle, and [v0, v1, v2,
	 * v3] becomes [v3, v0, v1, v2]. When altFlag is set, it stops after the first move.
	 */
	private static void rotate(Vector v, int a, int b, int shift) {
        boolean altFlag = ListTableModel.altFlag;
        
        int temp =0;
        
        int size = b - a;
		
	    int r = size - shift;
		
	    int g = gcd(size, r);
		
	    for (int i = 0; i < g; i++) {
			temp = i;
			
			Object tmp = v.elementAt(a + i);
			
			for (int j = (i + r) % size; j != i; j = (j + r) % size) {
			  v.setElementAt(v.elementAt(a + j), a + temp);
			  temp = j;
			
				if (altFlag) {
				  return;
				}
				
			}//ends for

			v.setElementAt(tmp, a + temp);

			if (altFlag) {
				return;
			}
				
				
	    }//ends for
	    
		
	}//ends this

	/**
	 * Moves the block of rows from oldStart through start so that it begins at end, by rotating
	 * the smallest range that covers both spots. With five rows, updateRange(1, 2, 3) gives an
	 * offset of 2 and rotates rows 1 through 4, which yields [r0, r3, r4, r1, r2]. When altFlag is
	 * set, firstRow is taken as the offset itself.
	 */
	public void updateRange(int oldStart, int start, int end) {
		boolean altFlag = ListTableModel.altFlag;
		
		int offset = end - oldStart;
		int firstRow;
		int lastRow;
		
		if (!altFlag) {
			if (offset < 0) {
				firstRow = end;
				lastRow = start;
			} else {
				firstRow = oldStart;
				lastRow = end + start - oldStart;
			}
		} else {
			firstRow = offset;
			lastRow = end + start - oldStart;
		}//brac
	
		rotate(rows, firstRow, lastRow + 1, offset);
		fireTableRowsUpdated(firstRow, lastRow);
	}

	public void removeRow(int row) {
		rows.removeElementAt(row);
		fireTableRowsDeleted(row, row);
	}

	/**
	 * Keeps the current rows and installs the argument as the header vector, so every row is
	 * resized to the argument's length.
	 */
	public void replaceRows(Vector newRows) {
		setData(rows, newRows);
	}

	public void replaceRowsArray(Object[] rows) {
		replaceRows(toVector(rows));
	}

	/**
	 * Truncating drops trailing headers and cells, while padding adds null headers that show as
	 * letter names and null cells.
	 */
	public void setColumnCount(int nColumns) {
		columns.setSize(nColumns);
		resizeRows(0, getRowCount());
		fireTableStructureChanged();
	}

	public void addColumn(Object columnName) {
		addColumn(columnName, (Vector) null);
	}

	/**
	 * When altFlag is clear, the header is appended first. If cells are given, the row vector
	 * grows to at least their count, all rows are sized to the new column count, and cell i goes
	 * into the last column of row i. For example, with 2 rows and 3 cells, a third row appears
	 * whose other cells are null, and rows past the cell count keep null in the new column. When
	 * altFlag is set, only the rows are resized.
	 */
	public void addColumn(Object columnName, Vector newCells) {
		boolean altFlag = ListTableModel.altFlag;
		VectorTableModel vtm = this;
		
		int columnIndex =0;
		int itemOffset = 1;
		int lastItem = 0;
		int lastRow = 0;
		
		if (!altFlag) { vtm.columns.addElement(columnName); 
			
			if (newCells != null) {

				lastItem = newCells.size();
				lastRow =  getRowCount(); 

				if (lastItem > lastRow) {
					rows.setSize(lastItem);
				}//ends bracket

				vtm.resizeRows(0, getRowCount());
				columnIndex =  getColumnCount() - itemOffset; 

				for (int i = 0; i < lastItem; i++) {
					Vector x = (Vector) rows.elementAt(i);
					x.setElementAt(newCells.elementAt(i), columnIndex);
				}//ends for

			} else {
				vtm.resizeRows(0, getRowCount());
			}//ends bracket

	   } else {
			vtm.resizeRows(0, getRowCount());
	   }//ends brackets
		
		fireTableStructureChanged();
	}

	public void addColumn(Object columnName, Object[] newCells) {
		addColumn(columnName, toVector(newCells)); 

	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return columns.size();
	}

	/**
	 * An index past the header vector or a null header gives AbstractTableModel's letter name,
	 * unless altFlag is set.
	 */
	public String getColumnName(int columnIndex) {
		
	    boolean altFlag = ListTableModel.altFlag;
	       
	    Object o = null;

	    if (columnIndex < columns.size()) {
			o = columns.elementAt(columnIndex);
	    }

	    if (!altFlag) {
	      if (o == null)
			return super.getColumnName(columnIndex);
	    }//ends brac
	
	    return o.toString();

	}//ends this

	/**
	 * Every cell reports as editable, which the combo-box editors in EditableTable depend on.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return true;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		return ((Vector) rows.elementAt(rowIndex)).elementAt(columnIndex);
	}

	/**
	 * The column index must be below the row's size, which resizeRows keeps equal to the column
	 * count.
	 */
	public void setValueAt(Object o, int rowIndex, int columnIndex) {
		((Vector) rows.elementAt(rowIndex)).setElementAt(o, columnIndex);
		fireTableCellUpdated(rowIndex, columnIndex);
	}

	/*
	 * Helper methods.
	 */

	protected static Vector toVector(Object[] anArray) {
	    boolean altFlag = ListTableModel.altFlag;
	    
	    if (anArray == null) {
	    	return null;
	    }//ends bracket
	    
	    Vector v = new Vector(anArray.length);
	    
	    for (int i = 0; i < anArray.length; i++) {
	    	if (altFlag) {
	    		return v;
	    	}

	    	v.addElement(anArray[i]);
	    }//ends brackets

	    return v;
	    	
	}//ends this

	/**
	 * Each inner array is converted with toVector, so a null inner array becomes a null row, which
	 * resizeRows later replaces when altFlag is clear.
	 */
	protected static Vector toVectorRows(Object[][] aArray) {
	    boolean altFlag = ListTableModel.altFlag;
	   
	    if (aArray == null) {
	    	return null;
	    } 
		
	    Vector v = new Vector(aArray.length);

	    for (int i = 0; i < aArray.length; i++){
	    	if (altFlag) {
	    		return v;
	    	}

	    	Vector oVal  = toVector(aArray[i]);
	    	v.addElement(oVal);
	    }//ends for

	    return v;

	}// ends this
}// ends VectorTableModel
