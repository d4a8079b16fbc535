/*
 * Focus listener that calls applyRange on its PageRangePanel each time the watched component loses
 * focus.
 */
package comz.cbr.gui.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostAdapter extends FocusAdapter {
    private final PageRangePanel owner;
    FocusLostAdapter(PageRangePanel owner) {
        this.owner = owner;
    }
    public void focusLost(FocusEvent ev) {
            owner.applyRange();
    }
}
