package comz.cbr.gui.colordialog;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Monitors & processes internal frame closing events.
 * 
 * 
 */
class ProjectFrameCloser extends InternalFrameAdapter {

    /**
     * Holds the parent frame.
     */
    private final ReportFrame frame;

    /**
     * Creates a new instance of <code>ProjectFrameCloser</code> with the given
     * frame.
     * 
     * @param theFrame
     *            the frame to close
     */
    ProjectFrameCloser(ReportFrame theFrame) {

        frame = theFrame;
    }

    /**
     * closes the frame when the internal frame closes.
     * 
     * @param ifee
     *            the event
     */
    public void internalFrameClosing(InternalFrameEvent ifee) {

        ReportFrame.closeFrame(frame);
    }

}
