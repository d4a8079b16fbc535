/*
 * Builds a modal dialog with three labelled text fields at fixed pixel positions above a row
 * holding a save and a cancel button. The save button gets a DialogActionListener bound to this
 * dialog. save packs the three field texts, in field order, into a Vector and passes it to the
 * owning SettingsView's validateColumns.
 */
package com.ixravik.gui.forms;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AccountDialog extends JDialog {
    JPanel formPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JButton cancelButton = new JButton();
    JButton saveButton = new JButton();
    AbsoluteLayout formLayout = new AbsoluteLayout();
    JLabel firstLabel = new JLabel();
    JTextField firstField = new JTextField();
    JLabel secondLabel = new JLabel();
    JTextField secondField = new JTextField();
    JLabel thirdLabel = new JLabel();
    JTextField thirdField = new JTextField();
    BorderLayout borderLayout = new BorderLayout();
    SettingsView owner;
    int dialogCode = 1002;

    public AccountDialog(SettingsView owner) {
        // A null Frame gives the dialog no parent window, and the true flag makes it modal, so
        // setVisible(true) blocks the caller until the dialog closes.
        super((Frame) null, decrypt(""), true);
        this.owner = owner;
        try {
            buildUi();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void buildUi() throws Exception {
        this.getContentPane().setLayout(borderLayout);
        cancelButton.setText(decrypt(""));
        saveButton.setText(decrypt(""));
        saveButton.addActionListener(new DialogActionListener(this));
        formPanel.setLayout(formLayout);
        firstLabel.setText(decrypt(""));
        secondLabel.setText(decrypt(""));
        thirdLabel.setText(decrypt(""));
        formPanel.setBackground(Color.lightGray);
        formPanel.setForeground(new Color(0, 0, 151));
        firstField.setText("");
        secondField.setText("");
        thirdField.setText("");
        // AbsoluteConstraints take x, y, width and height, where -1 keeps the preferred size.
        // Labels therefore size to their text, and the first field keeps its preferred height
        // while the other two are 21 pixels high. Rows sit at y 65, 113 and 160, with labels at x
        // 13 and fields at x 88.
        formPanel.add(thirdLabel, new AbsoluteConstraints(13, 163, -1, -1));
        formPanel.add(firstLabel, new AbsoluteConstraints(13, 68, -1, -1));
        formPanel.add(secondLabel, new AbsoluteConstraints(13, 116, -1, -1));
        formPanel.add(secondField, new AbsoluteConstraints(88, 113, 109, 21));
        formPanel.add(firstField, new AbsoluteConstraints(88, 65, 109, -1));
        formPanel.add(thirdField, new AbsoluteConstraints(88, 160, 109, 21));
        // A BorderLayout content pane accepts only its own region names as constraints and throws
        // IllegalArgumentException for any other non-null string.
        this.getContentPane().add(buttonPanel, decrypt(""));
        buttonPanel.add(saveButton, null);
        buttonPanel.add(cancelButton, null);
        this.getContentPane().add(formPanel, decrypt(""));
    }

    void save(ActionEvent e) {
        // Index 0 holds the first field, 1 the second and 2 the third. An empty field contributes
        // an empty string rather than being skipped.
        Vector account = new Vector();
        account.add(firstField.getText());
        account.add(secondField.getText());
        account.add(thirdField.getText());
        owner.validateColumns(account);
    }

    // XOR-decodes an obfuscated string literal
    private static String decrypt(String str) {
        // Each char is XORed with the key at its index modulo 5, so indexes 0 and 5 both use 74.
        // Applying the routine twice returns the input.
        int[] keys = {74, 38, 52, 27, 48};
        int keyLen = keys.length;
        char[] chars = str.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            chars[i] = (char) (chars[i] ^ keys[i % keyLen]);
            i++;
        }
        return new String(chars);
    }
}
