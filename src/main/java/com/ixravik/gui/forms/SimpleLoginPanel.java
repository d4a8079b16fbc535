/*
 * Holds names in a DefaultListModel shown by the JList; the check box drives the list's enabled
 * state, and removeSelectedItem edits the model, which the list then redraws.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;

/** A list of names: the check box enables it; removeSelectedItem drops the selected name. Nothing creates it. */
class SimpleLoginPanel extends JPanel {
    DefaultListModel model = new DefaultListModel();
    JList list = new JList(model);
    JCheckBox check = new JCheckBox();

    void onCheckToggled(ActionEvent e) {
        list.setEnabled(check.isSelected());
    }

    void removeSelectedItem() {
        // getSelectedIndex gives -1 with no selection, which the guard turns into a no-op; with
        // several rows selected only the lowest index is removed.
        int i = list.getSelectedIndex();
        if (i >= 0) model.remove(i);
    }
}
