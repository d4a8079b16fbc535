package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextMatchActionListener implements ActionListener {
    OptionsPanel panel;
    String expectedText;

    public TextMatchActionListener(OptionsPanel panel, String expectedText
    ) {
        this.panel = panel;
        this.expectedText = expectedText;
    }

    public void actionPerformed(ActionEvent ae) {
        boolean stopFlag1 = MainWindow.stopFlag;
        boolean flag1 = expectedText.equalsIgnoreCase(xorDecode(""));
        if (!stopFlag1) {
            if (flag1) {
                this.panel.applyChanges();
                if (!stopFlag1) return;
            }
            flag1 = expectedText.equalsIgnoreCase(xorDecode(""));
        }
        if (!stopFlag1) {
            if (flag1) {
                this.panel.addRow();
                if (!stopFlag1) return;
            }
            flag1 = expectedText.equalsIgnoreCase(xorDecode(""));
        }
        if (!stopFlag1) {
            if (flag1) {
                this.panel.updateRow();
                if (!stopFlag1) return;
            }
            flag1 = expectedText.equalsIgnoreCase(xorDecode(""));
        }
        if (!flag1) {
            return;
        }
        this.panel.duplicate();
    }

    private static String xorDecode(String encoded) {
        char[] chars = encoded.toCharArray();
        int len = chars.length;
        int i = 0;
        // XOR each character with a five-value key; the first character is always read
        while (i < len) {
            chars[i] = (char)(chars[i] ^ (i % 5 == 0 ? 103 : (i % 5 == 1 ? 75 : (i % 5 == 2 ? 124 : (i % 5 == 3 ? 89 : 40)))));
            ++i;
        }
        return new String(chars);
    }
}
