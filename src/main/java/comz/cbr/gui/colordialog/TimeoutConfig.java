package comz.cbr.gui.colordialog;

import java.io.File;
import java.util.Vector;

public class TimeoutConfig {

	File file;
	String name = null;
	String description = null;
	ListReader settings = null;
	static Vector pool = null;
	static ItemReader registry = null;

	public long lastAccessTime;
	public long expiryTime;

	public String unit;

	public String key;

	public static final String UNIT_SECONDS = "";
	public static final String UNIT_MINUTES = "";
	public static final String UNIT_HOURS = "";
	public static final String UNIT_DAYS = "";

	private int duration;

	private Vector items;

	private int amount;

	public int getAmount() {
		return amount;
	}

	public long getTimeoutMillis() {
		int seconds = getSeconds();
		return seconds > 0 ? seconds * 1000L : -1;
	}

	// converts the amount to seconds according to the unit, -1 if the unit is unknown
	public int getSeconds() {
		boolean here1 = unit.equals(decode("")) ? true : false;
		boolean here2 = unit.equals(decode("")) ? true : false;
		boolean here3 = unit.equals(decode("")) ? true : false;
		boolean here4 = unit.equals(decode("")) ? true : false;
		return here1 ? amount : here2 ? amount * 60 : here3 ? amount * 60 * 60 : here4 ? amount * 60 * 60 * 24 : -1;
	}

	public int getFactor() {
		return 1;
	}

	public FileItem getItem(int i) {
		return (FileItem)items.elementAt(i);
	}

	public String getSuffix() {
		String result = "";
		return result.trim();
	}

	public TimeoutConfig(String u, String k, int a, int d) {
		this.unit = u;
		this.key = k;
		this.amount = a;
		this.duration = d;
		this.lastAccessTime = -1;
		this.expiryTime = -1;
		System.out.println(decode("") + key);
		System.out.println(decode("") + unit);
	}

	public boolean setItems(Vector vec) {
		if (vec == null) return false;
		this.items = vec;
		return true;
	}

	public long getDurationMillis() {
		System.out.println(decode("") + key);
		if (key.equals(decode(""))) {
			return duration * 1000L;
		} else if (key.equals(decode(""))) {
			return duration * 60 * 1000L;
		} else if (key.equals(decode(""))) {
			return duration * 60 * 60 * 1000L;
		} else if (key.equals(decode(""))) {
			return duration * 60 * 60 * 24 * 1000L;
		}
		return -1;
	}

	public static String resolveUnit(String key) {
		if (key.equals(decode(""))) {
			return decode("");
		} else if (key.equals(decode(""))) {
			return decode("");
		} else if (key.equals(decode(""))) {
			return decode("");
		} else if (key.equals(decode(""))) {
			return decode("");
		}
		return null;
	}

	// XORs each character with a repeating five-value key
	private static String decode(String inp) {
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
