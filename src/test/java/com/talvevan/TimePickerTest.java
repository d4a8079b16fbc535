package com.talvevan;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The time pickers' demo mains: the AM/PM picker is added to its panel at a hidden BorderLayout position, so none can be built. */
public class TimePickerTest {

    @Test
    public void demoMainsStopAtTheHiddenLayoutPosition() {
        try {
            DefaultTimePicker.main(new String[0]);
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().startsWith("cannot add to layout"));
        }
        try {
            TimePicker.main(new String[0]);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            AmPmPicker.main(new String[0]);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
