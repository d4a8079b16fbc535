package com.ixravik.gui.forms;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** A source settings panel: the source combo fills the three fields; the check box enables them. */
class ConfigPanel2 extends JPanel {
    JTextField field3 = new JTextField(10);
    JTextField field6 = new JTextField(10);
    JTextField field7 = new JTextField(10);
    JCheckBox check = new JCheckBox();
    JComboBox sourceCombo = new JComboBox();

    ConfigPanel2() {
        check.addActionListener(new ConfigPanelActionListener(this));
        sourceCombo.addItemListener(new SourceComboItemListener(this, this));
        add(sourceCombo);
        add(check);
        add(field3);
        add(field6);
        add(field7);
    }

    void onCheckToggled(java.awt.event.ActionEvent e) {
        boolean on = check.isSelected();
        field3.setEnabled(on);
        field6.setEnabled(on);
        field7.setEnabled(on);
    }
}
