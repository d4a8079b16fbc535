package com.ixravik.gui.calendar;

import com.ixravik.m.probe.Settings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * This utility class provides services for formatting
 * dates from one form to another
 */

public class DateFormatter
{
	private long timeMillis;
	private String dateString;

	/**
	 * Formats the specified date with the first internal pattern
	 * @param date the date to be formatted
	 * @return the specified date in the internal format
	 */

	public String formatDate(Date date)
	{
		this.dateString = new SimpleDateFormat(xorDecode("")).format(date);

		return this.dateString;
	}

	/**
	 * Formats the specified date with the second internal pattern
	 * @param date the date to be formatted
	 * @return the specified date in the internal format
	 */

	public String formatDateAlternative(Date date)
	{
		this.dateString = new SimpleDateFormat(xorDecode("")).format(date);

		return this.dateString;
	}

	/**
	 * Returns the number of milliseconds since January 1, 1970, 00:00:00 GMT represented
	 * by this <tt>Date</tt> object.
	 * @param date the date to convert
	 * @return the number of milliseconds since January 1, 1970, 00:00:00 GMT represented
	 * by this <tt>Date</tt> object.
	 */

	public long toMillis(Date date)
	{
		this.timeMillis = date.getTime();

		return this.timeMillis;
	}

	/**
	 * Parses the specified date and returns its Java object representation
	 * @param date the date to be parsed
	 * @return the specified date as date object
	 */

	public Date parseDate(String date)
	{
		boolean stopFlag1 = CalendarPanel.stopFlag;
		Calendar cal = new GregorianCalendar();
		int year=0;
		int month=0;
		int day=0;
		int hour=0;
		int minute=0;
	 
		String[] str = date.split(" ");
		String[] str2 = str[0].split(xorDecode(""));
		
		day = Integer.parseInt(str2[0]);
		month = Integer.parseInt(str2[1]);
		year = Integer.parseInt(str2[2]);
		
		String[] str3 = str[2].split(xorDecode(""));
		
		hour = Integer.parseInt(str3[0]);
		minute = Integer.parseInt(str3[1]);
		
		cal.set(year, month-1, day, hour, minute);
		Date resultDate = cal.getTime();
			
		if (Settings.flag) {
			CalendarPanel.stopFlag = !stopFlag1;
		}
				
		return resultDate;
	}

	private static String xorDecode(String encoded) {
        char[] chars = encoded.toCharArray();
        int len = chars.length;
        int i = 0;
        // XOR each character with a five-value key; the first character is always read
        while (i < len) {
            chars[i] = (char)(chars[i] ^ (i % 5 == 0 ?
                    93 : (i % 5 == 1 ?
                    27 : (i % 5 == 2 ?
                    28 : (i % 5 == 3 ?
                    103 : 27)))));
            ++i;
        }
        return new String(chars);
    }
}
