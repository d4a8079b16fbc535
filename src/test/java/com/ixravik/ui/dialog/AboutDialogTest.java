/*
 * Checks that the About dialog's demo main ends in a NullPointerException, and that initialize on
 * a dialog made with the no-argument constructor ends in a NoClassDefFoundError.
 */
package com.ixravik.ui.dialog;

import static org.junit.Assert.fail;

import org.junit.Test;

/** The About dialog's demo main: its config file's name is hidden, so the folder of the class is read as the config and the dialog stops there. */
public class AboutDialogTest {

    @Test
    public void demoMainStopsAtTheHiddenConfigName() {
        try {
            XmlInfoDialog.main(new String[0]);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void dialogWithoutConfigStopsAtTheHiddenOwnerClass() {
        XmlInfoDialog dialog = new XmlInfoDialog();
        try {
            dialog.initialize();
            fail();
        } catch (NoClassDefFoundError expected) {
            // the class whose resources hold the icon is named by a hidden string
        }
        dialog.dispose();
    }
}
