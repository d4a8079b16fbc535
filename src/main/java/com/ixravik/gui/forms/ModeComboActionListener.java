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
        String text = panel.modeCombo.getSelectedItem().toString();
        boolean match = text.equalsIgnoreCase(decodeString(""));
        if (!flag) {
            if (match) {
                panel.typeBox.removeAllItems();
                panel.typeBox.addItem(decodeString(""));
                panel.typeBox.addItem(decodeString(""));
                panel.typeBox.addItem(decodeString(""));
                panel.typeBox.addItem(decodeString(""));
                panel.typeBox.addItem(decodeString(""));
                panel.unitCombo.setSelectedItem("");
                panel.typeBox.setEditable(false);
                panel.unitCombo.setEnabled(true);
                panel.unitCombo.removeItem("");
                return;
            }
            match = text.equalsIgnoreCase(decodeString(""));
        }
        if (!flag) {
            if (match) {
                panel.typeBox.removeAllItems();
                panel.typeBox.addItem(decodeString(""));
                panel.typeBox.addItem(decodeString(""));
                panel.typeBox.addItem(decodeString(""));
                panel.unitCombo.setSelectedItem("");
                panel.typeBox.setEditable(false);
                panel.unitCombo.setEnabled(true);
                panel.unitCombo.removeItem("");
                return;
            }
            match = text.equalsIgnoreCase(decodeString(""));
        }
        if (match) {
            panel.typeBox.setEditable(true);
            panel.unitCombo.setEnabled(true);
            panel.unitCombo.removeItem("");
            if (!flag) {
                return;
            }
        }
        panel.typeBox.removeAllItems();
        panel.unitCombo.insertItemAt("", panel.unitCombo.getItemCount());
        panel.unitCombo.setEnabled(false);
        panel.typeBox.setEditable(true);
        panel.unitCombo.setSelectedItem("");
    }

    // XOR-decodes a string with a repeating five-byte key; the first character is always decoded
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        int len = chars.length;
        int i = 0;
        do {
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
        } while (i < len);
        return new String(chars);
    }
}
