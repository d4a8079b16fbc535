// Stand-in for the calendar widget library's listener interface (no registry serves the library).
package com.margaglione.calendar;

import java.util.Calendar;
import java.util.Date;

public interface CalendarListener {
	void calendarChanging(Calendar oldCalendar, Calendar newCalendar);

	void calendarChanged(Calendar calendar);

	void dateChanging(Date oldDate, Date newDate);

	void dateChanged(Date date);
}
