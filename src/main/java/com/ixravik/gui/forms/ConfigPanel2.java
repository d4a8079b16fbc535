/*
 * Mirrors the check box's selection onto the enabled state of all three text fields at once
 * whenever onCheckToggled runs.
 */
package com.ixravik.gui.forms;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** A source settings panel: the source combo fills the three fields; the check box enables them. Nothing creates it. */
class ConfigPanel2 extends JPanel {
    JTextField field3 = new JTextField(10);
    JTextField field6 = new JTextField(10);
    JTextField field7 = new JTextField(10);
    JCheckBox check = new JCheckBox();

    void onCheckToggled(java.awt.event.ActionEvent e) {
        // The selection is read once, so the three fields always end up in the same state; the
        // event itself is not used.
        boolean on = check.isSelected();
        field3.setEnabled(on);
        field6.setEnabled(on);
        field7.setEnabled(on);
    }
}
