/*
 * Opens the owner's profile dialog for the fixed action on a double press over the component it is
 * attached to.
 */
package com.ixravik.gui.forms;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A double click on a mapping row opens the mapping dialog for it. */
class TableListener extends MouseAdapter {
    OptionsPanel owner;
    String action;

    TableListener(OptionsPanel owner, String action) {
        this.owner = owner;
        this.action = action;
    }

    public void mousePressed(MouseEvent e) {
        // getClickCount reaches 2 on the second press of a quick double click with any mouse
        // button; a third press gives 3 and does nothing.
        if (e.getClickCount() == 2) owner.showProfileDialog(action);
    }
}
