/*
 * Keeps the user and password fields enabled exactly while the check box is selected, each time
 * onToggle runs; the fields' contents are left untouched either way.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/** User and password; the check box turns the login fields on. Nothing creates it. */
class LoginPanel extends JPanel {
    JCheckBox check = new JCheckBox();
    JTextField userField = new JTextField(10);
    JPasswordField passwordField = new JPasswordField(10);

    void onToggle(ActionEvent e) {
        userField.setEnabled(check.isSelected());
        passwordField.setEnabled(check.isSelected());
    }
}
