/*
 * Reads date and time fields from a CalendarPanel's JCalendar model on behalf of an OptionsPanel.
 * It implements the library's CalendarListener with empty callbacks, so change notices are
 * accepted but ignored. Every getter reaches through calendarPanel to the JCalendar model, so the
 * listener must be built with the two-argument constructor before any getter or refreshAll runs.
 * Weekday and AM/PM text come from xorDecode, and the shared CalendarPanel.stopFlag changes which
 * comparisons those lookups make.
 */
package com.ixravik.gui.calendar;

import com.ixravik.gui.forms.OptionsPanel;
import com.margaglione.calendar.CalendarListener;

import java.util.Calendar;
import java.util.Date;

public class CalendarChangeListener implements CalendarListener {
	OptionsPanel owner = null;
	CalendarPanel calendarPanel = null;

	public CalendarChangeListener(OptionsPanel owner,
			CalendarPanel calendarPanel) {
		this.owner = owner;
		this.calendarPanel = calendarPanel;
	}

	/**
	 * Leaves calendarPanel null, so an instance built here can use only the callbacks, which do
	 * nothing.
	 */
	public CalendarChangeListener(OptionsPanel owner) {
		this.owner = owner;
	}

	/**
	 * All four callbacks are empty, so date changes in the JCalendar are never pushed anywhere;
	 * values are only pulled through the getters below.
	 */
	public void calendarChanging(Calendar oldCal, Calendar newCal) { }

	public void calendarChanged(Calendar newCal) { }

	public void dateChanging(Date oldDate, Date newDate) { }

	public void dateChanged(Date newDate) { }

	/**
	 * Uses the deprecated Date.getHours, which gives the hour of day in the range 0 to 23.
	 */
	public int getHour() {
		return calendarPanel.getCalendar2().getCalendarModel().getDate()
				.getHours();
	}

	/**
	 * Each block tests the previous day and then moves expected on by one. A Wednesday
	 * (DAY_OF_WEEK 4) therefore returns from the fourth block, and a Saturday (7) reaches the
	 * final test. When stopFlag is set, every block is skipped and only the last test runs, with
	 * expected still Calendar.SUNDAY, so any other day gives null.
	 */
	public String getWeekdayName() { 
		boolean stopFlag1 = CalendarPanel.stopFlag;
		String weekday = null;
		int dayOfWeek = calendarPanel.getCalendar2().getCalendarModel().getCalendar().get(Calendar.DAY_OF_WEEK);
		int testValue = dayOfWeek;
		int expected = Calendar.SUNDAY;
		if (!stopFlag1) {
			if (testValue == expected) {
				return xorDecode("");
			}
			testValue = dayOfWeek;
			expected = Calendar.MONDAY;
		}
		if (!stopFlag1) {
			if (testValue == expected) {
				return xorDecode("");
			}
			testValue = dayOfWeek;
			expected = Calendar.TUESDAY;
		}
		if (!stopFlag1) {
			if (testValue == expected) {
				return xorDecode("");
			}
			testValue = dayOfWeek;
			expected = Calendar.WEDNESDAY;
		}
		if (!stopFlag1) {
			if (testValue == expected) {
				return xorDecode("");
			}
			testValue = dayOfWeek;
			expected = Calendar.THURSDAY;
		}
		if (!stopFlag1) {
			if (testValue == expected) {
				return xorDecode("");
			}
			testValue = dayOfWeek;
			expected = Calendar.FRIDAY;
		}
		if (!stopFlag1) {
			if (testValue == expected) {
				return xorDecode("");
			}
			testValue = dayOfWeek;
			expected = Calendar.SATURDAY;
		}
		if (testValue == expected) {
			weekday = xorDecode("");	
		}
		return weekday;
	}

	public int getMinute() {
		return calendarPanel.getCalendar2().getCalendarModel().getDate()
				.getMinutes();
	}

	public int getSecond() {
		return calendarPanel.getCalendar2().getCalendarModel().getDate()
				.getSeconds();
	}

	public int getDayOfMonth() {
		return calendarPanel.getCalendar2().getCalendarModel().getCalendar()
				.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Calendar.MONTH counts from 0, so January comes back as 1 after the addition.
	 */
	public int getMonth() {
		return calendarPanel.getCalendar2().getCalendarModel().getCalendar()
				.get(Calendar.MONTH) + 1;
	}

	public int getYear() {
		return calendarPanel.getCalendar2().getCalendarModel().getCalendar()
				.get(Calendar.YEAR);
	}

	/**
	 * While stopFlag is clear, AM returns from the first block and PM falls through to the final
	 * test. When the flag is set, only the PM test runs and AM yields null.
	 */
	public String getAmPmMarker() {
		String marker = null;
		int amPmVar = calendarPanel.getCalendar2().getCalendarModel()
				.getCalendar().get(Calendar.AM_PM);
		int testValue = amPmVar;
		if (!CalendarPanel.stopFlag) {
			if (testValue == Calendar.AM) {
				return xorDecode("");
			}
			testValue = amPmVar;
		}
		if (testValue == Calendar.PM) {
			marker = xorDecode("");
		}
		return marker;
	}

	/**
	 * Calls every getter and discards the results, so it needs calendarPanel set just as they do.
	 */
	public void refreshAll() {
		getAmPmMarker();
		getWeekdayName();
		getHour();
		getMinute();
		getSecond();
		getYear();
		getMonth();
		getDayOfMonth();
	}

	/**
	 * Works on a new character array, so the argument is left as it was, and the output has as
	 * many characters as the input.
	 */
	private static String xorDecode(String encoded) {
        char[] chars = encoded.toCharArray();
        int len = chars.length;
        int i = 0;
        // XOR each character with a five-value key; the first character is always read
        while (i < len) {
            chars[i] = (char)(chars[i] ^ (i % 5 == 0 ?
                    123 : (i % 5 == 1 ?
                    104 : (i % 5 == 2 ?
                    120 : (i % 5 == 3 ?
                    78 : 79)))));
            ++i;
        }
        return new String(chars);
    }
}
