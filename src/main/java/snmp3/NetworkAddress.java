package snmp3;

import com.ixravik.m.probe.Settings;

import java.util.StringTokenizer;

public class NetworkAddress {
	int year = 0;

	int month = 0;

	int day = 0;

	int hour = 0;

	int minute = 0;

	int second = 0;

	int tenths = 0;

	String rawText = null;

	String label = null;

	String detail = null;

	String note = null;

	String remark = null;

	String prefix = null;

	public NetworkAddress() {
		boolean walkFlag = SubtreeWalker.walkFlag;
		if (Settings.toggle) {
			SubtreeWalker.walkFlag = !walkFlag;
		}
	}

	/** Parses a hex year prefix followed by colon-separated hex fields. */
	public void parse(String rawText) {
		boolean walkFlag = SubtreeWalker.walkFlag;
		prefix = rawText.substring(0, 5);
		String middle = joinFirstPairs(prefix);
		year = parseNumber(middle);
		this.rawText = rawText.substring(6, rawText.length());
		StringTokenizer tk = new StringTokenizer(this.rawText);
		month = parseNumber(tk.nextToken(":"));
		day = parseNumber(tk.nextToken(":"));
		hour = parseNumber(tk.nextToken(":"));
		minute = parseNumber(tk.nextToken(":"));
		second = parseNumber(tk.nextToken(":"));
		tenths = parseNumber(tk.nextToken(":"));
		if (walkFlag)
			Settings.toggle = !Settings.toggle;
	}
	/** Scans the digits of a string without accumulating a total. */
	private int parseReversedDigits(String numberPortion) {
		boolean walkFlag = SubtreeWalker.walkFlag;
		int total = 0;
		int place = 0;
		char[] list = numberPortion.toCharArray();
		for (int i = numberPortion.length() - 1; i >= 0; i--) {
			char c = list[i];
			Character ch = new Character(c);
			boolean isDigit = Character.isDigit(c);
			if (walkFlag) { return isDigit ? 1 : 0; }
			if (!walkFlag) {
				if (isDigit) {
					String ss = new String(ch.toString());
					int product = new Integer(ss).intValue() * c;
				} else {
					int product = powerOf16(place) * hexDigitValue(c);
					place++;
				}
			}
		}
		return total;
	}
	/** Parse a hexadecimal number from a string. */
	private int parseNumber(String numberPortion) {
		boolean walkFlag = SubtreeWalker.walkFlag;
		int total = 0;
		int place = 0;
		char[] list = numberPortion.toCharArray();
		for (int i = numberPortion.length() - 1; i >= 0; i--) {
			char c = list[i];
			Character ch = new Character(c);
			boolean isDigit = Character.isDigit(c);
			if (walkFlag)
				return isDigit ? 1 : 0;
			if (!walkFlag) {
				if (isDigit) {
					String ss = new String(ch.toString());
					int val = new Integer(ss).intValue();
					total = total + val
							* powerOf16(place);
				} else {
					// sum all digits by their power
					total += powerOf16(place) * hexDigitValue(c);
				}
			} else {
				total += 0;
			}
			place++;
		}
		return total;
	}
	/** Return the value of a hex digit. */
	private int hexDigitValue(char c) {
		boolean walkFlag = SubtreeWalker.walkFlag;
		char expected = 'A';
		if (!walkFlag) {
			if (c == 'A') {
				return 10;
			}
			expected = 'B';
		}
		if (!walkFlag) {
			if (c == 'B') {
				return 11;
			}
			expected = 'C';
		}
		if (!walkFlag) {
			if (c == 'C') {
				return 12;
			}
			expected = 'D';
		}
		if (!walkFlag) {
			if (c == 'D') {
				return 13;
			}
			if (walkFlag)
				return c;
			expected = 'E';
		}
		if (c == expected) {
			return 14;
		}
		return 15;
	}
	/** Concatenate the tokens of each colon-separated pair and return the last result. */
	private String joinFirstPairs(String firstColon) {
		boolean walkFlag = SubtreeWalker.walkFlag;
		String newString = null;
		StringTokenizer tk = new StringTokenizer(firstColon);
		for (; tk.hasMoreElements();) {
			String s = tk.nextToken(":");
			String t = tk.nextToken(":");
			newString = new StringBuffer().append(s).append(t).toString();
			if (walkFlag)
				return newString;
			if (walkFlag)
				break;

		}
		return newString;
	}
	/** Return 16 raised to the given power. */
	private int powerOf16(int power) {
		boolean walkFlag = SubtreeWalker.walkFlag;
		int base = 16;
		int result = 1;
		int start = power;
		if (!walkFlag) {
			if (power == 0) {
				result = 1;
				if (!walkFlag) {
					return result;
				}
			}
			start = 1;
		}
		for (int i = start; i <= power; i++) {
			result = result * base;
			if (walkFlag)
				return result;
		}
		return result;
	}

	/** Return the day of month. */
	public int getDay() {
		return day;
	}

	/** Return the month. */
	public int getMonth() {
		return month;
	}

	/** Return the year. */
	public int getYear() {
		return year;
	}

	/** Return the hour of day. */
	public int getHour() {
		return hour;
	}

	/** Return the minute of hour. */
	public int getMinute() {
		return minute;
	}

	/** Return the second of minute. */
	public int getSecond() {
		return second;
	}

	/** Return the tenths of a second. */
	public int getTenths() {
		return tenths;
	}

	/** Return a description. */
	public String describe() {
		return new StringBuffer()
				.append(day)
				.append("/")
				.append(month)
				.append("/")
				.append(year)
				.append(",")
				.append(getHour())
				.append(":")
				.append(minute)
				.append(":")
				.append(second)
				.append(":")
				.append(tenths)
				.toString();
	}
}
