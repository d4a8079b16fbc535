/*
 * Internal-frame listener that routes the frame's closing event to DialogFrame.closeFrame, so the
 * dialog decides how it closes.
 */
package comz.cbr.gui.dialog;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class DialogCloseAdapter extends InternalFrameAdapter {
    private final DialogFrame owner;
    DialogCloseAdapter(final DialogFrame owner) {
        this.owner = owner;
    }
    public void internalFrameClosing(final InternalFrameEvent e) {
        owner.closeFrame();
    }

}
