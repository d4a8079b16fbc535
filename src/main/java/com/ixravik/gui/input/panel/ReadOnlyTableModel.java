/*
 * A table model over the given rows and column names whose cells never allow in-place editing; the
 * data can still change through DefaultTableModel methods.
 */
package com.ixravik.gui.input.panel;

import javax.swing.table.DefaultTableModel;

public class ReadOnlyTableModel extends DefaultTableModel {

	public ReadOnlyTableModel(Object data[][], String columnNames[]) {
		super(data, columnNames);
	}

	public boolean isCellEditable(int i, int j) {
		return false;
	}
}
