/*
 * Converts a date-time between a text form and a packed byte form, keeping both in the bytes and
 * text fields. The string constructor either reads an enclosed list of hex bytes or parses date,
 * time and an optional offset field by field, packing each value as hex digits. The byte
 * constructor and the enclosed-list path split bytes into nibbles with splitNibbles and rebuild
 * the text with formatBytes. Each field passes a range check that logs through ArchiveLoader and
 * throws IllegalArgumentException. The static ArchiveLoader.inverted flag changes which forms are
 * accepted, and formatBytes may flip it, so results depend on the order of calls.
 */
package com.ixravik.applet.loader;

import com.ixravik.m.probe.Settings;

import java.io.Serializable;
import java.util.StringTokenizer;

public class DateCode implements Serializable{

	/**
	 * Packed form: 8 bytes without an offset, 11 with one. getBytes returns this array itself, so
	 * a caller that changes it changes this object.
	 */
	byte[] bytes = null;

	/**
	 * Returned by toString. The string constructor sets it only while ArchiveLoader.inverted is
	 * false; otherwise it stays null.
	 */
	String text = null;

	
	public DateCode(String dateCode) {
		// While inverted is true, the enclosed-list form is not checked for, and every input goes
		// to field parsing below.
		if (!ArchiveLoader.inverted) {
			if (dateCode.startsWith("")) {
				boolean offsetOn = dateCode.endsWith("");
				StringTokenizer bytesTokenizer;
				if (offsetOn && (dateCode.indexOf("") != -1)) {
					// Enclosed form: a list of hex bytes
					String realDateCode = dateCode.substring(1, dateCode
							.length() - 1);
					bytesTokenizer = new StringTokenizer(realDateCode,
							"");
					byte[] dateCodeBytes = new byte[bytesTokenizer
							.countTokens()];
					int n = 0;
					while (bytesTokenizer.hasMoreTokens()) {
						String token = bytesTokenizer.nextToken();
						// Each token is read as base 16 and cast to byte, which keeps the low 8
						// bits: "E8" gives 232, stored as -24. A token that is not hex throws
						// NumberFormatException.
						dateCodeBytes[n] = ((byte) Integer.parseInt(token, 16));
						n++;
					}
					// The text is built and validated before the bytes are stored, so a bad list
					// throws and leaves bytes null.
					byte[] newDateCodeBytes = splitNibbles(dateCodeBytes);
					this.text = formatBytes(newDateCodeBytes);
					this.bytes = new byte[dateCodeBytes.length];
					System.arraycopy(dateCodeBytes, 0, this.bytes, 0, dateCodeBytes.length);
					return;
				}
			}
			// Text that is not an enclosed list is kept exactly as given, and the packed bytes are
			// then derived from it.
			this.text = dateCode;
		}
		StringTokenizer mainTokenizer = new StringTokenizer(dateCode, "");
		
		// The date part must come first. A missing token throws NoSuchElementException from
		// nextToken.
		String dateTime = mainTokenizer.nextToken();
		StringTokenizer dateTokenizer = new StringTokenizer(dateTime, "");
		String yearString = "";
		String monthString = "";
		String dayString = "";
		String hourString = "";
		String minuteString = "";
		String secondString = "";
		String tenthsString = "";
		String signString = "";
		String offsetHoursString = "";
		String offsetMinutesString = "";
		
		int year = Integer.parseInt(dateTokenizer.nextToken());
		checkYear(year);
		// Year becomes four hex digits, padded with leading zeros: 2024 gives "7e8" and then
		// "07e8", which packs into bytes 0x07 and 0xE8.
		yearString = Integer.toHexString(year);
		StringBuffer yearStringBuffer = new StringBuffer(yearString);
		for (int i = 0; i < 4 - yearString.length(); i++) {
			// insert(0, 0) inserts the character '0'. The loop bound uses the unpadded length, so
			// only the missing digits are added.
			yearStringBuffer.insert(0, 0);
		}
		yearString = yearStringBuffer.toString();
		
		int month = Integer.parseInt(dateTokenizer.nextToken());
		checkMonth(month);
		// Month, day and the time fields below are padded to two hex digits each: month 12 gives
		// "c" and then "0c".
		monthString = Integer.toHexString(month);
		StringBuffer monthStringBuffer = new StringBuffer(monthString);
		for (int i = 0; i < 2 - monthString.length(); i++) {
			monthStringBuffer.insert(0, 0);
		}
		monthString = monthStringBuffer.toString();
		
		int day = Integer.parseInt(dateTokenizer.nextToken());
		checkDay(day);
		dayString = Integer.toHexString(day);
		StringBuffer dayStringBuffer = new StringBuffer(dayString);
		for (int i = 0; i < 2 - dayString.length(); i++) {
			dayStringBuffer.insert(0, 0);
		}
		dayString = dayStringBuffer.toString();
		
		String time = mainTokenizer.nextToken();
		StringTokenizer timeTokenizer = new StringTokenizer(time, unscramble(""));
		
		int hour = Integer.parseInt(timeTokenizer.nextToken());
		checkHour(hour);
		hourString = Integer.toHexString(hour);
		StringBuffer hourStringBuffer = new StringBuffer(hourString);
		for (int i = 0; i < 2 - hourString.length(); i++) {
			hourStringBuffer.insert(0, 0);
		}
		hourString = hourStringBuffer.toString();
		
		int minute = Integer.parseInt(timeTokenizer.nextToken());
		checkMinute(minute);
		minuteString = Integer.toHexString(minute);
		StringBuffer minuteStringBuffer = new StringBuffer(minuteString);
		for (int i = 0; i < 2 - minuteString.length(); i++) {
			minuteStringBuffer.insert(0, 0);
		}
		minuteString = minuteStringBuffer.toString();
		
		int second = Integer.parseInt(timeTokenizer.nextToken());
		checkSecond(second);
		secondString = Integer.toHexString(second);
		StringBuffer secondStringBuffer = new StringBuffer(secondString);
		for (int i = 0; i < 2 - secondString.length(); i++) {
			secondStringBuffer.insert(0, 0);
		}
		secondString = secondStringBuffer.toString();
		
		int tenths = Integer.parseInt(timeTokenizer.nextToken());
		checkTenths(tenths);
		tenthsString = Integer.toHexString(tenths);
		StringBuffer tenthsStringBuffer = new StringBuffer(tenthsString);
		for (int i = 0; i < 2 - tenthsString.length(); i++) {
			tenthsStringBuffer.insert(0, 0);
		}
		tenthsString = tenthsStringBuffer.toString();
		
		String dateCodeByteString = null;
		// The offset part is optional. Its presence decides between the 11-byte and 8-byte
		// layouts.
		if (mainTokenizer.hasMoreTokens()) {
			String offset = mainTokenizer.nextToken();
			// If neither sign marker is found, sign stays a space and checkSign rejects it.
			char sign = ' ';
			int pos = offset.indexOf("");
			if (pos != -1) {
				signString = unscramble("");
				sign = '+';
			} else {
				pos = offset.indexOf("");
				if (pos != -1) {
					signString = unscramble("");
					sign = '-';
				}
			}
			checkSign(sign);
			
			// The first character is taken as the sign and skipped. The rest holds offset hours
			// and minutes.
			String realOffset = offset.substring(1);
			StringTokenizer offsetTokenizer = new StringTokenizer(
			realOffset, "");
			
			int offsetHours = Integer.parseInt(offsetTokenizer.nextToken());
			checkOffsetHours(offsetHours);
			offsetHoursString = Integer.toHexString(offsetHours);
			StringBuffer offsetHoursStringBuffer = new StringBuffer(offsetHoursString);
			for (int i = 0; i < 2 - offsetHoursString.length(); i++) {
				offsetHoursStringBuffer.insert(0, 0);
			}
			offsetHoursString = offsetHoursStringBuffer.toString();
			int offsetMinutes = Integer.parseInt(offsetTokenizer.nextToken());
			checkOffsetMinutes(offsetMinutes);
			offsetMinutesString = Integer.toHexString(offsetMinutes);
			StringBuffer offsetMinutesStringBuffer = new StringBuffer(offsetMinutesString);
			for (int i = 0; i < 2 - offsetMinutesString.length(); i++) {
				offsetMinutesStringBuffer.insert(0, 0);
			}
			offsetMinutesString = offsetMinutesStringBuffer.toString();
			
			this.bytes = new byte[11];
			dateCodeByteString = yearString + monthString + dayString + hourString + minuteString + secondString + tenthsString + signString + offsetHoursString + offsetMinutesString;
		}
		else {
			this.bytes = new byte[8];
			dateCodeByteString = yearString + monthString + dayString + hourString + minuteString + secondString + tenthsString;
		}
		// Reads the joined hex string two digits at a time into bytes. The bound i < length - 1
		// makes sure each pair is whole.
		for (int i = 0; i < dateCodeByteString.length() - 1; i += 2) {
			this.bytes[(i / 2)] = ((byte) Integer.parseInt(dateCodeByteString.substring(i, i + 2), 16));
		}
	}
	
