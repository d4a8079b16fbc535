/*
 * Holds the source combo, the current source name, a SourceView callback and the items of the
 * selected source; getSelectedKey turns the combo's selection into the key that loadItems looks up
 * in the shared SettingsStore.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/** The data source chooser: picking a source loads its items and tells the view. Nothing creates it. */
class ConnectionPanel2 extends JPanel {
    /** the view the sources are shown in */
    interface SourceView {
        void resetEntries();

        void refreshView();

        void updateSources(Properties sources);
    }

    JComboBox sourceCombo2 = new JComboBox(new DefaultComboBoxModel());
    ActionListener comboListener = new ApplyListener(this);
    String selectedName = "";
    SourceView callback;
    Properties items = new Properties();

    String getSelectedKey() {
        Object o = sourceCombo2.getSelectedItem();
        // No selection gives the empty string, so loadItems always queries with a non-null key.
        return o == null ? "" : o.toString();
    }

    /** The selected source's items, read from the settings store. */
    void loadItems() {
        // A fresh Properties each call, so keys of a previously selected source never linger; rows
        // are merged in order, so a key in a later row replaces the same key from an earlier one.
        items = new Properties();
        java.util.Vector rows = SettingsStore.getInstance().queryRowsByKey(getSelectedKey());
        for (int i = 0; i < rows.size(); i++) items.putAll((Properties) rows.elementAt(i));
    }
}
