/*
 * Reconfigures OptionsPanel's cb3 and cb4 whenever primaryCombo fires an action, based on its
 * selected text. The text is compared, ignoring case, against three decoded values in turn. The
 * first two refill cb3 with a fixed, non-editable list, the third leaves cb3 editable, and all
 * three enable cb4. Any other text clears cb3 and disables cb4.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModeComboActionListener implements ActionListener {
    private final OptionsPanel panel;

    ModeComboActionListener(OptionsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        boolean flag = MainWindow.stopFlag;
        // Assumes primaryCombo has a selection, since toString is called on it directly.
        String text = panel.primaryCombo.getSelectedItem().toString();
        boolean match = text.equalsIgnoreCase(decodeString(""));
        if (!flag) {
            if (match) {
                // Clearing first keeps repeated selections from piling duplicate entries into cb3.
                panel.cb3.removeAllItems();
                panel.cb3.addItem(decodeString(""));
                panel.cb3.addItem(decodeString(""));
                panel.cb3.addItem(decodeString(""));
                panel.cb3.addItem(decodeString(""));
                panel.cb3.addItem(decodeString(""));
                panel.cb4.setSelectedItem("");
                panel.cb3.setEditable(false);
                panel.cb4.setEnabled(true);
                // Removes the same literal that the final branch appends to cb4, so enabling cb4
                // and taking that entry out go together.
                panel.cb4.removeItem("");
                return;
            }
            match = text.equalsIgnoreCase(decodeString(""));
        }
        if (!flag) {
            if (match) {
                panel.cb3.removeAllItems();
                panel.cb3.addItem(decodeString(""));
                panel.cb3.addItem(decodeString(""));
                panel.cb3.addItem(decodeString(""));
                panel.cb4.setSelectedItem("");
                panel.cb3.setEditable(false);
                panel.cb4.setEnabled(true);
                panel.cb4.removeItem("");
                return;
            }
            match = text.equalsIgnoreCase(decodeString(""));
        }
        if (match) {
            panel.cb3.setEditable(true);
            panel.cb4.setEnabled(true);
            panel.cb4.removeItem("");
            if (!flag) {
                return;
            }
        }
        // With stopFlag set, only the first comparison is made, and even a match falls through to
        // this reset. Otherwise this is reached only when no value matched.
        panel.cb3.removeAllItems();
        // Inserting at getItemCount appends to the end of cb4's list; the same literal is then
        // selected after cb4 is disabled.
        panel.cb4.insertItemAt("", panel.cb4.getItemCount());
        panel.cb4.setEnabled(false);
        panel.cb3.setEditable(true);
        panel.cb4.setSelectedItem("");
    }

    // XOR-decodes a string with a repeating five-byte key; the first character is always decoded
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        int len = chars.length;
        int i = 0;
        while (i < len) {
            int keyIndex = i % 5;
            int keyByte = 0x2F;
            switch (keyIndex) {
                case 0:
                    keyByte = 0x49;
                    break;
                case 1:
                    keyByte = 0x0F;
                    break;
                case 2:
                    keyByte = 0x73;
                    break;
                case 3:
                    keyByte = 0x60;
                    break;
                default:
                    keyByte = 0x2F;
                    break;
            }
            chars[i] = (char) (chars[i] ^ keyByte);
            i++;
        }
        return new String(chars);
    }
}
