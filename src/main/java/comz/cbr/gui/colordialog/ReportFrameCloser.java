package comz.cbr.gui.colordialog;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Monitors & processes internal frame closing events.
 * 
 * 
 */
class ReportFrameCloser extends InternalFrameAdapter {

    /**
     * Holds the parent frame.
     */
    private final ProgressFrame frame;

    /**
     * Creates a new instance of <code>ReportFrameCloser</code> with the given
     * frame.
     * 
     * @param theFrame
     *            the frame to close
     */
    ReportFrameCloser(ProgressFrame theFrame) {

        frame = theFrame;
    }

    /**
     * closes the frame when the internal frame closes.
     * 
     * @param ifee
     *            the InternalFrameEvent
     */
    public void internalFrameClosing(InternalFrameEvent ifee) {

        frame.closeFrame();
    }

}
