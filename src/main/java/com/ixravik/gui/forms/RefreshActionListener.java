/*
 * Calls refresh on the shared AppContext for each action; the event itself is not passed on or
 * read.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener
{

public void actionPerformed(ActionEvent actionEvent)  {
        target.refresh();
    }

    RefreshActionListener(AppContext appContext)
    {
        target = appContext;
    }

    AppContext target;
}
