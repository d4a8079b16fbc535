/*
 * Makes every label using this UI bold by deriving a bold font from the one in place.
 */
package com.ixravik.gui.forms;

import java.awt.Font;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicLabelUI;

/** The look of the dialogs' header labels: bold. */
class HeaderLabelUI extends BasicLabelUI {
    public void installUI(JComponent c) {
        // Runs first so the bold is derived from the font the base installation sets rather than
        // being replaced by it.
        super.installUI(c);
        c.setFont(c.getFont().deriveFont(Font.BOLD));
    }
}
