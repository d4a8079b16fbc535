/*
 * Forwards each action event unchanged to the shared AppContext's onSave handler, so the context
 * decides what saving means.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener
{

public void actionPerformed(ActionEvent actionEvent) {
        target.onSave(actionEvent);
    }

    SaveActionListener(AppContext appContext)
    {
        target = appContext;
    }

    AppContext target;
}
