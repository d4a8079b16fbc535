/*
 * Reacts to an action on a ConnectionPanel2 by checking its selected key. A key with a particular
 * prefix triggers a confirm dialog. Declining restores the previously selected combo item.
 * Accepting reloads the panel's items, resets and refreshes the callback, and hands every combo
 * entry to updateSources. Any other key is recorded as selectedName before the items load. While
 * MainWindow.stopFlag is set, only loadItems runs.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;

class ApplyListener implements ActionListener {
    public ConnectionPanel2 owner;

    public ApplyListener(ConnectionPanel2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        // stopFlag is read once, so a change to it during the confirm dialog does not alter this
        // call's path.
        boolean flag = MainWindow.stopFlag;
        if (!flag) {
            String selectedKey = owner.getSelectedKey();
            if (selectedKey.startsWith(decrypt(""))) {
                int confirmOption = JOptionPane.showConfirmDialog(null, decrypt(""));
                if (!flag) {
                    if (confirmOption == JOptionPane.CANCEL_OPTION || confirmOption == JOptionPane.NO_OPTION) {
                        // Detaching comboListener around setSelectedItem keeps the revert from
                        // firing the combo's action listeners back into this path.
                        owner.sourceCombo2.removeActionListener(owner.comboListener);
                        owner.sourceCombo2.setSelectedItem(owner.selectedName);
                        owner.sourceCombo2.addActionListener(owner.comboListener);
                        return;
                    }
                }
                owner.loadItems();

                owner.callback.resetEntries();
                owner.callback.refreshView();

                DefaultComboBoxModel model = (DefaultComboBoxModel) owner.sourceCombo2.getModel();
                Properties props = new Properties();
                int size = model.getSize();
                // Each entry's toString is used as both key and value, so entries with equal
                // display text collapse into one property.
                for (int i = 0; !flag && i < size; i++) {
                    Object val = model.getElementAt(i);
                    String str = val.toString();
                    props.put(str, str);
                }
                owner.callback.updateSources(props);
                return;
            }
            // Remembering the current item here is what lets a later decline restore it.
            owner.selectedName = owner.sourceCombo2.getSelectedItem().toString();
        }
        owner.loadItems();
    }

    // XOR-decodes an obfuscated string literal
    private static String decrypt(String str) {
        // Same cycling XOR as elsewhere, with a five-element key.
        int[] keys = {107, 35, 39, 5, 54};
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
