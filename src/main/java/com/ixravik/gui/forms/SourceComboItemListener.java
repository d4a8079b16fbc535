/*
 * Fills field6, field3 and field7 of a ConfigPanel2 with preset texts chosen by the selected item
 * of the combo box that fired the event. The selection is compared exactly, case included, against
 * three decoded values, and the first match writes its own three texts. Text that matches none
 * leaves the fields as they were.
 */
package com.ixravik.gui.forms;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

class SourceComboItemListener implements ItemListener {
    /**
     * Panel whose three text fields each match overwrites.
     */
    ConfigPanel2 panel;
    private final ConfigPanel2 sourcePanel;

    public SourceComboItemListener(ConfigPanel2 sourcePanel, ConfigPanel2 target) {
        this.sourcePanel = sourcePanel;
        this.panel = target;
    }

    public void itemStateChanged(ItemEvent e) {
        boolean flag = MainWindow.stopFlag;
        // A JComboBox fires this for both the deselected and the selected item, but both calls
        // read the current selection, so both write the same texts for the new value. The source
        // must be a JComboBox or the cast fails.
        String text = ((JComboBox) e.getSource()).getSelectedItem().toString();
        boolean match = text.equals(decodeString(""));
        if (!flag) {
            if (match) {
                panel.field6.setText(decodeString(""));
                panel.field3.setText(decodeString(""));
                panel.field7.setText(decodeString(""));
                return;
            }
            match = text.equals(decodeString(""));
        }
        if (!flag) {
            if (match) {
                panel.field6.setText(decodeString(""));
                panel.field3.setText(decodeString(""));
                panel.field7.setText(decodeString(""));
                return;
            }
            match = text.equals(decodeString(""));
        }
        // With stopFlag set, only the first comparison counts, and its texts are written here
        // without the earlier branches.
        if (match) {
            panel.field6.setText(decodeString(""));
            panel.field3.setText(decodeString(""));
            panel.field7.setText(decodeString(""));
        }
    }

    // XOR-decodes a string with a repeating five-byte key; the first character is always decoded
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        int len = chars.length;
        int i = 0;
        while (i < len) {
            int keyIndex = i % 5;
            int keyByte = 0x66;
            switch (keyIndex) {
                case 0:
                    keyByte = 0x2F;
                    break;
                case 1:
                    keyByte = 0x40;
                    break;
                case 2:
                    keyByte = 0x12;
                    break;
                case 3:
                    keyByte = 0x05;
                    break;
                default:
                    keyByte = 0x66;
                    break;
            }
            chars[i] = (char) (chars[i] ^ keyByte);
            i++;
        }
        return new String(chars);
    }
}
