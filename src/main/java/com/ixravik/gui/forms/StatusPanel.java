package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;

/** A list of status entries: the check box enables it, the button removes the selected entry. */
class StatusPanel extends JPanel {
    DefaultListModel model = new DefaultListModel();
    JList list = new JList(model);
    JCheckBox check = new JCheckBox();
    JButton removeButton = new JButton("-");

    StatusPanel() {
        check.addActionListener(new StatusListener(this));
        removeButton.addActionListener(new StatusRefreshListener(this));
        add(check);
        add(list);
        add(removeButton);
    }

    void onCheckToggled(ActionEvent e) {
        list.setEnabled(check.isSelected());
    }

    void removeSelectedItem() {
        int i = list.getSelectedIndex();
        if (i >= 0) model.remove(i);
    }
}
