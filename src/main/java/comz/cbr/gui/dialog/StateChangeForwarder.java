/*
 * Change listener that forwards every ChangeEvent it receives to onStartCheckChanged on its
 * PageRangePanel, adding no handling of its own.
 */
package comz.cbr.gui.dialog;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class StateChangeForwarder implements ChangeListener {
    private final PageRangePanel owner;

    StateChangeForwarder(PageRangePanel owner) {
        this.owner = owner;
    }
    public void stateChanged(ChangeEvent ev) {
                                owner.onStartCheckChanged(ev);
                        }
}
