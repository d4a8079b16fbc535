/*
 * Forwards ancestor-added events to its BevelButton so the button rebuilds its borders from the
 * new ancestor's background; removal and move events are ignored.
 */
package comz.cbr.watcdogGraph.gui.controls;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

class AncestorBackgroundListener implements AncestorListener {
    private final BevelButton button;

    AncestorBackgroundListener(BevelButton button) {
        this.button = button;
    }

    public void ancestorAdded(AncestorEvent event) {
        BevelButton.handleAncestorAdded(button, event);
    }

    public void ancestorRemoved(AncestorEvent event) {
    }

    public void ancestorMoved(AncestorEvent event) {
    }
}
