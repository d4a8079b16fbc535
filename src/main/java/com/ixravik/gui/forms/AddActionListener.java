/*
 * Forwards each action event unchanged to the shared AppContext's onAdd handler, so the context
 * decides what adding means.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddActionListener implements ActionListener
{

public void actionPerformed(ActionEvent actionEvent) {
        target.onAdd(actionEvent);
    }

    AddActionListener(AppContext appContext)
    {
        target = appContext;
    }

    AppContext target;
}
