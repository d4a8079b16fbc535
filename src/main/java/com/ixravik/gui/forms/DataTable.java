/*
 * Wraps JTable around a DefaultTableModel rebuilt from the stored column names and row array: the
 * setters only store, and nothing reaches the screen until build() installs createModel()'s
 * result. After that, addRow and removeRow edit that live model directly, and fitColumn measures
 * rendered cells to size one column.
 */
package com.ixravik.gui.forms;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A table built from column names and rows: set both, then build() (or
 * init()); rows are then added and removed by their values.
 */
public class DataTable extends JTable {
	/**
	 * Empty by default, so a build() before setColumnNames gives a table with no columns.
	 */
	String[] columnNames = new String[0];
	Object[][] rows;

	public void setColumnNames(String[] names) {
		columnNames = names;
	}

	public void setRowData(Object[][] data) {
		rows = data;
	}

	public void setRows(Object[][] data) {
		setRowData(data);
	}

	/** The model of the set rows (none when null) and columns. */
	DefaultTableModel createModel() {
		// Subclasses override this to change the model type while build() stays the same.
		return new DefaultTableModel(rows == null ? new Object[0][] : rows, columnNames);
	}

	public void build() {
		setModel(createModel());
	}

	public void init() {
		build();
	}

	public void addRow(Vector row) {
		((DefaultTableModel) getModel()).addRow(row);
	}

	/** Removes the first row whose leading values are those of row. */
	public void removeRow(Vector row) {
		DefaultTableModel model = (DefaultTableModel) getModel();
		for (int r = 0; r < model.getRowCount(); r++) {
			boolean same = true;
			// Only as many columns as row holds are compared, as strings, so 5 matches "5" and a
			// null cell matches "null"; an empty row matches the first model row.
			for (int c = 0; c < row.size() && same; c++)
				same = String.valueOf(model.getValueAt(r, c)).equals(String.valueOf(row.elementAt(c)));
			if (same) {
				// Stops at the first match, so later identical rows stay.
				model.removeRow(r);
				return;
			}
		}
	}

	/** Widens column to its widest cell or header. */
	public void fitColumn(int column) {
		// Starts from a 20-pixel floor and adds 4 pixels of padding to each measured width: a cell
		// whose renderer prefers 60 pixels gives 64.
		int width = 20;
		for (int r = 0; r < getRowCount(); r++)
			width = Math.max(width, prepareRenderer(getCellRenderer(r, column), r, column).getPreferredSize().width + 4);
		// The header is measured with row -1, as for a header cell, and skipped when the table has
		// no header.
		if (getTableHeader() != null)
			width = Math.max(width, getTableHeader().getDefaultRenderer()
					.getTableCellRendererComponent(this, getColumnName(column), false, false, -1, column).getPreferredSize().width + 4);
		getColumnModel().getColumn(column).setPreferredWidth(width);
	}
}
