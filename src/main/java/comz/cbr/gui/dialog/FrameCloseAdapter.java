/*
 * Internal-frame listener that sends the closing event to DetailFrame.closeFrame; every other
 * internal-frame event keeps InternalFrameAdapter's empty handler.
 */
package comz.cbr.gui.dialog;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class FrameCloseAdapter extends InternalFrameAdapter {
    private final DetailFrame owner;
    FrameCloseAdapter(final DetailFrame owner) {
        super();
        this.owner = owner;
    }
    public void internalFrameClosing(final InternalFrameEvent e) {
        owner.closeFrame();
    }

}
