/*
 * Constrains a node's values, either through an attached ValueTable or, when none is set, through
 * a pair of bounds that setType derives from a type code. Without a table, the name and presence
 * queries answer false and matches falls back to the bounds. The constructor leaves type at -1 and
 * both bounds at 0 until setType runs.
 */
package com.ixravik.cache.model;

import java.io.DataOutputStream;
import java.io.IOException;

public class Restriction implements MibNode, SmiConstants {
	int stringCapacity = 0;
	int rangeCapacity = 0;

	long[] values;
	int nameCount;
	String[] names;
	long[] lows;
	int rangeCount;
	long[] highs;
	boolean[] inclusive;
	ValueTable table;
	long minValue;
	long maxValue;
	int type;

	public Restriction() {
		minValue = 0;
		maxValue = 0;
		type = 0;

		stringCapacity = 50;

		values = new long[stringCapacity];
		nameCount = 0;
		names = new String[stringCapacity];
		rangeCapacity = 20;
		lows = new long[rangeCapacity];
		rangeCount = 0;
		highs = new long[rangeCapacity];
		inclusive = new boolean[rangeCapacity];
		table = null;
		type = -1;
	}

	/**
	 * Records a point in the next slot of this object's own range arrays, marked non-inclusive
	 * like ValueTable.addPoint. matches reads the table or the bounds, not these arrays.
	 */
	public void addValue(long value) {
		this.lows[this.rangeCount] = value;
		this.inclusive[this.rangeCount] = false;
		this.rangeCount += 1;
	}

	public ValueTable getValue() {
		return this.table;
	}

	public MibNode getParent() {
		return this;
	}

	public int getKind() {
		return this.type;
	}

	public boolean hasNames() {
		ValueTable target = this.table;
		if (!TreeNode3.flagged) {
			if (target == null)
				return false;
			target = this.table;
		}
		return target.hasNames();
	}

	public boolean hasRangeEntries() {
		ValueTable target = this.table;
		if (!TreeNode3.flagged) {
			if (target == null)
				return false;
			target = this.table;
		}
		return target.hasRangeEntries();
	}

	/**
	 * Without a table the bounds are strict and reversed in naming: the result is true only when
	 * candidate is below minValue and above maxValue. After setType(64), 5 passes, while
	 * 2147483647 fails at the first comparison.
	 */
	public boolean matches(long candidate) {
		boolean matched = TreeNode3.flagged;

		ValueTable target = this.table;
		if (!matched) {
			if (target == null) {
				int comparison = candidate < this.minValue ? -1 : candidate == this.minValue ? 0 : 1;
				if (!matched) {
					if (comparison >= 0) {
						return false;
					}
					comparison = candidate < this.maxValue ? -1 : candidate == this.maxValue ? 0 : 1;
				}
				if (matched) {
					return comparison != 0;
				}
				if (comparison <= 0) {
					return false;
				}
				return true;
			}
			target = this.table;
		}

		return target.matchesValue(candidate);
	}

	public boolean matchesName(String candidate) {
		ValueTable target = this.table;
		if (!TreeNode3.flagged) {
			if (target == null)
				return false;
			target = this.table;
		}
		return target.matchesName(candidate);
	}

	public void setValue(ValueTable value) {
		this.table = value;
	}

	/**
	 * Type codes 64 and 65 set the 32-bit signed limits, 66 to 71 set minValue -1 and maxValue 0,
	 * and 72 sets the 64-bit limits. Any other code prints a diagnostic and keeps the previous
	 * bounds. The code is stored in every case.
	 */
	public void setType(int type) {
		boolean flagged = TreeNode3.flagged;
		wide: {
			switch (type) {
			case 64:
			case 65:
				this.minValue = 2147483647L;
				this.maxValue = -2147483648L;
				if (flagged) {
					break;
				}
				this.type = type;
				return;
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 71:
				break;
			case 72:
				break wide;
			default:
				System.err.println(unmask(""));
				this.type = type;
				return;
			}
			this.minValue = -1L;
			this.maxValue = 0L;
			if (!flagged) {
				this.type = type;
				return;
			}
		}
		this.minValue = 9223372036854775807L;
		this.maxValue = -9223372036854775808L;
		if (!flagged) {
			this.type = type;
			return;
		}
		System.err.println(unmask(""));
		this.type = type;
	}

	public void write(DataOutputStream dout, DataOutputStream sdout) throws IOException {
		// Prints a diagnostic and ends the JVM with status 1 instead of writing anything to either
		// stream.
		System.err.println(unmask(""));
		System.exit(1);
	}

	// XORs each character with a repeating five-value key
	private static String unmask(String s) {
		char[] chars = s.toCharArray();
		int len = chars.length;
		int i = 0;
		int mode;
		if (len == 1) {
			mode = 0;
		} else {
			mode = 1;
		}
		while (true) {
			if (mode != 0) {
				if (i >= len) {
					return new String(chars);
				}
				mode = 0;
				continue;
			}
			char[] temp = chars;
			int index = i;
			while (true) {
				char c = temp[index];
				int key;
				// The position mod 5 picks the key, so index 7 uses 50. XOR undoes itself, so a
				// second pass over the result restores the input.
				switch (i % 5) {
				case 0:
					key = 43;
					break;
				case 1:
					key = 65;
					break;
				case 2:
					key = 50;
					break;
				case 3:
					key = 73;
					break;
				default:
					key = 59;
					break;
				}
				temp[index] = ((char) (c ^ key));
				i++;
				if (len != 0) {
					mode = 1;
					break;
				}
				temp = chars;
				index = len;
			}
		}
	}
}
