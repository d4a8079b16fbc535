/*
 * Renders a table cell by returning its value cast to JComponent, so every rendered value must be
 * a Swing component.
 */
package com.ixravik.gui.editor;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ComponentCellRenderer implements TableCellRenderer {

  public Component getTableCellRendererComponent(JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column)
  {
    return (JComponent) value;
  }

};
