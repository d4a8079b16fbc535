package com.ixravik.gui.calendar;

import static org.junit.Assert.*;

import org.junit.Test;

import com.ixravik.gui.input.panel.DateSelectorPanel;

/** The date pickers. */
public class DatePickersTest {
    @Test
    public void dateSelectorCannotLeaveTheFirstOfItsHiddenMonthNames() {
        DateSelectorPanel selector = new DateSelectorPanel();
        assertEquals("1", selector.getMonth());
        selector.setMonth(2); // every month name is "": picking another is picking the first
        assertEquals("1", selector.getMonth());
    }

    @Test
    public void calendarFrameAddsItsPanelAndStopsAtTheHiddenLayoutPlace() {
        try {
            new CalendarFrame();
            fail();
        } catch (IllegalArgumentException e) { // not a null panel: the hidden BorderLayout position "" is refused
            assertTrue(java.util.Arrays.toString(e.getStackTrace()).contains("CalendarFrame.<init>"));
        }
    }
}
