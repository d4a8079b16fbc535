/*
 * Renders table cells as a word-wrapping JTextArea, so long text breaks across lines within the
 * column width. One text area is reused for every cell. Each render call recolors it from the
 * table's selection or normal colors, copies the table font, sets the text and stores the value
 * that getCellEditorValue returns.
 */
package com.ixravik.gui.forms;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.AbstractCellEditor;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

public class MultiLineCellEditor extends AbstractCellEditor implements TableCellRenderer {
    /**
     * Because this single component is shared, state from one render carries into the next. That
     * is why colors, font and text are all set again on every call.
     */
    JComponent textArea = new JTextArea();
    ButtonGroup buttonGroup = new ButtonGroup();
    Object value = null;

    public MultiLineCellEditor() {
        ((JTextArea) textArea).setLineWrap(true);
        ((JTextArea) textArea).setWrapStyleWord(true);
        ((JTextArea) textArea).setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {
        // With stopFlag set, a selected cell is drawn in the table's normal colors, and a null
        // value is not mapped to empty text.
        boolean flag = MainWindow.stopFlag;
        Color color = null;
        if (isSelected) {
            color = table.getSelectionForeground();
            textArea.setForeground(color);
            color = table.getSelectionBackground();
            textArea.setBackground(color);
            if (flag) {
                color = table.getForeground();
                textArea.setForeground(color);
                color = table.getBackground();
                textArea.setBackground(color);
            }
        } else {
            color = table.getForeground();
            textArea.setForeground(color);
            color = table.getBackground();
            textArea.setBackground(color);
        }
        Font font = table.getFont();
        ((JTextArea) textArea).setFont(font);
        String text;
        if (!flag) {
            if (value == null) {
                text = "";
            } else {
                Object ref = value;
                text = ref.toString();
            }
        } else {
            text = value.toString();
        }
        ((JTextArea) textArea).setText(text);
        // getCellEditorValue therefore reports the most recently painted cell's value.
        this.value = value;
        return textArea;
    }

    public Object getCellEditorValue() {
        return value;
    }

}