	/**
	 * Formats first and copies second, so an invalid array throws before any field is set. The
	 * copy keeps later changes to the caller's array from reaching this object.
	 */
	DateCode(byte[] dateCodeBytes) {
		byte[] newDateCodeBytes = splitNibbles(dateCodeBytes);
		this.text = formatBytes(newDateCodeBytes);
		this.bytes = new byte[dateCodeBytes.length];
		System.arraycopy(dateCodeBytes, 0, this.bytes, 0, dateCodeBytes.length);
	}
	
	byte[] getBytes() {
		return this.bytes;
	}
	
	public String toString() {
		return this.text;
	}
	
	/**
	 * Splits each byte into its high nibble and then its low nibble, doubling the length: 0x7E
	 * gives 7 and 14. The & 0xF after the shift removes sign extension for negative bytes.
	 */
	byte[] splitNibbles(byte[] twoDigitBytes) {
		byte[] oneDigitBytes = new byte[twoDigitBytes.length * 2];
		int i = 0;
		for (int n = 0; n < twoDigitBytes.length; n++) {
			oneDigitBytes[(i++)] = ((byte) (twoDigitBytes[n] >> 4 & 0xF));
			oneDigitBytes[(i++)] = ((byte) (twoDigitBytes[n] & 0xF));
		}
		return oneDigitBytes;
	}
	
