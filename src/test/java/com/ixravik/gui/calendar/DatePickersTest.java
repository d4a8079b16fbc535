package com.ixravik.gui.calendar;

import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.Test;

import com.ixravik.gui.input.panel.DateSelectorPanel;

/** J12: the date pickers. */
public class DatePickersTest {
    @Test
    public void calendarPanelReadsThePickedDay() {
        CalendarPanel panel = new CalendarPanel();
        panel.getCalendar2().selectDay(15);
        Calendar c = Calendar.getInstance();
        c.setTime(panel.getDate2());
        assertEquals(15, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(c.get(Calendar.HOUR_OF_DAY), panel.getHour());
        assertEquals(c.get(Calendar.MONTH), panel.getMonth2());
    }

    @Test
    public void dateSelectorCannotLeaveTheFirstOfItsHiddenMonthNames() {
        DateSelectorPanel selector = new DateSelectorPanel();
        assertEquals("1", selector.getMonth());
        selector.setMonth(2); // every month name is "": picking another is picking the first
        assertEquals("1", selector.getMonth());
    }
}
