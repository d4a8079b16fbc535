// Stand-in for the calendar widget library's model: the selected date.
package com.margaglione.calendar;

import java.util.Calendar;
import java.util.Date;

public class CalendarModel {
	private final Calendar calendar = Calendar.getInstance();

	public Date getDate() {
		return calendar.getTime();
	}

	public Calendar getCalendar() {
		return calendar;
	}
}
