/*
 * Forwards each action event unchanged to the shared AppContext's onApply handler, so the context
 * decides what applying means.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyActionListener implements ActionListener
{

public void actionPerformed(ActionEvent actionEvent) {
        target.onApply(actionEvent);
    }

    ApplyActionListener(AppContext appContext)
    {
        target = appContext;
    }

    AppContext target;
}
