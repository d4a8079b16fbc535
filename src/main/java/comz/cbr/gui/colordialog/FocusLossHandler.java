package comz.cbr.gui.colordialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Applies the values of a LimitPanel when a component loses focus.
 * 
 * 
 */
class FocusLossHandler extends FocusAdapter {

    /**
     * The owner of this event handler.
     */
    private final LimitPanel owner;

    /**
     * Creates an instance of <code>FocusLossHandler</code>.
     * 
     * @param theOwner
     *            owner
     */
    FocusLossHandler(LimitPanel theOwner) {

        owner = theOwner;

    }

    /**
     * Applies the owner's values when the focus is lost.
     * 
     * @param fe
     *            the event
     */
    public void focusLost(FocusEvent fe) {

        owner.applyValues();

    }
}
