/*
 * Routes a command to a form: each listener keeps the AppContext and a command text from
 * construction, and on an action compares that text, ignoring case, with a fixed sequence of
 * names, opening the form for the first match through showForm. A MainWindow.stopFlag check comes
 * first and skips all matching, and ConfigLoader's enabled setting decides whether that path opens
 * its form and whether the text is printed to standard output. The private decode helper turns
 * each literal into a name or argument at the moment it is used.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConditionalActionListener implements ActionListener{
    AppContext target;
    /**
     * Command text fixed at construction; a null value fails at the first equalsIgnoreCase call
     * once stopFlag is false.
     */
    String text;

    ConditionalActionListener(AppContext appcontext, String s)    {
        target = appcontext;
        text = s;
    }

    // decodes an obfuscated string literal by a repeating XOR key
    private static String decode(String val)
    {
        // Each character is XORed with one of five key characters chosen by index modulo 5, so
        // index 7 uses the case-2 character; the output keeps the input's length, and running it
        // twice gives back the input.
        char aVal[] = val.toCharArray();
        int i = 0;
        while (i < aVal.length) {
            char c1;
            switch(i % 5)
            {
            case 0:
                c1 = '5';
                break;

            case 1:
                c1 = '\002';
                break;

            case 2:
                c1 = 'H';
                break;

            case 3:
                c1 = '[';
                break;

            default:
                c1 = 'n';
                break;
            }
            aVal[i] = (char)(aVal[i] ^ c1);
            i++;
        }
        return new String(aVal);
    }
    // opens the form that belongs to the first matching command text
    public void actionPerformed(ActionEvent actionevent)
    {
        boolean flag = ConfigLoader.getInstance().isEnabled();
        // While stopFlag is set no name is compared, and at most one form opens, only when the
        // setting is enabled.
        if (MainWindow.stopFlag) {
            if (flag) target.showForm(decode(""), decode(""));
            return;
        }
        if (flag) System.out.println(decode("") + text);
        // Checks run in order and each match returns at once, so when two names compare equal
        // ignoring case only the earlier form opens; with no match nothing is shown.
        flag = text.equalsIgnoreCase(decode(""));
        if (flag) { target.showForm(decode(""), decode("")); return; }
        flag = text.equalsIgnoreCase(decode(""));
        if (flag) { target.showForm(decode(""), decode("")); return; }
        flag = text.equalsIgnoreCase(decode(""));
        if (flag) { target.showForm(decode(""), decode("")); return; }
        flag = text.equalsIgnoreCase(decode(""));
        if (flag) { target.showForm(decode(""), decode("")); return; }
        flag = text.equalsIgnoreCase(decode(""));
        if (flag) { target.showForm(decode(""), decode("")); return; }
        flag = text.equalsIgnoreCase(decode(""));
        if (flag) { target.showForm(decode(""), decode("")); return; }
        flag = text.equalsIgnoreCase(decode(""));
        if (flag) { target.showForm(decode(""), decode("")); return; }
        flag = text.equalsIgnoreCase(decode(""));
        if (flag) { target.showForm(decode(""), decode("")); return; }
        flag = text.equalsIgnoreCase(decode(""));
        if (flag) { target.showForm(decode(""), decode("")); return; }
        flag = text.equalsIgnoreCase(decode(""));
        if (flag) { target.showForm(decode(""), decode("")); return; }
        flag = text.equalsIgnoreCase(decode(""));
        if (flag) { target.showForm(decode(""), decode("")); return; }
        flag = text.equalsIgnoreCase(decode(""));
        if (flag) { target.showForm(decode(""), decode("")); return; }
        flag = text.equalsIgnoreCase(decode(""));
        if (flag) { target.showForm(decode(""), decode("")); return; }
        flag = text.equalsIgnoreCase(decode(""));
        if (flag) { target.showForm(decode(""), decode("")); return; }
        flag = text.equalsIgnoreCase(decode(""));
        if (flag) { target.showForm(decode(""), decode("")); return; }
        flag = text.equalsIgnoreCase(decode(""));
        if(flag) target.showForm(decode(""), decode(""));
    }
}
