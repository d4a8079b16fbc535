package com.ixravik.card.file;

import com.ixravik.cache.PageCache;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

/**
 * Access control record.
 */
public class AccessRecord implements Serializable {
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;

	byte[] mask = null;
	int[] values = null;
	byte[] padding = null;
	int status = 0;

	static final int TYPE_ONE = 0x00000001;
	static final int TYPE_TWO = 0x00000002;
	static final int TYPE_THREE = 0x00000003;
	static final int TYPE_FOUR = 0x00000004;
	static final int TYPE_FIVE = 0x00000005;
	int width = 0;
	int level = 0;
	boolean matched = false;

	/**
	 * Constructs an access record block.
	 */
	public AccessRecord(byte[] maskValue, int[] thePattern) {
		width = 4;
		matched = false;
		mask = new byte[maskValue.length];
		values = new int[thePattern.length];
		System.arraycopy(maskValue, 0, mask, 0, maskValue.length);
		System.arraycopy(thePattern, 0, values, 0, thePattern.length);
	}

	/**
	 * Checks the input against the values at every position whose padding
	 * bit is set. Short padding is filled up to one bit per value.
	 */
	private boolean verify(int[] input) {
		if (input.length < values.length) {
			return false;
		}

		byte[] paddingX = null;
		int divisionNumber = (values.length % 8 != 0) ? values.length / 8 + 1
				: values.length / 8;
		if (padding.length >= divisionNumber) {
			paddingX = (byte[]) padding.clone();
		} else {
			paddingX = new byte[divisionNumber];
			new ByteArrayInputStream(padding, 0, padding.length).read(paddingX, 0,
					padding.length);
			for (int i = padding.length; i < divisionNumber; i++) {
				paddingX[i] = new Integer(Integer.parseInt(decodeText(""), 16))
						.byteValue();
			}
		}

		for (int i = 0; i < values.length; i++) {
			if (bitAt(i, paddingX) > 0) {
				if (input[i] != values[i]) {
					return false;
				}
			}
		}

		matched = true;
		return true;
	}

	/**
	 * Compares the record's values against the supplied values. Returns -1
	 * when less, 0 when equal, and 1 when greater.
	 */
	int compareWith(int[] theValues) {
		int result = 0;
		for (int i = 0; i < Math.min(values.length, theValues.length); i++) {
			if (values[i] < theValues[i]) {
				return -1;
			} else if (values[i] > theValues[i]) {
				return TYPE_THREE - TYPE_TWO;
			}
		}

		if (values.length < theValues.length) {
			result = -1;
		} else if (values.length > theValues.length) {
			result = TYPE_THREE - TYPE_TWO;
		}

		return result;
	}

	/**
	 * Indicates whether two access records are 'the same'.
	 */
	public boolean equalsRecord(AccessRecord other) {
		boolean result = false;
		if (new String(mask).equals(new String(other.mask)) == true) {
			if (PageCache.arraysEqual(values, other.values)) {
				if (new String(padding).equals(new String(other.padding)) == true) {
					if (status == other.status) {
						result = true;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Gets the padding.
	 */
	public byte[] getPadding() {
		return padding;
	}

	/**
	 * Gets the access level for this record.
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * Gets the width.
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Gets the values held.
	 */
	public int[] getValues() {
		return values;
	}

	/**
	 * Gets the status of the record.
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Gets the mask.
	 */
	public byte[] getMask() {
		return mask;
	}

	/**
	 * Gets the given bit (non-zero when set).
	 */
	private int bitAt(int index, byte[] theMask) {
		return (theMask[index / 8] & 0x80 >>> index % 8);
	}

	/**
	 * Sets the padding value.
	 */
	public void setPadding(byte[] value) {
		padding = value;
	}

	/**
	 * Sets the access level for this record (1 to 6; anything else
	 * becomes 2).
	 */
	public void setLevel(int value) {
		if (value < TYPE_ONE) {
			level = TYPE_TWO;
		} else {
			if (value <= 6) {
				level = value;
			} else {
				level = TYPE_TWO;
			}
		}
	}

	/**
	 * Sets the width for this record.
	 */
	public void setWidth(int value) {
		width = value;
	}

	/**
	 * Sets the status for this record (1 or 2; anything else becomes 2).
	 */
	public void setStatus(int theStatus) {
		if (theStatus == MODE_ONE) {
			status = theStatus;
		} else if (theStatus != MODE_TWO) {
			status = MODE_TWO;
		} else {
			status = theStatus;
		}
	}

	/**
	 * Checks the supplied values: the level must be 1, the values must
	 * match wherever the padding bit is set, and the status must be 1.
	 */
	boolean check(int[] theValues) {
		matched = false;
		if (level != MODE_ONE) {
			return false;
		} else {
			if (!verify(theValues)) {
				return false;
			} else {
				if (status == MODE_ONE) {
					return true;
				} else {
					return false;
				}
			}
		}
	}

	/**
	 * Decodes the supplied text.
	 */
	private static String decodeText(String in) {
		char[] chars = in.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int valueToUse;
			switch (i % 5) {
			case 0:
				valueToUse = 111;
				break;

			case 1:
				valueToUse = 109;
				break;

			case 2:
				valueToUse = 10;
				break;

			case 3:
				valueToUse = 2;
				break;

			default:
				valueToUse = 16;
				break;
			}
			chars[i] = (char) (chars[i] ^ valueToUse);
		}

		return new String(chars);
	}
}
