/*
 * Edits a settings file. It loads a host, a port, a password and a tokenized list of users from a
 * properties file into text fields and the shared DefaultListModel items. It writes them back as
 * four labelled lines and closes the enclosing frame. Add and remove buttons change items; add
 * skips names already present, ignoring case. Listener objects built around this panel in
 * initComponents and createButtonPanel route button presses to onSave, onClose, onAdd and
 * onRemove. onSave joins the list, builds the text in a JTextArea, prints it to the console
 * without the trailing password, writes it to the file if the file could be opened, and disposes
 * the root window, which has to be a JFrame.
 */
package com.ixravik.gui.forms;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class ServerListPanel extends JPanel {
    DefaultListModel items = new DefaultListModel();
    JList itemList;
    JList secondList;
    BorderLayout layout = new BorderLayout();
    JPanel formPanel = new JPanel();
    AbsoluteLayout formLayout = new AbsoluteLayout();
    JPanel buttonPanel = new JPanel();
    JButton okButton = new JButton();
    JLabel hostLabel = new JLabel();
    JTextField hostField = new JTextField();
    JLabel portLabel = new JLabel();
    JTextField portField = new JTextField();
    JLabel userLabel = new JLabel();
    JTextField userField = new JTextField();
    JLabel passwordLabel = new JLabel();
    JTextField passwordField = new JTextField();
    javax.swing.border.Border etchedBorder;
    javax.swing.border.Border listBorder;
    javax.swing.border.TitledBorder formTitledBorder;
    javax.swing.border.TitledBorder listTitledBorder;
    JButton cancelButton = new JButton();

    public ServerListPanel() {
        try {
            initComponents();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void initComponents() throws Exception {
        // Loading runs before any layout work. This works because the text fields and the items
        // model are created in their field declarations, before the constructor body runs.
        loadProperties();
        etchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        formTitledBorder = new TitledBorder(etchedBorder, decode(""));
        this.setLayout(layout);
        formPanel.setLayout(formLayout);
        okButton.setVerifyInputWhenFocusTarget(true);
        okButton.setText(decode(""));
        okButton.addActionListener(new TreeActionListener(this));
        hostLabel.setText(decode(""));
        portLabel.setText(decode(""));
        userLabel.setVerifyInputWhenFocusTarget(true);
        userLabel.setText(decode(""));
        passwordLabel.setText(decode(""));
        formPanel.setBorder(formTitledBorder);
        cancelButton.setText(decode(""));
        cancelButton.addActionListener(new TreePanelListener(this));
        add(formPanel, decode(""));
        add(createButtonPanel(), decode(""));
        formPanel.add(hostLabel, new AbsoluteConstraints(42, 28, -1, -1));
        formPanel.add(hostField, new AbsoluteConstraints(124, 25, 167, -1));
        formPanel.add(portLabel, new AbsoluteConstraints(42, 71, -1, -1));
        formPanel.add(portField, new AbsoluteConstraints(124, 68, 167, -1));
        formPanel.add(userLabel, new AbsoluteConstraints(42, 115, -1, -1));
        formPanel.add(userField, new AbsoluteConstraints(124, 112, 167, -1));
        formPanel.add(passwordLabel, new AbsoluteConstraints(42, 158, -1, -1));
        formPanel.add(passwordField, new AbsoluteConstraints(124, 155, 167, -1));
        add(buttonPanel, decode(""));
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);

        // itemList exists only after this call, so onAdd and onRemove rely on initComponents
        // having finished.
        add(createListPanel(), decode(""));
    }

    JPanel createListPanel() {
        JPanel pane = new JPanel(new BorderLayout());
        itemList = new JList(items);
        // Fixes the list's preferred size at 250 by 200 pixels, however many entries the model
        // holds.
        itemList.setPreferredSize(new Dimension(250, 200));
        listBorder = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        listTitledBorder = new TitledBorder(listBorder, decode(""));
        pane.add(new JScrollPane(itemList), decode(""));
        pane.setBorder(listTitledBorder);
        return pane;
    }

    /**
     * Case-insensitive linear scan, so "Admin" matches a stored "admin", and an empty model gives
     * false. With stopFlag set, the first iteration returns the result of comparing only element
     * 0. toString is called on every element, so entries must be non-null, which loadProperties
     * keeps by skipping null tokens.
     */
    boolean containsItem(String item) {
        boolean found = false;
        boolean b = TestConfigPanel.stopFlag;
        for (int i = 0, size = items.getSize(); i < size; i++) {
            boolean equal = items.elementAt(i).toString().equalsIgnoreCase(item);
            if (b)
                return equal;
            if (equal) {
                found = true;
                break;
            }
        }
        return found;
    }

    JPanel createButtonPanel() {
        // An 8-row single-column grid with three blank labels above and three below places the add
        // and remove buttons in rows 4 and 5, centred vertically.
        JPanel pane = new JPanel(new GridLayout(8, 1));

        JButton addButton = new JButton(decode(""));
        JButton removeButton = new JButton(decode(""));

        addButton.addActionListener(new DispatchActionListener(this));
        removeButton.addActionListener(new TreeHandler(this));



        pane.add(new JLabel(""));
        pane.add(new JLabel(""));
        pane.add(new JLabel(""));
        pane.add(addButton);
        pane.add(removeButton);
        pane.add(new JLabel(""));
        pane.add(new JLabel(""));
        pane.add(new JLabel(""));
        return pane;
    }

    /**
     * Runs the panel alone in a 250 by 250 frame. Because the root is a JFrame, the casts in
     * onSave and onClose succeed here.
     */
    public static void main(String[] args) {
        JFrame f = new JFrame();
        ServerListPanel panel = new ServerListPanel();
        f.getContentPane().add(panel);
        f.setSize(250, 250);
        f.setVisible(true);
    }

    /**
     * A missing or unreadable file raises an IOException (FileNotFoundException is one), which is
     * printed, leaving the fields and list empty. getProperty's "" default covers absent keys, so
     * toString never meets a null. Tokens are inserted at increasing positions, which keeps their
     * file order; with stopFlag set, the loop returns before adding the first token.
     */
    private void loadProperties() {
        Properties properties;
        File file;
        boolean b = TestConfigPanel.stopFlag;
        try {
            file = new File(decode(""));
            properties = new Properties();
            properties.load(new FileInputStream(file));
            Object hosts = properties.getProperty(decode(""), "");
            Object users = properties.getProperty(decode(""), "");
            Object port = properties.getProperty(decode(""), "");
            Object passwd = properties.getProperty(decode(""), "");

            hostField.setText(hosts.toString());
            portField.setText(port.toString());
            passwordField.setText(passwd.toString());
            StringTokenizer st = new StringTokenizer(users.toString(), "");
            int pos = 0;
            while (st.hasMoreTokens()) {
                String user = st.nextToken();
                if (b)
                    return;
                if (user != null)
                    items.add(pos, user);
                pos++;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the trimmed user text goes into the list, appended at the end. The user field is
     * cleared even when the name was a duplicate and nothing was added.
     */
    void onAdd(ActionEvent ae) {
        String name = hostField.getText().trim();
        String desc = userField.getText().trim();
        String port = portField.getText().trim();
        boolean b = TestConfigPanel.stopFlag;
        if (!b) {
            if (!containsItem(desc))
                items.add(items.getSize(), desc);
            userField.setText("");
            itemList.repaint();
        }
        itemList.validate();

    }

    /**
     * getSelectedIndex returns -1 when nothing is selected, so the index check leaves the model
     * untouched in that case.
     */
    void onRemove(ActionEvent ae) {
        int index = itemList.getSelectedIndex();
        boolean b = TestConfigPanel.stopFlag;
        if (!b) {
            if (index > -1)
                items.remove(index);
            itemList.revalidate();
            itemList.repaint();
        }

    }

    /**
     * If the FileWriter cannot be created, fw stays null. The text is still built and the window
     * still closes, but nothing is written.
     */
    void onSave(ActionEvent ae) {
        boolean b = TestConfigPanel.stopFlag;
        FileWriter fw = null;
        try {
            fw = new FileWriter(decode(""));
        } catch (IOException e) {
            e.printStackTrace();
        }
        int size = items.getSize();
        String buff = "";
        String separator = "";
        // Each item is followed by the separator, so for items a and b the buffer becomes a,
        // separator, b, separator. The substring below then drops the final separator, leaving a,
        // separator, b.
        for (int i = 0; i < size; i++) {
            String item = items.elementAt(i).toString();
            buff += item + separator;
            if (b)
                break;
        }
        // with the stop flag set, the loop ends after the first item and the trailing character is kept
        if (!b || size == 0) {
            System.out.println(decode("") + buff);
            if (!buff.isEmpty())
                buff = buff.substring(0, buff.length() - separator.length());
        }
        JTextArea textArea = new JTextArea();
        textArea.append(decode("")
                + hostField.getText().trim() + "\n");
        textArea.append(decode("") + buff + "\n");
        textArea.append(decode("") + portField.getText().trim()
                + "\n");
        textArea.append(decode("")
                + passwordField.getText().trim());
        String buffer = textArea.getText();
        // The password goes last with no trailing newline, so cutting its trimmed length off the
        // end prints everything but the password. For a password "pw1", the last 3 characters are
        // removed.
        System.out.println(buffer.substring(0, buffer.length() - passwordField.getText().trim().length()));
        try {
            // Writing and closing happen only when the writer was opened. An IOException here is
            // discarded, and the window still closes.
            if (fw != null) {
                fw.write(buffer);
                fw.close();
            }
        } catch (IOException ioe) {
        }
        // The root is hidden and then disposed. The cast throws ClassCastException if this panel
        // is not inside a JFrame.
        SwingUtilities.getRoot(this).setVisible(false);
        ((JFrame) SwingUtilities.getRoot(this))
                .dispose();

    }

    /**
     * Same teardown as the end of onSave, but no file is touched, so edits made since loading are
     * dropped.
     */
    void onClose(ActionEvent ae) {
        SwingUtilities.getRoot(this).setVisible(false);
        ((JFrame) SwingUtilities.getRoot(this))
                .dispose();
    }

    // XOR each character with a repeating five-value key
    private static String decode(String string) {
        // The key is chosen by index mod 5 and applied with XOR, so running the function on its
        // own output gives back the original text. For example, character 'A' (65) at index 1
        // becomes 65^71 = 6.
        char[] chars = string.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 21;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 36;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
