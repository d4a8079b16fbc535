/*
 * A Swing table model showing one ResourceEntry per row, keyed by the entry's name. addItem and
 * removeItem keep at most one row per name and fire the matching row event, so the table redraws
 * only what changed, while initialize clears everything with a single data-changed event.
 */
package comz.cbr.gui.dialog;

import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import comz.cbr.gui.colordialog.Column;

/**
 * Table model of the running jobs: one ResourceEntry a row.
 */
public class EntryTableModel extends AbstractTableModel {

	public Column[] columns = {
		new Column("Name", 200, SwingConstants.LEFT),
		new Column("Start", 130, SwingConstants.LEFT),
		new Column("End", 130, SwingConstants.LEFT),
		new Column("Kind", 80, SwingConstants.LEFT),
		new Column("Status", 80, SwingConstants.LEFT)
	};

	/**
	 * Rows in display order; names stay unique because addItem replaces a row that has the same
	 * name.
	 */
	protected Vector entries = new Vector();

	public void initialize() {
		entries.removeAllElements();
		fireTableDataChanged();
	}

	public int getRowCount() {
		return entries.size();
	}

	public int getColumnCount() {
		return columns.length;
	}

	public String getColumnName(int column) {
		return columns[column].name;
	}

	public ResourceEntry getEntry(int row) {
		if (row < 0 || row >= entries.size())
			return null;
		return (ResourceEntry) entries.elementAt(row);
	}

	public Object getValueAt(int row, int column) {
		ResourceEntry entry = getEntry(row);
		if (entry == null)
			return "";
		switch (column) {
			case 0: return entry.name;
			case 1: return entry.startLabel;
			case 2: return entry.endLabel;
			case 3: return entry.kind;
			// Column 4, and any higher index, shows the entry's display text.
			default: return entry.display;
		}
	}

	/** The row of the entry named key, or -1. */
	public int findRow(String key) {
		for (int i = 0; i < entries.size(); i++)
			if (((ResourceEntry) entries.elementAt(i)).name.equals(key))
				return i;
		return -1;
	}

	public void addItem(ResourceEntry entry) {
		int row = findRow(entry.name);
		// An entry with a known name replaces its row in place and fires an update; otherwise it
		// is appended and fires an insert for the new last row.
		if (row >= 0) {
			entries.setElementAt(entry, row);
			fireTableRowsUpdated(row, row);
		} else {
			entries.addElement(entry);
			fireTableRowsInserted(entries.size() - 1, entries.size() - 1);
		}
	}

	public void removeItem(String key) {
		int row = findRow(key);
		// An unknown key changes nothing and fires no event.
		if (row >= 0) {
			entries.removeElementAt(row);
			fireTableRowsDeleted(row, row);
		}
	}
}
