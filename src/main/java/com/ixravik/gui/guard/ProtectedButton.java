/*
 * A button whose constructor stores one decoded client property on itself. While Settings.active
 * is true, it also increments the static CounterField.count. PropertyTabbedPane's constructor
 * flips Settings.active when that count is nonzero, so the order in which these components are
 * built changes the resulting flag.
 */
package com.ixravik.gui.guard;

import com.ixravik.m.probe.Settings;

import javax.swing.JButton;

public class ProtectedButton extends JButton {
    
    /** Creates a new instance of ProtectedButton */
    public ProtectedButton() {
        super();
        // The count is captured before the put, so the increment is based on the value seen at
        // entry.
        int i = CounterField.count;
        putClientProperty(decodeString(""), decodeString(""));
        if (Settings.active) CounterField.count = i + 1;
    }
    
    public static void main(String args[]) {
    }
    
    // XOR-decodes a string with a five-value key
    private static String decodeString(String s) {
        char[] c = s.toCharArray();
        int len = c.length;
        int o = 0;
        boolean f = len != 1;
        do {
            if (f) {
                f = false;
                if (o >= len) break;
            }
            else {
                // Position 6 gives 6 % 5 == 1, so that character is XORed with 60; the key repeats
                // every five characters.
                c[o] = (char)(c[o]^(o % 5 == 0 ? 19       
                : (o % 5 == 1 ? 60
                : (o % 5 == 2 ? 52
                : (o % 5 == 3 ? 108 : 12)))));
                o++;
                f = true;
            }
        } while (true);
        return new String(c);
    }    
}