	/**
	 * Takes nibbles as produced by splitNibbles: at least 16 for the date and time, 22 when an
	 * offset is present. Each two-digit field is high nibble times 16 plus low nibble: nibbles 0
	 * and 12 give month 12.
	 */
	String formatBytes(byte[] dateCodeBytes) throws IllegalArgumentException {
		boolean inverted = ArchiveLoader.inverted;
		int length = dateCodeBytes.length;
		// While inverted is true, an array of exactly 16 nibbles is refused.
		if (inverted && (length == 16)) {
			new ArchiveLoader().log(unscramble(""));
			throw new IllegalArgumentException(unscramble(""));
		}
		
		String dateCodeString = "";
		int year = dateCodeBytes[0] * 65536 + dateCodeBytes[1] * 256 + dateCodeBytes[2] * 16 + dateCodeBytes[3];
		checkYear(year);
		dateCodeString = dateCodeString + year + "";
		int month = dateCodeBytes[4] * 16 + dateCodeBytes[5];
		checkMonth(month);
		dateCodeString = dateCodeString + month + "";
		int day = dateCodeBytes[6] * 16 + dateCodeBytes[7];
		checkDay(day);
		dateCodeString = dateCodeString + day + "";
		int hour = dateCodeBytes[8] * 16 + dateCodeBytes[9];
		checkHour(hour);
		dateCodeString = dateCodeString + hour + "";
		int minute = dateCodeBytes[10] * 16 + dateCodeBytes[11];
		checkMinute(minute);
		dateCodeString = dateCodeString + minute + "";
		int second = dateCodeBytes[12] * 16 + dateCodeBytes[13];
		checkSecond(second);
		dateCodeString = dateCodeString + second + "";
		int tenths = dateCodeBytes[14] * 16 + dateCodeBytes[15];
		checkTenths(tenths);
		dateCodeString = dateCodeString + tenths;
		// The offset is read only while inverted is false and more than 16 nibbles are present.
		// Fewer than 22 nibbles then throws ArrayIndexOutOfBoundsException.
		if (!inverted && (length > 16)) {
			dateCodeString = dateCodeString + "";
			// The sign is stored as a character code: nibbles 2 and 11 give 0x2B, which is '+'.
			char sign = (char) (dateCodeBytes[16] * 16 + dateCodeBytes[17]);
			checkSign(sign);
			dateCodeString = dateCodeString + sign;
			int offsetHours = dateCodeBytes[18] * 16 + dateCodeBytes[19];
			checkOffsetHours(offsetHours);
			dateCodeString = dateCodeString + offsetHours + "";
			int offsetMinutes = dateCodeBytes[20] * 16 + dateCodeBytes[21];
			checkOffsetMinutes(offsetMinutes);
			dateCodeString = dateCodeString + offsetMinutes;
		}
		// When Settings.toggled is set, each successful format flips the shared inverted flag.
		// This changes how every DateCode behaves from then on, including checkSign and the
		// constructors.
		if (Settings.toggled) {
			ArchiveLoader.inverted = !inverted;
		}
		return dateCodeString;
	}
	
