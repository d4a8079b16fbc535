/*
 * Builds an edit form from three parts: a left panel of labelled fields placed at fixed pixel
 * positions, a right grid-bag panel with a name field and an optional extra field, and a row of
 * buttons. It passes the collected values to the owning SettingsView. The constructor runs
 * initComponents, which attaches listener objects built around this panel to the extra check box,
 * the save button and the open button. onToggleExtra keeps extraField's editability in step with
 * extraCheckBox. onSave copies the field texts and check box states into a Vector in a set order
 * and hands it to parentDialog.validateRows. onOpen raises an AccountDialog over the same
 * SettingsView. Each handler's path also depends on the shared static TestConfigPanel.stopFlag.
 */
package com.ixravik.gui.forms;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class RecordEditPanel extends JPanel {
    JPanel leftPanel = new JPanel();
    JPanel rightPanel = new JPanel();
    JLabel titleLabel = new JLabel();
    JLabel subtitleLabel = new JLabel();
    JLabel captionLabel = new JLabel();
    JTextField valueField1 = new JTextField();
    JTextField valueField2 = new JTextField();
    JTextField valueField3 = new JTextField();
    JCheckBox enableCheckBox = new JCheckBox();
    javax.swing.border.TitledBorder groupBorder;
    JLabel nameLabel = new JLabel();
    JTextField nameField = new JTextField();
    JLabel extraLabel = new JLabel();
    JTextField extraField = new JTextField();
    JCheckBox extraCheckBox = new JCheckBox();
    GridBagLayout gridLayout = new GridBagLayout();
    BorderLayout borderLayout = new BorderLayout();
    javax.swing.border.TitledBorder outerBorder;
    JPanel buttonPanel = new JPanel();
    JButton cancelButton = new JButton();
    JButton saveButton = new JButton();
    AbsoluteLayout cardLayout = new AbsoluteLayout();
    JLabel statusLabel = new JLabel();
    JTextField statusField = new JTextField();
    /**
     * Set once by the constructor; onSave sends its Vector here and onOpen uses it as the owner of
     * the AccountDialog.
     */
    SettingsView parentDialog;

    int formId = 1001;
    JButton openButton = new JButton();

    /**
     * The dialog is stored before initComponents runs. Any exception during setup is only printed,
     * so the panel can be left with some components missing.
     */
    public RecordEditPanel(SettingsView dlg) {
        this.parentDialog = dlg;
        try {
            initComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void initComponents() throws Exception {
        outerBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)), decode(""));
        // extraField starts disabled and read-only to match the unchecked extraCheckBox, so
        // onToggleExtra only has to handle later clicks.
        extraField.setEnabled(false);
        extraField.setEditable(false);
        groupBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)), decode(""));
        enableCheckBox.setText(decode(""));
        valueField3.setText("");
        valueField2.setText("");
        valueField1.setText("");
        captionLabel.setText(decode(""));
        subtitleLabel.setText(decode(""));
        titleLabel.setText(decode(""));
        this.setLayout(borderLayout);

        leftPanel.setLayout(cardLayout);
        rightPanel.setLayout(gridLayout);
        rightPanel.setBorder(groupBorder);
        nameLabel.setText(decode(""));
        extraLabel.setText(decode(""));
        extraField.setText("");
        nameField.setText("");
        extraCheckBox.setText(decode(""));
        extraCheckBox.addActionListener(new RecordEditPrimaryActionListener(this));
        this.setBorder(outerBorder);

        cancelButton.setText(decode(""));

        saveButton.setText(decode(""));
        saveButton.addActionListener(new RecordEditSecondaryActionListener(this));

        statusLabel.setText(decode(""));
        statusField.setText("");
        openButton.setText(decode(""));
        openButton.addActionListener(new RecordEditTertiaryActionListener(this));
        this.add(leftPanel, decode(""));
        // AbsoluteConstraints takes x, y, width, height, and -1 means the preferred size. Labels
        // sit in a column at x=13 and fields at x=111, so each label is matched to a field by its
        // y: caption 0 with valueField2 0, subtitle 26 with valueField3 28, title 53 with
        // valueField1 60, status 79 with statusField 91.
        leftPanel.add(titleLabel, new AbsoluteConstraints(13, 53, -1, 15));
        leftPanel.add(subtitleLabel, new AbsoluteConstraints(13, 26, -1, 15));
        leftPanel.add(captionLabel, new AbsoluteConstraints(13, 0, -1, 15));
        leftPanel.add(valueField1, new AbsoluteConstraints(111, 60, 86, 18));
        leftPanel.add(valueField2, new AbsoluteConstraints(111, 0, 86, 18));
        leftPanel.add(valueField3, new AbsoluteConstraints(111, 28, 86, 18));
        leftPanel.add(enableCheckBox, new AbsoluteConstraints(13, 105, -1, 15));
        leftPanel.add(statusField, new AbsoluteConstraints(111, 91, 86, 18));
        leftPanel.add(statusLabel, new AbsoluteConstraints(13, 79, -1, 15));
        leftPanel.add(openButton, new AbsoluteConstraints(262, 56, -1, -1));
        this.add(rightPanel, decode(""));

        // GridBagConstraints arguments are gridx, gridy, gridwidth, gridheight, weightx, weighty,
        // anchor, fill, insets, ipadx, ipady. Here 17 is WEST and 0 is NONE, so the label hugs the
        // left edge of column 0, row 0.
        rightPanel.add(nameLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,
                        17, 0,
                        new Insets(10, 27, 0, 0), 0, 0));

        // weightx 1.0 lets column 1 take all spare width, fill 2 (HORIZONTAL) stretches the field
        // across it, and ipadx 84 makes it 84 pixels wider than its preferred width.
        rightPanel.add(nameField,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0 ,
                        17, 2,
                        new Insets(10, 13, 0, 0), 84, 0));

        rightPanel.add(extraLabel,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,
                        17, 0,
                        new Insets(24, 27, 15, 11), 0, 0));

        rightPanel.add(extraField,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0 ,
                        17, 2,
                        new Insets(21, 13, 15, 0), 84, 0));

        // Column 2 of row 0 puts the check box to the right of nameField; anchor 10 is CENTER, and
        // the right inset of 54 keeps it off the border.
        rightPanel.add(extraCheckBox,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                        10, 0,
                        new Insets(10, 45, 0, 54), 0, 0));

        add(buttonPanel, decode(""));
        buttonPanel.add(saveButton, null);
        buttonPanel.add(cancelButton, null);


    }

    /**
     * When stopFlag is false and the box is checked, the field becomes editable and enabled, then
     * the method returns. When the box is unchecked, it becomes read-only and then disabled. When
     * stopFlag is true, only setEnabled(false) runs and editability is left as it was.
     */
    void onToggleExtra(ActionEvent ae) {
        boolean b = TestConfigPanel.stopFlag;
        if (!b) {
            if (extraCheckBox.isSelected()) {
                extraField.setEditable(true);
                extraField.setEnabled(true);
                return;
            }
            extraField.setEditable(false);
        }
        extraField.setEnabled(false);
    }

    /**
     * The first three entries follow the on-screen top-to-bottom order (valueField2 at y=0,
     * valueField3 at 28, valueField1 at 60), not the field numbering. With stopFlag false the
     * Vector always ends with seven entries: three values, one enable marker, the name, and a
     * marker plus extraField text (or a marker plus an empty string when unchecked). With stopFlag
     * true it holds four: the three values and the name.
     */
    void onSave(ActionEvent ae) {
        boolean b = TestConfigPanel.stopFlag;
        Vector v = new Vector();
        boolean ed;
        v.add(valueField2.getText());
        v.add(valueField3.getText());
        v.add(valueField1.getText());
        ed = enableCheckBox.isSelected();
        if (!b) {
            if (ed) {
                v.add(decode(""));
                if (b)
                    v.add(decode(""));
            } else {
                v.add(decode(""));
            }
        }
        v.add(nameField.getText());
        ed = extraCheckBox.isSelected();
        if (!b) {
            if (ed) {
                v.add(decode(""));
                v.add(extraField.getText());
            }
            // ed is read again so the check after this block sees the current box state; together
            // the two blocks add exactly one marker/text pair, whichever state the box is in.
            ed = extraCheckBox.isSelected();
        }
        if (!b) {
            if (!ed) {
                v.add(decode(""));
                v.add("");
            }
        }
        parentDialog.validateRows(v);

    }

    /**
     * A new AccountDialog is created on every click, owned by the same SettingsView that receives
     * onSave's data.
     */
    void onOpen(ActionEvent ae) {
        AccountDialog d = new AccountDialog(parentDialog);
        d.setVisible(true);
    }

    // XOR each character with a repeating five-value key
    private static String decode(String string) {
        // The key for each character is picked by its index mod 5, so index 5 reuses the key for
        // index 0 (68). XOR with the same key undoes itself, so one function serves for both
        // directions. For example, 'A' (65) at index 0 becomes 65^68 = 5, and 5 at index 0 turns
        // back into 65.
        char[] chars = string.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 68;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 20;
                    break;
                default:
                    key = 116;
                    break;
            }
            // XORing a char with an int yields an int, so the cast is needed. Every key is below
            // 128, so only the low seven bits can change.
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
