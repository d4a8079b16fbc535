/*
 * Checks that BeanEditorApplet.init() builds the menu bar before an IllegalArgumentException from
 * adding to its layout stops it. The menus are read after the exception.
 */
package com.aldaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The bean showcase: init() builds the beans and the menu bar, then stops where the tool bar goes to a hidden BorderLayout position. */
public class ShowcaseTest {

    @Test
    public void initBuildsBeansAndMenusThenStops() {
        BeanEditorApplet applet = new BeanEditorApplet();
        try {
            applet.init();
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().startsWith("cannot add to layout"));
        }
        // The menu bar set before the failing add stays on the applet, so it can still be
        // inspected here.
        assertEquals(3, applet.getJMenuBar().getMenuCount());
        assertEquals(6, applet.getJMenuBar().getMenu(0).getItemCount());
    }
}
