/*
 * Forwards each action event unchanged to the shared AppContext's onRemove handler, so the context
 * decides what removing means.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveActionListener implements ActionListener
{
    public void actionPerformed(ActionEvent actionEvent) {
        target.onRemove(actionEvent);
    }

    RemoveActionListener(AppContext appContext)
    {
        target = appContext;
    }

    AppContext target;
}
