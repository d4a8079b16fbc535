/*
 * Forwards every press to AppContext.onTool with the int fixed at construction, so one class
 * serves each tool button.
 */
package com.ixravik.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolActionListener implements ActionListener
{

public void actionPerformed(ActionEvent actionEvent) {
        target.onTool(tool);
    }

    ToolActionListener(AppContext appContext, int tool)
    {
        target = appContext;
        this.tool = tool;
    }

    AppContext target;
    int tool;
}
