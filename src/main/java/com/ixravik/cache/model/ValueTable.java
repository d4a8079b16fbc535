/*
 * Stores a node's allowed values, either as named enumeration entries or as ranges and single
 * points, and answers membership queries against them. The constructor loads flag-driven points
 * and ranges first, then name/value pairs; the add methods double their arrays when full. Once any
 * name is present, matching and write use only the names and ignore ranges, so a reader sees
 * either the name list or the range list.
 */
package com.ixravik.cache.model;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class ValueTable {
	int stringCapacity = 0;
	int rangeCapacity = 0;

	/**
	 * stringValues and stringNames are parallel arrays; only the first stringCount slots are live.
	 */
	public long[] stringValues;
	public int stringCount;
	public String[] stringNames;
	/**
	 * Each range slot is either an inclusive range, with both arrays set, or a point with only
	 * rangeLows set. The matching code treats rangeLows as the larger bound of a range.
	 */
	public long[] rangeLows;
	public int rangeCount;
	public long[] rangeHighs;
	public boolean[] rangeInclusive;
	public boolean inverted;
	/**
	 * These flags are set by the add methods and never cleared, so they report whether anything
	 * was ever added, not current counts.
	 */
	boolean hasRanges;
	boolean hasStrings;

	/**
	 * ranges holds one Boolean per entry and enumerateValues the Longs those flags consume; names
	 * alternates String and Long. The names are loaded even when there are no flagged values.
	 */
	public ValueTable(Vector names, Vector enumerateValues, Vector ranges) {
		stringCapacity = 50;
		hasRanges = false;
		hasStrings = false;

		stringValues = new long[stringCapacity];
		stringCount = 0;
		stringNames = new String[stringCapacity];
		rangeCapacity = 20;
		rangeLows = new long[rangeCapacity];
		rangeCount = 0;
		rangeHighs = new long[rangeCapacity];
		rangeInclusive = new boolean[rangeCapacity];
		inverted = false;
		int size = enumerateValues.size();
		if (!TreeNode3.flagged) {
			if (size > 0) {
				addFlaggedValues(enumerateValues, ranges);
			}
			size = names.size();
		}
		if (size > 0) {
			addEntries(names);
		}
	}

	/**
	 * Writes inverted, the two presence flags, then either the names as a count plus (name, value)
	 * pairs or, with no names, the ranges as a count plus (inclusive, rangeLows, rangeHighs)
	 * triples. For a point the rangeHighs slot was never assigned, so 0 is written.
	 */
	public void write(DataOutputStream namesOut, DataOutputStream namesOut2) throws IOException {
		boolean flagged = TreeNode3.flagged;
		namesOut.writeBoolean(inverted);

		namesOut.writeBoolean(hasRangeEntries());
		namesOut.writeBoolean(hasNames());
		int check = hasNames() ? 1 : 0;
		if (!flagged) {
			if (check != 0) {
				namesOut.writeInt(stringCount);

				int i = 0;
				while (i < stringCount) {
					namesOut.writeUTF(stringNames[i]);
					namesOut.writeLong(stringValues[i]);

					i++;
					if (flagged) {
						return;
					}
					if (flagged) {
						break;
					}
				}
				// a table with names carries no ranges
				if (!flagged) {
					return;
				}
			}
			check = hasRangeEntries() ? 1 : 0;
		}
		if (!flagged) {
			if (check == 0) {
				return;
			}
			namesOut.writeInt(rangeCount);
			check = 0;
		}

		int i = check;
		while (i < rangeCount) {
			namesOut.writeBoolean(rangeInclusive[i]);
			namesOut.writeLong(rangeLows[i]);
			namesOut.writeLong(rangeHighs[i]);

			i++;
			if (flagged) {
				break;
			}
		}
	}

	/**
	 * Appends a pair and doubles both arrays when full: the 51st entry grows capacity from 50 to
	 * 100 after copying the 50 live pairs.
	 */
	public void addEntry(String name, long value) {
		hasStrings = true;
		ValueTable target = this;
		if (!TreeNode3.flagged) {
			if (target.stringCount >= this.stringCapacity) {
				String[] newNames = new String[this.stringCapacity + this.stringCapacity];
				long[] newValues = new long[this.stringCapacity + this.stringCapacity];
				System.arraycopy(this.stringNames, 0, newNames, 0, this.stringCount);
				System.arraycopy(this.stringValues, 0, newValues, 0, this.stringCount);
				this.stringNames = newNames;
				this.stringValues = newValues;
				this.stringCapacity += this.stringCapacity;
			}
			this.stringNames[this.stringCount] = name;
			this.stringValues[this.stringCount] = value;
			target = this;
		}
		target.stringCount += 1;
	}

	/**
	 * Reads two elements per pair, a name and then a Long. An odd-length vector leaves the last
	 * name without a value, and the enumeration throws NoSuchElementException.
	 */
	public void addEntries(final Vector entries) {
		Enumeration en = entries.elements();

		while (en.hasMoreElements()) {
			String name = (String) en.nextElement();
			long value = ((Long) en.nextElement()).longValue();
			addEntry(name, value);
			if (TreeNode3.flagged) {
				break;
			}
		}
	}

	public void addRange(long low, long high) {
		hasRanges = true;
		ValueTable target = this;
		if (!TreeNode3.flagged) {
			if (target.rangeCount >= this.rangeCapacity) {
				long[] newLows = new long[this.rangeCapacity + this.rangeCapacity];
				long[] newHighs = new long[this.rangeCapacity + this.rangeCapacity];
				boolean[] newInclusive = new boolean[this.rangeCapacity + this.rangeCapacity];
				System.arraycopy(this.rangeLows, 0, newLows, 0, this.rangeCapacity);
				System.arraycopy(this.rangeHighs, 0, newHighs, 0, this.rangeCapacity);
				System.arraycopy(this.rangeInclusive, 0, newInclusive, 0, this.rangeCapacity);
				this.rangeHighs = newHighs;
				this.rangeLows = newLows;
				this.rangeInclusive = newInclusive;
				this.rangeCapacity += this.rangeCapacity;
			}
			this.rangeLows[this.rangeCount] = low;
			this.rangeHighs[this.rangeCount] = high;
			this.rangeInclusive[this.rangeCount] = true;
			target = this;
		}
		target.rangeCount += 1;
	}

	/**
	 * Appends a single value as a non-inclusive entry, growing the arrays as addRange does; its
	 * rangeHighs slot keeps its default.
	 */
	public void addPoint(long value) {
		hasRanges = true;
		if (this.rangeCount >= this.rangeCapacity) {
			long[] newLows = new long[this.rangeCapacity + this.rangeCapacity];
			long[] newHighs = new long[this.rangeCapacity + this.rangeCapacity];
			boolean[] newInclusive = new boolean[this.rangeCapacity + this.rangeCapacity];
			System.arraycopy(this.rangeLows, 0, newLows, 0, this.rangeCapacity);
			System.arraycopy(this.rangeHighs, 0, newHighs, 0, this.rangeCapacity);
			System.arraycopy(this.rangeInclusive, 0, newInclusive, 0, this.rangeCapacity);
			this.rangeHighs = newHighs;
			this.rangeLows = newLows;
			this.rangeInclusive = newInclusive;
			this.rangeCapacity += this.rangeCapacity;
		}
		this.rangeLows[this.rangeCount] = value;
		this.rangeInclusive[this.rangeCount] = false;
		this.rangeCount += 1;
	}

	/**
	 * Each true flag consumes two Longs and each false flag consumes one. For values [1, 10, 7]
	 * and flags [true, false], the range is stored with rangeLows 10 and rangeHighs 1, and 7
	 * becomes a point.
	 */
	public void addFlaggedValues(final Vector inclusiveEntries, final Vector entryFlags) {
		boolean flag = TreeNode3.flagged;

		Enumeration en = inclusiveEntries.elements();
		Enumeration ef = entryFlags.elements();

		while (ef.hasMoreElements()) {
			boolean inclusive = ((Boolean) ef.nextElement()).booleanValue();

			if (inclusive) {
				long next = ((Long) en.nextElement()).longValue();
				// the second value read is stored first
				long second = ((Long) en.nextElement()).longValue();
				addRange(second, next);
				if (flag) {
					addPoint(((Long) en.nextElement()).longValue());
				}
			} else {
				addPoint(((Long) en.nextElement()).longValue());
			}
			if (flag) {
				break;
			}
		}
	}

	/**
	 * Scans linearly and returns the first name whose value equals the argument, so a duplicated
	 * value resolves to the earliest entry. Returns null when there are no names or no match.
	 */
	public String findName(long value) {
		boolean flag = TreeNode3.flagged;

		int check = hasNames() ? 1 : 0;
		if (!flag) {
			if (check == 0) {
				return null;
			}
			check = 0;
		}
		int i = check;

		while (i < this.stringCount) {
			if (!flag) {
				if (this.stringValues[i] != value) {
					i++;
					if (flag) {
						break;
					}
					continue;
				}
			}
			return this.stringNames[i];
		}
		return null;
	}

	public boolean hasNames() {
		return this.hasStrings;
	}

	public boolean hasRangeEntries() {
		return this.hasRanges;
	}

	/**
	 * With names, the result is true only on an exact value match. Otherwise an inclusive entry
	 * matches when rangeHighs <= value <= rangeLows, and a point matches when equal. With the
	 * ranges loaded from [1, 10, 7], 5 and 7 match and 12 does not.
	 */
	public boolean matchesValue(long value) {
		boolean flag = TreeNode3.flagged;

		int check = hasNames() ? 1 : 0;
		if (!flag) {
			if (check != 0) {
				int index = 0;
				outer: while (true) {
					int cursor = index;
					names: while (cursor < this.stringCount) {
						long current = this.stringValues[index];
						check = current < value ? -1 : current == value ? 0 : 1;
						if (flag) {
							return check != 0;
						}
						if (!flag) {
							if (check == 0) {
								return true;
							}
						}
						index++;
						if (flag) {
							break;
						}
						continue outer;
					}
					break;
				}
				// a table with names carries no ranges
				return false;
			}
			check = hasRangeEntries() ? 1 : 0;
		}
		ranges: {
			if (!flag) {
				if (check == 0) {
					break ranges;
				}
				check = 0;
			}
			int index = check;
			while (index < this.rangeCount) {
				int cursor = this.rangeInclusive[index] ? 1 : 0;
				if (flag) {
					return cursor != 0;
				}
				miss: {
					if (!flag) {
						if (cursor != 0) {
							long low = this.rangeLows[index];
							int cmp = value < low ? -1 : value == low ? 0 : 1;
							if (!flag) {
								if (cmp > 0) {
									break miss;
								}
								long high = this.rangeHighs[index];
								cmp = value < high ? -1 : value == high ? 0 : 1;
							}
							if (!flag) {
								if (cmp < 0) {
									break miss;
								}
								cmp = 1;
							}
							return cmp != 0;
						}
						long low = this.rangeLows[index];
						cursor = value < low ? -1 : value == low ? 0 : 1;
					}
					if (flag) {
						return cursor != 0;
					}
					if (cursor == 0) {
						return true;
					}
				}
				index++;
				if (flag) {
					break;
				}
			}
			return false;
		}
		// Reached only when the table has neither names nor ranges, so an empty table accepts
		// every value.
		return true;
	}

	/**
	 * With names, the result is true when one equals the argument. Otherwise the ranges are
	 * applied to the argument's length, so ranges loaded from [1, 8] admit names of 1 to 8
	 * characters. Unlike matchesValue, a table with neither names nor ranges returns false.
	 */
	public boolean matchesName(String name) {
		boolean flag = TreeNode3.flagged;
		int check = hasNames() ? 1 : 0;
		if (!flag) {
			if (check != 0) {
				int i = 0;
				while (i < this.stringCount) {
					check = this.stringNames[i].equals(name) ? 1 : 0;
					if (flag) {
						return check != 0;
					}
					if (flag) {
						return check != 0;
					}
					if (check != 0) {
						return true;
					}
					i++;
					if (flag) {
						break;
					}
				}
				if (!flag) {
					return false;
				}
			}
			check = hasRangeEntries() ? 1 : 0;
		}
		if (flag) {
			return check != 0;
		}
		if (check != 0) {
			int nameLen = name.length();
			int i = 0;
			do {
				if (i >= this.rangeCount) {
					break;
				}
				check = this.rangeInclusive[i] ? 1 : 0;
				if (flag) {
					return check != 0;
				}
				miss: {
					if (!flag) {
						long length = nameLen;
						if (check != 0) {
							long low = this.rangeLows[i];
							int cmp = length < low ? -1 : length == low ? 0 : 1;
							if (!flag) {
								if (cmp > 0) {
									break miss;
								}
								long high = this.rangeHighs[i];
								cmp = length < high ? -1 : length == high ? 0 : 1;
							}
							if (!flag) {
								if (cmp < 0) {
									break miss;
								}
								cmp = 1;
							}
							return cmp != 0;
						}
						long low = this.rangeLows[i];
						check = length < low ? -1 : length == low ? 0 : 1;
					}
					if (flag) {
						return check != 0;
					}
					if (check == 0) {
						return true;
					}
				}
				i++;
			} while (!flag);
		}
		return false;
	}
}
