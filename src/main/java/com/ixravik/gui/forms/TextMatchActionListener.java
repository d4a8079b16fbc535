/*
 * Maps a fixed label given at construction to one OptionsPanel action by comparing it, ignoring
 * case, against four strings from xorDecode in turn. The first match runs applyChanges, addRow,
 * updateRow or duplicate. The match depends only on expectedText, not on the event, so each
 * instance always performs the same action.
 */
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
        boolean stopped = MainWindow.stopFlag;
        // expectedText must be non-null, because equalsIgnoreCase is called on it. When
        // MainWindow.stopFlag is set, the three blocks are skipped and this first result alone
        // decides whether duplicate runs.
        boolean matches = expectedText.equalsIgnoreCase(xorDecode(""));
        if (!stopped) {
            if (matches) {
                this.panel.applyChanges();
                if (!stopped) return;
            }
            matches = expectedText.equalsIgnoreCase(xorDecode(""));
        }
        if (!stopped) {
            if (matches) {
                this.panel.addRow();
                if (!stopped) return;
            }
            matches = expectedText.equalsIgnoreCase(xorDecode(""));
        }
        if (!stopped) {
            if (matches) {
                this.panel.updateRow();
                if (!stopped) return;
            }
            matches = expectedText.equalsIgnoreCase(xorDecode(""));
        }
        if (!matches) {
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
