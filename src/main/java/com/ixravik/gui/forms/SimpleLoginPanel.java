package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;

/** A list of names: the check box enables it, the button removes the selected name. */
class SimpleLoginPanel extends JPanel {
    DefaultListModel model = new DefaultListModel();
    JList list = new JList(model);
    JCheckBox check = new JCheckBox();
    JButton removeButton = new JButton("-");

    SimpleLoginPanel() {
        check.addActionListener(new FilterListener(this));
        removeButton.addActionListener(new SimpleLoginToggleActionListener(this));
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
