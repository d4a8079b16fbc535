/*
 * Drives the Swing dialogs and the main frame directly. Each test builds a window, clicks its
 * buttons with doClick, and checks visibility, size and close behaviour before disposing of it.
 * The first two tests build their windows on the event thread through invokeAndWait.
 */
package app.dialogs;

import static org.junit.Assert.*;

import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The message dialogs and the main frame (run under xvfb-run). */
public class DialogsTest {

    @Test
    public void launcherShowsTheCentredMainFrame() throws Exception {
        SwingUtilities.invokeAndWait(() -> new Launcher());
        AppFrame frame = null;
        // Searches every frame the JVM knows and keeps a visible AppFrame.
        for (Frame f : Frame.getFrames())
            if (f instanceof AppFrame && f.isVisible()) frame = (AppFrame) f;
        assertNotNull(frame);
        assertEquals(400, frame.getWidth());
        assertEquals(300, frame.getHeight());
        assertEquals(JFrame.HIDE_ON_CLOSE, frame.getDefaultCloseOperation());
        frame.dispose();
    }

    @Test
    public void messageDialogsCarryTheTextAndHideOnOk() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            DetailDialog detail = new DetailDialog("disk full", " on /var");
            assertTrue(detail.isModal());
            assertEquals("disk full on /var", detail.messageLabel.getText());
            // the hidden BorderLayout position "" is refused at the first add: the panels stay empty
            assertEquals(0, detail.mainPanel.getComponentCount());
            // Made non-modal before it is shown, since a modal setVisible(true) would block the
            // event thread inside invokeAndWait.
            detail.setModal(false);
            detail.setVisible(true);
            detail.okButton.doClick();
            assertFalse(detail.isVisible());
            detail.dispose();
        });
    }

    @Test(timeout = 20000)
    public void schedulerConsoleOkRemovesOnlyListeners() throws Exception {
        SchedulerDialog console = new SchedulerDialog();
        console.okButton.doClick();
        // Pressing OK must leave the Quartz scheduler running rather than shut down.
        org.quartz.Scheduler quartz = scheduler.SchedulerManager.getScheduler2();
        assertNotNull(quartz);
        assertFalse(quartz.isShutdown());
        console.dispose();
    }

    @Test
    public void reportConsoleDetailsButtonShowsTheHiddenDetails() {
        ReportDialog report = new ReportDialog(); // stops at the hidden BorderLayout position "" before hiding the details
        // Hidden here so that the button press has something to change.
        report.detailsPanel.setVisible(false);
        report.thirdButton.doClick();
        assertTrue(report.detailsPanel.isVisible());
        report.dispose();
    }
}
