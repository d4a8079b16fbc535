/*
 * Builds a DateTimePanel and a BorderedButton directly and drives them. The panel checks are its
 * combo sizes, its default month and the single property change fired through notifyValueChanged.
 * The button checks follow its border through mouse press, release and enter events. Real Swing
 * components receive the dispatched events, so a display is needed.
 */
package comz.cbr.gui.model.widgets;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The date/time picker and the flat bevel button (under Xvfb). */
public class WidgetsTest {

    @Test
    public void dateTimePanelReportsItsValue() {
        DateTimePanel p = new DateTimePanel();
        // The panel offers twelve months, day numbers up to 31 and 24 hours.
        assertEquals(12, p.monthCombo.getItemCount());
        assertEquals(31, p.dayCombo.getItemCount());
        assertEquals(24, p.hourCombo.getItemCount());
        // The default month is reported as the string "1".
        assertEquals("1", p.getMonth());
        final List<Object> seen = new ArrayList<Object>();
        p.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                seen.add(e.getNewValue());
            }
        });
        // notifyValueChanged is static and takes the panel, so a value change can be fired without
        // touching any combo. Exactly one event is expected.
        DateTimePanel.notifyValueChanged(p, new java.util.EventObject(p));
        // month/day/year/hour/minute names and the separator are hidden (""): only the two blanks remain
        assertEquals(1, seen.size());
        assertEquals("  ", seen.get(0));
        assertEquals("  ", p.getFormattedValue());
    }

    @Test
    public void borderedButtonShowsPressAndClicks() {
        BorderedButton b = new BorderedButton();
        // The size gives the button bounds that contain the (5, 5) point of every dispatched
        // event.
        b.setSize(40, 20);
        final int[] clicks = {0};
        b.addActionListener(e -> clicks[0]++);
        // A left-button press switches to pressedBorder.
        b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
        assertSame(b.pressedBorder, b.getBorder());
        // the release clicks the button, and the click puts the flat border back
        b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        assertEquals(1, clicks[0]);
        assertSame(b.normalBorder, b.getBorder());
        // Entering the button after the click switches to raisedBorder.
        b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false));
        assertSame(b.raisedBorder, b.getBorder());
    }
}
