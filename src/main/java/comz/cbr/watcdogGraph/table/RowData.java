/*
 * Table row that is itself a Vector holding name, date, description, type, items and count, in
 * that order, with the same values also kept in fields for the getters. Building a full row flips
 * ListTableModel.altFlag whenever Settings.flag is set, so each such construction toggles it
 * again.
 */
package comz.cbr.watcdogGraph.table;

import com.ixravik.m.probe.Settings;

import java.util.Date;
import java.util.Vector;

public class RowData extends Vector {
	String name = "";
	Date date;// java.util.Date;
	String description = "";
	String type = "";
	Vector items ;

	int count;

	public RowData(String name, Date date, String desc, String type, Vector items,int count) {
		super();
		boolean altFlag = ListTableModel.altFlag;
		
		this.name = name;
		this.date = date;
		this.description = desc;
		this.type = type;
		this.items = items; 
		this.count = count;
		

		addElement(name);
		addElement(date);
		addElement(desc);
		addElement(type);
		addElement(items);
		// Count is stored as text, so a count of 7 shows in the cell as "7".
		addElement(String.valueOf(count));

		 if(Settings.flag) {ListTableModel.altFlag = !altFlag;}
	}

	/**
	 * Leaves the Vector empty, the strings empty, date and items null and count 0.
	 */
	public RowData() {

	}

	public static void main(String args[]) {
	

	}


	public Date getDate() {
		return date;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public int getCount() {
		return count;
	}

	public String getDescription() {
		return description;
	}
	
	public Vector getItems() {
		return items;
	}
	
	/**
	 * Each setter appends its value as a new element and does not replace the matching position.
	 * The Vector grows by one per call, while only the field is overwritten.
	 */
	public void setDate(Date date) {
		addElement(date);
		this.date = date;
	}

	public void setName(String name) {
		addElement(name);
		this.name = name;
	}

	public void setType(String type) {
		addElement(type);
		this.type = type;
	}

	public void setCount(int count) {
		addElement(String.valueOf((count)));
		this.count = count;
	}

	public void setDescription(String description) {
		addElement(description);
		this.description = description;
	}

	public void setItems(Vector items) {
		addElement(items);
		this.items = items;
	}
}//end class