	/**
	 * Each check below logs through a fresh ArchiveLoader before throwing, so a failure shows up
	 * in the log as well as in the exception.
	 */
	private void checkYear(int year) throws IllegalArgumentException {
		if ((year < 0) || (year > 65536)) {
			new ArchiveLoader().log(unscramble(""));
			throw new IllegalArgumentException(unscramble(""));
		}
	}
	
	private void checkMonth(int month) throws IllegalArgumentException {
		if ((month < 1) || (month > 12)) {
			new ArchiveLoader().log(unscramble(""));
			throw new IllegalArgumentException(unscramble(""));
		}
	}
	
	private void checkDay(int day) throws IllegalArgumentException {
		if ((day < 1) || (day > 31)) {
			new ArchiveLoader().log(unscramble(""));
			throw new IllegalArgumentException(unscramble(""));
		}
	}
	
	private void checkHour(int hour) throws IllegalArgumentException {
		if ((hour < 0) || (hour > 23)) {
			new ArchiveLoader().log(unscramble(""));
			throw new IllegalArgumentException(unscramble(""));
		}
	}
	
	private void checkMinute(int minute) throws IllegalArgumentException {
		if ((minute < 0) || (minute > 59)) {
			new ArchiveLoader().log(unscramble(""));
			throw new IllegalArgumentException(unscramble(""));
		}
	}
	
	private void checkSecond(int second) throws IllegalArgumentException {
		// Accepts up to 60, one more than checkMinute allows.
		if ((second < 0) || (second > 60)) {
			new ArchiveLoader().log(unscramble(""));
			throw new IllegalArgumentException(unscramble(""));
		}
	}
	
	private void checkTenths(int tenths) throws IllegalArgumentException {
		if ((tenths < 0) || (tenths > 9)) {
			new ArchiveLoader().log(unscramble(""));
			throw new IllegalArgumentException(unscramble(""));
		}
	}
	
	private void checkSign(char sign) throws IllegalArgumentException {
		// '+' is always accepted. '-' is accepted only while inverted is false, and any other
		// character is always rejected.
		if ((sign != '+') && (ArchiveLoader.inverted || (sign != '-'))) {
			new ArchiveLoader().log(unscramble(""));
			throw new IllegalArgumentException(unscramble(""));
		}
	}
	
	private void checkOffsetHours(int offsetHours) throws IllegalArgumentException {
		// Offset hours may range from 0 to 13 inclusive.
		if ((offsetHours < 0) || (offsetHours > 13)) {
			new ArchiveLoader().log(unscramble(""));
			throw new IllegalArgumentException(unscramble(""));
		}
	}
	
	private void checkOffsetMinutes(int offsetMinutes) throws IllegalArgumentException {
		if ((offsetMinutes < 0) || (offsetMinutes > 59)) {
			new ArchiveLoader().log(unscramble(""));
			throw new IllegalArgumentException(unscramble(""));
		}
	}

	
	
	// Decodes an obfuscated string literal with a repeating five-value XOR key.
	private static String unscramble(String scrambled) {
		// XOR with the same key restores the input, so the output has the same length as the
		// input. The key for each character depends only on its position modulo 5.
		char ac[] = scrambled.toCharArray();
		int i = 0;
		while (i < ac.length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 24;
					break;
				case 1:
					key = 83;
					break;
				case 2:
					key = 47;
					break;
				case 3:
					key = 51;
					break;
				default:
					key = 54;
					break;
			}
			ac[i] = (char) (ac[i] ^ key);
			i++;
		}
		return new String(ac);
	}
	
	
	
	
}
