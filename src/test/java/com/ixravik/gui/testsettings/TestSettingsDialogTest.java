/*
 * Registers a DnsLookup named dns1 in the TestScheduler singleton and opens a TestSettingsDialog
 * on it. It checks what happens when OK is pressed with a second target filled in, and how the
 * dialog's splitName breaks a threshold name.
 */
package com.ixravik.gui.testsettings;

import static org.junit.Assert.*;

import java.util.NoSuchElementException;
import java.util.Properties;

import org.junit.Test;

import com.ixravik.gui.forms.AppContext;
import com.ixravik.m.probe.DnsLookup;
import com.ixravik.monitor.alarm.TestScheduler;

/** Cloning a scheduled test onto a new target. */
public class TestSettingsDialogTest {
    @Test
    public void cloneStopsWhereTheAlarmLoaderSplitsTheTestNameByItsHiddenSeparator() {
        // Same in-memory H2 URL as the other database tests, set only when no URL was given.
        if (System.getProperty("rp.database.url") == null)
            System.setProperty("rp.database.url", "jdbc:h2:mem:netmonitor;DB_CLOSE_DELAY=-1");
        DnsLookup job = new DnsLookup();
        job.setTestName("dns1");
        job.setTargetAddress("10.0.0.9");
        job.setProperties(new Properties());
        // The dialog is opened by the same name the job is stored under here, in the scheduler's
        // shared test table.
        TestScheduler.getInstance().getTests().put("dns1", job);
        TestSettingsDialog dialog = new TestSettingsDialog(new AppContext(), "dns1");
        dialog.secondaryField.setText("10.0.0.10");
        try {
            // The dialog is already hidden when the NoSuchElementException escapes, so the catch
            // block sees it invisible.
            dialog.onOkClicked(null);
            fail();
        } catch (NoSuchElementException e) {
            assertFalse(dialog.isVisible());
        }
    }

    @Test
    public void thresholdNamesSplitOnTheirSeparatorWithoutRunningPastTheEnd() {
        TestSettingsDialog dialog = new TestSettingsDialog(null, "none");
        String[] parts = dialog.splitName("ping.loss");
        assertEquals("", parts[0]);
        assertEquals("", parts[1]); // the separator is hidden (""): it stands at the end
    }
}
