/*
 * Keeps the text field's enabled state equal to the check box's selection each time
 * handleCheckBoxAction runs; until the handler first runs, the field stays enabled while the box
 * is clear.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** An entry field that its check box enables. Nothing creates it. */
class CheckedEntryPanel extends JPanel {
    JCheckBox check = new JCheckBox();
    JTextField field = new JTextField(10);

    void handleCheckBoxAction(ActionEvent e) {
        field.setEnabled(check.isSelected());
    }
}
