/*
 * Change listener that forwards every ChangeEvent it receives to onEndCheckChanged on its
 * PageRangePanel, adding no handling of its own.
 */
package comz.cbr.gui.dialog;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class StateChangeRelay implements ChangeListener {
    private final PageRangePanel owner;

    StateChangeRelay(PageRangePanel owner) {
        this.owner = owner;
    }
    public void stateChanged(ChangeEvent ev) {
                                owner.onEndCheckChanged(ev);
                        }
}
