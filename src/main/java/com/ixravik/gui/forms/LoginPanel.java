package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/** User and password; the check box turns the login fields on. */
class LoginPanel extends JPanel {
    JCheckBox check = new JCheckBox();
    JTextField userField = new JTextField(10);
    JPasswordField passwordField = new JPasswordField(10);

    LoginPanel() {
        check.addActionListener(new LoginPanelListener(this));
        add(check);
        add(userField);
        add(passwordField);
        onToggle(null);
    }

    void onToggle(ActionEvent e) {
        userField.setEnabled(check.isSelected());
        passwordField.setEnabled(check.isSelected());
    }
}
