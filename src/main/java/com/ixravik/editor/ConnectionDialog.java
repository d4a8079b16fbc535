/*
 * Shows the editor's current String array in a text area, one value per line. After every document
 * change it splits the text back into an array and passes it to setValue, so the property follows
 * each keystroke.
 */
package com.ixravik.editor;

import java.awt.BorderLayout;
import java.util.StringTokenizer;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Custom editor of a String array: one value a line; every change is
 * handed to the property editor.
 */
public class ConnectionDialog extends JPanel implements DocumentListener {
    StringArrayEditor editor;
    JTextArea area = new JTextArea(6, 20);

    public ConnectionDialog(StringArrayEditor editor) {
        super(new BorderLayout());
        this.editor = editor;
        // A null value shows as an empty area.
        String[] values = (String[]) editor.getValue();
        StringBuffer text = new StringBuffer();
        for (int i = 0; values != null && i < values.length; i++) {
            text.append(i > 0 ? "\n" : "").append(values[i]);
        }
        area.setText(text.toString());
        // The listener is added after setText, so filling the area at construction does not call
        // update and push the value straight back.
        area.getDocument().addDocumentListener(this);
        add(new JScrollPane(area), BorderLayout.CENTER);
    }

    void update() {
        // StringTokenizer skips empty tokens, so blank lines disappear: "a", a blank line, then
        // "b" gives {a, b}. An empty area gives a zero-length array.
        StringTokenizer lines = new StringTokenizer(area.getText(), "\n");
        String[] values = new String[lines.countTokens()];
        for (int i = 0; i < values.length; i++) {
            values[i] = lines.nextToken();
        }
        editor.setValue(values);
    }

    public void insertUpdate(DocumentEvent e) { update(); }

    public void removeUpdate(DocumentEvent e) { update(); }

    public void changedUpdate(DocumentEvent e) { update(); }
}
