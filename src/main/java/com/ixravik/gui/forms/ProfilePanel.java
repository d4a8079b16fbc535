/*
 * Extends MainWindow with a profile form: a name field, a type combo with four fixed entries, a
 * target combo, a password field and a browse button wired to a ProfilePanelListener. The
 * constructor loads user test properties into the source model, builds these components and
 * publishes itself through the static instance2. onAccept validates the host text, checks that the
 * host is reachable, then appends the rows an SnmpTableReader returns to the target combo.
 * refreshList copies the form into the inherited settings map through reloadData, passes that map
 * to the SettingsView's addProfile, then resets the form.
 */
package com.ixravik.gui.forms;

import com.ixravik.exec.Reachability;
import com.ixravik.gui.editor.NumberField;
import com.ixravik.m.probe.SnmpInterfaceTest;
import snmp.SnmpTableReader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class ProfilePanel extends MainWindow {
    private JLabel nameLabel2;
    private JLabel typeLabel2;
    private JLabel targetLabel;
    private JLabel passwordLabel;
    public JTextField nameField2;
    public JPasswordField passwordField;
    SettingsView profileManager;
    public static ProfilePanel instance2 = null;
    public JComboBox typeCombo2;
    public JComboBox targetCombo2;
    public DefaultComboBoxModel typeModel2;
    public DefaultComboBoxModel targetModel2;
    public JButton browseButton;
    String selection;

    public ProfilePanel(SettingsView p) {
        this.targetModel2 = null;
        this.browseButton = null;
        this.selection = "";

        // fillSourceModel runs before initComponents2, so none of the components created there
        // exist yet.
        Properties props = new SnmpInterfaceTest().getUserTestProperties();
        this.fillSourceModel(props);
        profileManager = p;
        initComponents2();
        this.setLayout(new BorderLayout());
        this.setBorder(createBevelTitledBorder(decrypt("")));
        // A static shared by all panels, so getInstance returns the most recently constructed one.
        instance2 = this;
    }

    /**
     * The standalone launcher passes no SettingsView, so profileManager stays null.
     * initComponents2 runs a second time here and replaces the components the constructor built.
     */
    public static void main(String[] args) {
        ProfilePanel panel = new ProfilePanel(null);
        panel.initComponents2();
        JFrame frame = new JFrame();
        frame.getContentPane().add(new JScrollPane(panel));
        frame.setSize(500, 500);
        frame.setVisible(true);
    }

    public static ProfilePanel getInstance() {
        return instance2;
    }

    private void initComponents2() {
        String label;
        label = decrypt("");
        nameLabel2 = createLabel(label);
        passwordLabel = createLabel(decrypt(""));
        // reloadData parses this field's trimmed text with new Integer, so non-numeric text there
        // throws NumberFormatException.
        nameField2 = new NumberField();
        passwordField = createPasswordField();
        typeLabel2 = createLabel(decrypt(""));
        targetLabel = createLabel(decrypt(""));
        typeModel2 = new DefaultComboBoxModel();
        typeModel2.addElement(decrypt(""));
        typeModel2.addElement(decrypt(""));
        typeModel2.addElement(decrypt(""));
        typeModel2.addElement(decrypt(""));
        typeCombo2 = new JComboBox(typeModel2);
        typeCombo2.setPreferredSize(new Dimension(150, 20));
        targetModel2 = new DefaultComboBoxModel();
        targetCombo2 = new JComboBox(targetModel2);
        targetCombo2.setPreferredSize(new Dimension(150, 20));
        browseButton = createButton(decrypt(""));
        browseButton.setPreferredSize(new Dimension(80, 20));
        browseButton.addActionListener(new ProfilePanelListener(this));
    }

    /**
     * customField is enabled and then at once disabled and made read-only, so it ends disabled.
     * setSelectedIndex(0) throws IllegalArgumentException on an empty combo, so choiceCombo,
     * typeCombo and operationCombo each need at least one item. resetAll runs last, after the
     * target combo is emptied.
     */
    public void clearDefaults() {
        nameField2.setText("");
        valueField.setEnabled(true);
        customCheck.setEnabled(true);
        customField.setEnabled(true);
        choiceCombo.setEnabled(false);
        customField.setEnabled(false);
        customField.setEditable(false);
        extraField.setText("");
        commandField.setText("");
        valueField.setText("");
        customField.setText("");
        hostField.setText("");
        keyField.setText("");
        activeCheck.setSelected(false);
        choiceCombo.setSelectedIndex(0);
        typeCombo.setSelectedIndex(0);
        modeGroup.setSelected(indirectRadio.getModel(), true);
        operationCombo.setSelectedIndex(0);
        passwordField.setText("");
        targetCombo2.removeAllItems();
        resetAll();
    }


    /**
     * Resets only a subset of what clearDefaults does: checkbox state, password, radio group and
     * target combo are left as they are, and resetAll is not called.
     */
    public void clearFields() {
        nameField2.setText(decrypt(""));
        valueField.setEnabled(true);
        customCheck.setEnabled(true);
        customField.setEnabled(true);
        choiceCombo.setEnabled(false);
        customField.setEnabled(false);
        customField.setEditable(false);
        extraField.setText(decrypt(""));
        commandField.setText(decrypt(""));
        valueField.setText(decrypt(""));
        customField.setText("");
        hostField.setText(decrypt(""));
        keyField.setText(decrypt(""));
    }

    /**
     * Stacks three horizontal rows vertically: type with a blank spacer label, target with the
     * browse button, and password. A 15-pixel vertical strut inside each row gives it a minimum
     * height, and a trailing strut adds 15 pixels below. The box sits in a left-aligned FlowLayout
     * panel with a titled bevel border and a preferred size of 500 by 150.
     */
    public JPanel createFormPanel() {
        JPanel panel = new JPanel();

        Box mainBox = Box.createVerticalBox();
        Box rowBox = null;
        JLabel hintLabel = null;

        rowBox = Box.createHorizontalBox();

        hintLabel = new JLabel(" ");

        hintLabel.setPreferredSize(new Dimension(80, 20));
        rowBox.add(typeLabel2);
        rowBox.add(typeCombo2);
        rowBox.add(hintLabel);
        rowBox.add(Box.createVerticalStrut(15));
        mainBox.add(rowBox);

        rowBox = Box.createHorizontalBox();
        rowBox.add(targetLabel);
        rowBox.add(targetCombo2);
        rowBox.add(browseButton);
        rowBox.add(Box.createVerticalStrut(15));
        mainBox.add(rowBox);


        rowBox = Box.createHorizontalBox();
        rowBox.add(passwordLabel);
        rowBox.add(passwordField);
        rowBox.add(Box.createVerticalStrut(15));
        mainBox.add(rowBox);

        mainBox.add(Box.createVerticalStrut(15));


        panel.add(mainBox);


        FlowLayout flowLayout = new FlowLayout();
        flowLayout.setAlignment(FlowLayout.LEFT);
        JPanel rootPanel = new JPanel(flowLayout);

        String title = decrypt("");


        rootPanel.setBorder(createBevelTitledBorder(title));
        rootPanel.setPreferredSize(new Dimension(500, 150));
        rootPanel.add(panel);

        return rootPanel;
    }


    public JPanel createButtonPanel() {
        FlowLayout flowLayout = new FlowLayout();
        flowLayout.setAlignment(FlowLayout.RIGHT);
        JPanel panel = new JPanel(flowLayout);
        // The add and remove buttons are inherited from MainWindow. A Swing component has a single
        // parent, so adding them here moves them into this panel.
        panel.add(addButton);
        panel.add(removeButton);

        return panel;
    }

    void onCancel(ActionEvent e) {
    }

    void onAccept(ActionEvent e) {
        // stopFlag is read once. While it is false, each failed check shows an information message
        // and returns before any SNMP read.
        boolean flag = stopFlag;
        String selection = getSelection();
        String trimmed = selection.trim();
        if (!flag) {
            if (trimmed == null) {
                String msg = decrypt("");
                String title = decrypt("");
                JOptionPane.showMessageDialog(null, msg, title, JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            trimmed = selection.trim();
        }

        if (!flag) {
            if (trimmed == "") {
                String msg = decrypt("");
                String title = decrypt("");
                JOptionPane.showMessageDialog(null, msg, title, JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            trimmed = selection.trim();
        }

        // Blank input such as three spaces trims to length 0 and is rejected here, before any
        // network call.
        int len = trimmed.length();
        if (!flag) {
            if (len == 0) {
                String msg = decrypt("");
                String title = decrypt("");
                JOptionPane.showMessageDialog(null, msg, title, JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            // len is reused as a flag: 1 when the trimmed host is reachable and 0 otherwise, so
            // the next test rejects an unreachable host.
            len = Reachability.isReachable(selection.trim()) ? 1 : 0;
        }
        if (len == 0) {
            String msg = decrypt("");
            String title = decrypt("");
            JOptionPane.showMessageDialog(null, msg, title, JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The reader receives the untrimmed selection. Rows are appended without clearing the
        // model, so repeated accepts accumulate entries.
        SnmpTableReader reader = new SnmpTableReader(selection);
        Vector rows = reader.getRows();
        int n = rows.size();
        for (int i = 0; !flag && i < n; i++) {
            targetModel2.addElement(rows.elementAt(i));
        }
        // With stopFlag false the method returns right after filling the combo, so the closing
        // message appears only when stopFlag is set.
        if (!flag) {
            return;
        }
        String msg = decrypt("");
        String title = decrypt("");
        JOptionPane.showMessageDialog(null,
                msg, title, JOptionPane.INFORMATION_MESSAGE);
    }

    void refreshList() {
        // Through the nested tries, a failure in reloadData skips addProfile and clearDefaults. A
        // failure in addProfile leaves settings updated but the form uncleared. Both failures are
        // only printed.
        Vector users = new Vector();
        try {
            reloadData();

            try {
                profileManager.addProfile(settings);
                clearDefaults();
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    void reloadData() {
        // Both combos must have a selected item, because toString is called on it directly.
        boolean flag = stopFlag;
        String name = nameField2.getText().trim();
        String type = typeCombo2.getSelectedItem().toString();
        String target = targetCombo2.getSelectedItem().toString();
        String password = passwordField.getText();

        if (!flag) {
            if (!isBlank(name)) {
                // A name of " 42 " trims to "42" and is stored as Integer 42. A name that isBlank
                // reports blank stores -1.
                settings.put(decrypt(""), new Integer(name));
            } else {
                settings.put(decrypt(""), new Integer(-1));
            }
        }

        // Type, target, password and a fixed value are written whatever stopFlag is.
        settings.put(decrypt(""), type);
        settings.put(decrypt(""), target);
        settings.put(decrypt(""), password);
        settings.put(decrypt(""), decrypt(""));
    }

    /**
     * Reads hostField directly rather than the selection field that setSelection writes, so the
     * two are independent.
     */
    public String getSelection() {
        return hostField.getText();
    }

    public void setSelection(String sel) {
        this.selection = sel;
    }

    // XOR-decodes an obfuscated string literal
    private static String decrypt(String str) {
        // Same cycling XOR with a different five-element key.
        int[] keys = {39, 98, 71, 65, 8};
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
