/*
 * Forwards each action event unchanged to the shared AppContext's onCancel handler, so the context
 * decides what cancelling means.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener
{

public void actionPerformed(ActionEvent actionEvent) {
        target.onCancel(actionEvent);
    }

    CancelActionListener(AppContext appContext)
    {
        target = appContext;
    }

    AppContext target;
}
