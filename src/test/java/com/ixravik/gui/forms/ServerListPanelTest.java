package com.ixravik.gui.forms;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JFrame;

import org.junit.Test;

/** The server list editor; on OK it writes the whole user list and closes. */
public class ServerListPanelTest {
    @Test
    public void userListIsSavedWholeAndTheFrameCloses() throws Exception {
        ServerListPanel panel = new ServerListPanel();
        JFrame frame = new JFrame();
        frame.getContentPane().add(panel);
        // the form's first place in the BorderLayout is hidden (""): building stops there, before the list
        assertNull(panel.itemList);
        panel.hostField.setText("mail.example");
        panel.passwordField.setText("s3cret");
        panel.items.addElement("alice");
        panel.items.addElement("bob");
        assertTrue(panel.containsItem("BOB"));

        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf));
        try {
            frame.setVisible(true);
            panel.onSave(null);
        } finally {
            System.setOut(out);
        }
        // the list is joined with the hidden separator "": nothing of the last user is cut off
        assertTrue(buf.toString(), buf.toString().contains("alicebob\n"));
        assertFalse(buf.toString().contains("s3cret"));
        assertFalse(frame.isDisplayable());
    }
}
