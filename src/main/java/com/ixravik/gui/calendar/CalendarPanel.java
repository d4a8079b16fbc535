/*
 * Wraps a JCalendar in a one-cell panel and exposes its current date as separate fields, as
 * weekday and AM/PM text, and through a titled-border factory. The last constructed panel is kept
 * in a static field, so listeners such as CalendarMouseListener can reach it without holding a
 * reference. The public static stopFlag is shared with the other calendar classes and changes
 * which comparisons the text lookups make. The field getters mix Calendar-based and deprecated
 * Date-based reads, whose ranges differ.
 */
package com.ixravik.gui.calendar;

import com.margaglione.calendar.JCalendar;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class CalendarPanel extends JPanel {

	public HashMap cache = new HashMap();
	/**
	 * Overwritten by each constructor call, so with several panels only the latest is returned.
	 */
	private static CalendarPanel instance;
	private JCalendar calendar = new JCalendar();
	/**
	 * Read by CalendarChangeListener, CalendarNavigationPanel and DateFormatter, and flipped by
	 * DateFormatter.parseDate when Settings.flag is set.
	 */
	public static boolean stopFlag;

	public static CalendarPanel getInstance() {
		return instance;
	}

	public CalendarPanel() {
		this.setLayout(new GridLayout(1,1));
		this.add(calendar);
		// Registering here, after the calendar is added, makes getInstance return this panel from
		// now on.
		CalendarPanel.instance = this;
	}

	public JCalendar getCalendar2() {
		return this.calendar;
	}

	public Date getDate2() {
		Date date = calendar.getCalendarModel().getDate();

		return date;
	}

	public int getHour() {
		return this.calendar.getCalendarModel().getDate().getHours();
	}

	/**
	 * Steps expected from Sunday to Saturday one block at a time, so a Tuesday (DAY_OF_WEEK 3)
	 * returns from the third block. When stopFlag is set, only the last test runs, against
	 * Calendar.SUNDAY, and every other day gives null.
	 */
	public String getWeekdayName() {
		boolean stopFlag1 = CalendarPanel.stopFlag;
		String weekday = null;
		int dayOfWeek = calendar.getCalendarModel().getCalendar().get(
				Calendar.DAY_OF_WEEK);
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
		return this.calendar.getCalendarModel().getDate().getMinutes();
	}

	public int getSecond() {
		return this.calendar.getCalendarModel().getDate().getSeconds();
	}

	/**
	 * Date.getDay counts 0 for Sunday up to 6 for Saturday, one less than the Calendar.DAY_OF_WEEK
	 * used by getWeekdayName.
	 */
	public int getDayOfWeek() {
		return this.calendar.getCalendarModel().getDate().getDay();
	}

	/**
	 * Date.getMonth is zero-based, so January is 0, unlike CalendarChangeListener.getMonth, which
	 * adds 1.
	 */
	public int getMonth2() {
		return this.calendar.getCalendarModel().getDate().getMonth();
	}

	/**
	 * Date.getYear returns the year minus 1900, not the full year that Calendar.YEAR gives.
	 */
	public int getYear2() {
		return this.calendar.getCalendarModel().getDate().getYear();
	}

	/**
	 * While stopFlag is clear, AM returns at the first test. PM always reaches the final test, and
	 * with stopFlag set AM yields null.
	 */
	public String getAmPmMarker() {
		String marker = null;
		int amPmVar = calendar.getCalendarModel().getCalendar().get(
				Calendar.AM_PM);
		int testValue = amPmVar;
		if (!stopFlag) {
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
	 * The results are discarded, and the calls only read the model.
	 */
	public void refresh() {
		getAmPmMarker();
		getWeekdayName();
		getHour();
		getMinute();
		getSecond();
		getYear2();
		getMonth2();
		getDayOfWeek();
	}

	public void notifyChanged() {
		
	}	

	/**
	 * Layers from outside in are a 5-pixel empty margin, a blue line, a lowered bevel, a raised
	 * bevel and then 5 pixels of padding. The whole is wrapped in a titled border whose text uses
	 * the same blue, and the null font argument leaves the font to the look-and-feel default.
	 */
	public Border createBorder(String title) {
		Border etched = BorderFactory.createCompoundBorder(BorderFactory
				.createLoweredBevelBorder(), BorderFactory
				.createRaisedBevelBorder());
		// blue line around the etched border
		Border blueBorder = BorderFactory.createCompoundBorder(BorderFactory
				.createLineBorder(new Color(86, 148, 205)), etched);
		Border insideBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border outsideBorder = BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(5, 5, 5, 5),
				BorderFactory.createCompoundBorder(blueBorder, insideBorder));
		outsideBorder = BorderFactory.createTitledBorder(outsideBorder, title,
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, null, new Color(86, 148, 205));
		return outsideBorder;
	}

	/**
	 * Copies the characters first, so the argument is unchanged and the output has as many
	 * characters as the input.
	 */
	private static String xorDecode(String encoded) {
        char[] chars = encoded.toCharArray();
        int len = chars.length;
        int i = 0;
        // XOR each character with a five-value key; the first character is always read
        while (i < len) {
            chars[i] = (char)(chars[i] ^ (i % 5 == 0 ?
                    60 : (i % 5 == 1 ?
                    75 : (i % 5 == 2 ?
                    114 : (i % 5 == 3 ?
                    77 : 37)))));
            ++i;
        }
        return new String(chars);
    }
}
