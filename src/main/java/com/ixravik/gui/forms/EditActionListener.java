/*
 * Forwards each action event unchanged to the shared AppContext's onEdit handler, so the context
 * decides what editing means.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditActionListener implements ActionListener
{

public void actionPerformed(ActionEvent actionEvent) {
        target.onEdit(actionEvent);
    }

    EditActionListener(AppContext appContext)
    {
        target = appContext;
    }

    AppContext target;
}
