/*
 * A tabbed pane whose constructor sets one JVM system property from two decoded strings. It then
 * flips the shared Settings.active flag whenever the static CounterField.count is nonzero.
 * decodeString XORs each character with a key that cycles by position mod 5.
 */
package com.ixravik.gui.guard;

import com.ixravik.m.probe.Settings;

import javax.swing.JTabbedPane;

public class PropertyTabbedPane extends JTabbedPane {
/**
 * Creates a new instance of PropertyTabbedPane
 */
public PropertyTabbedPane() {
    super();
    // The count is read before the property is set, so the flip depends on the value seen on
    // entry.
    int i = CounterField.count;
    System.setProperty(decodeString(""), decodeString(""));
    if (i != 0) Settings.active = !Settings.active;
}

public static void main(String args[]) {
}

// XOR-decodes a string with a five-value key
private static String decodeString(String s) {
    char[] c = s.toCharArray();
    int len = c.length;
    int o = 0;
    // f alternates between a bounds check and decoding one character; a one-character string
    // starts with f false, so its only character is decoded before the first check.
    boolean f = len != 1;
    do {
    if (f) {
    f = false;
    if (o >= len) break;
    }
    else {
    // Position 7 gives 7 % 5 == 2, so that character is XORed with 38; the key repeats every five
    // characters.
    c[o] = (char)(c[o]^(o % 5 == 0 ? 20   
    : (o % 5 == 1 ? 46
    : (o % 5 == 2 ? 38
    : (o % 5 == 3 ? 95 : 102)))));
        o++;
        f = true;
    }
    } while (true);
    return new String(c);
}
}
