/*
 * Checks that the time picker's demo main fails while building its panel, with the
 * IllegalArgumentException BorderLayout throws for an unknown constraint.
 */
package com.talvevan;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The time picker's demo main: the AM/PM picker is added to its panel at a hidden BorderLayout position, so no picker can be built. */
public class TimePickerTest {

    @Test
    public void demoMainStopsAtTheHiddenLayoutPosition() {
        try {
            DefaultTimePicker.main(new String[0]);
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().startsWith("cannot add to layout"));
        }
    }
}
