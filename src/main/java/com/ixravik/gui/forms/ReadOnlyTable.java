/*
 * Reuses DataTable's build() and row handling but installs a ReadOnlyTableModel over the same rows
 * and columns, keeping the null-rows-as-empty rule.
 */
package com.ixravik.gui.forms;

import javax.swing.table.DefaultTableModel;

import com.ixravik.gui.input.panel.ReadOnlyTableModel;

/** The conditions table of the profile dialogs: shown, not edited. */
public class ReadOnlyTable extends DataTable {
	DefaultTableModel createModel() {
		return new ReadOnlyTableModel(rows == null ? new Object[0][] : rows, columnNames);
	}
}
