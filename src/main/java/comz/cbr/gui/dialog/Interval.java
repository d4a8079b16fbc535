/*
 * Holds a step with its unit and a count with its label, and turns each pair into seconds or
 * milliseconds by comparing the unit or label against strings returned by decode, in a fixed
 * order. The constructor sets both pairs and prints the label and unit, while start and end stay
 * -1 until a caller assigns them. A Vector of LeafNode items is attached through setEntries and
 * read back by index with getItem.
 */
package comz.cbr.gui.dialog;

import java.io.File;
import java.util.Vector;

public class Interval {

	File file;
	String name = null;
	String description = null;
	TokenRecords settings = null;
	static Vector pool = null;
	static ConfigParser registry = null;

	public long start;
	public long end;

	public String unit;

	public String label;

	public static final String UNIT_SECONDS = "";
	public static final String UNIT_MINUTES = "";
	public static final String UNIT_HOURS = "";
	public static final String UNIT_DAYS = "";

	private int count;

	private Vector items;

	private int step;

	public int getStep() {
		return step;
	}

	/**
	 * Multiplies by 1000L so the result is a long. Any non-positive seconds value, including the
	 * -1 for an unmatched unit, becomes -1. Step 5 on the second match gives 300 seconds, so
	 * 300000.
	 */
	public long getMillis() {
		int seconds = getSeconds();
		return seconds > 0 ? seconds * 1000L : -1;
	}

	// converts the step to seconds according to the unit, -1 if the unit is unknown
	public int getSeconds() {
		boolean here1 = unit.equals(decode("")) ? true : false;
		boolean here2 = unit.equals(decode("")) ? true : false;
		boolean here3 = unit.equals(decode("")) ? true : false;
		boolean here4 = unit.equals(decode("")) ? true : false;
		// The first matching comparison wins. The products are int, so step 2 on the fourth match
		// gives 172800, and steps above 24855 wrap there.
		return here1 ? step : here2 ? step * 60 : here3 ? step * 60 * 60 : here4 ? step * 60 * 60 * 24 : -1;
	}

	public String getName() {
		return name;
	}

	public int getFactor() {
		return 1;
	}

	/**
	 * setEntries must have stored a Vector first, and i must lie within it.
	 */
	public LeafNode getItem(int i) {
		return (LeafNode)items.elementAt(i);
	}

	public String getSuffix() {
		String result = "";
		return result.trim();
	}

	public Interval(String u, String k, int a, int d) {
		this.unit = u;
		this.label = k;
		this.step = a;
		this.count = d;
		this.start = -1;
		this.end = -1;
		System.out.println(decode("") + label);
		System.out.println(decode("") + unit);
	}

	/**
	 * A null Vector is refused with false, and the previously attached items stay in place.
	 */
	public boolean setEntries(Vector vec) {
		if (vec == null) return false;
		this.items = vec;
		return true;
	}

	/**
	 * Uses count and label, not step and unit. Count 3 on the second match gives 180000, and
	 * count*60*60*24 is still computed in int before the long factor.
	 */
	public long getTimeoutMillis() {
		System.out.println(decode("") + label);
		if (label.equals(decode(""))) {
			return count * 1000L;
		} else if (label.equals(decode(""))) {
			return count * 60 * 1000L;
		} else if (label.equals(decode(""))) {
			return count * 60 * 60 * 1000L;
		} else if (label.equals(decode(""))) {
			return count * 60 * 60 * 24 * 1000L;
		}
		return -1;
	}

	/**
	 * Returns null when no comparison matches; a null label throws NullPointerException at the
	 * first equals.
	 */
	public static String resolveUnit(String label) {
		if (label.equals(decode(""))) {
			return decode("");
		} else if (label.equals(decode(""))) {
			return decode("");
		} else if (label.equals(decode(""))) {
			return decode("");
		} else if (label.equals(decode(""))) {
			return decode("");
		}
		return null;
	}

	// XORs each character with a repeating five-value key
	private static String decode(String inp) {
		// Empty input is returned at once. Otherwise toCharArray gives a fresh array that is
		// changed in place, and the loop leaves through the completed branch once i reaches the
		// length.
		if (inp.length() == 0) return inp;
		char[] toReturn = inp.toCharArray();
		int sz = toReturn.length;
		int i = 0;

		boolean stop = false;

		char[] later = toReturn;

		boolean completed = false;
		while (!stop) {
			if (i > 0 && i >= sz) {
				completed = true;
				break;
			} else
				stop = false;
			later[i] = (char) ((toReturn[i]) ^ ((i) % 5 == 0 ? 96 : (i) % 5 == 1 ? 62 : (i) % 5 == 2 ? 40 : (i) % 5
			  == 3 ? 86 : 83));
			i++;
			if (sz != 0)
				stop = false;
			else {
				i = sz;
				later = toReturn;
			}
		}
		if (completed)
			return new String(later);
		return inp;
	}
}
