/*
 * Holds a name and value pair, writes it into a byte buffer as a tagged SEQUENCE, and renders it
 * as text. decode encodes the value and then the name, and wraps both with a 0x30 header. The
 * static Value.mode decides whether a null value becomes a zero-length NULL and whether subKind
 * checks apply. toString and describe share this branching but differ in which text getter they
 * call and in the separator.
 */
package com.ixravik.extt.pub.cache;

import com.ixravik.cache.Flags;
import com.ixravik.cache.IntValue;
import com.ixravik.cache.ByteCodec;

import java.io.Serializable;

public class TaggedPair implements Serializable {
	public Name first = null;
	public Value second = null;
	public int length = 0;

	public TaggedPair() {
		first = null;
		second = null;
		length = 0;
	}

	public TaggedPair(Name pname, Value value) {
		first = null;
		second = null;
		length = 0;
		first = pname;
		second = value;
	}

	public int decode(byte[] buffer, int pos) throws ArrayIndexOutOfBoundsException {
		int start = pos;
		if (Value.mode == 0)
			if (second == null) {
				// a missing value is written as ASN.1 NULL (tag 5)
				pos = ByteCodec.writeZeroLength(buffer, pos, 5);
				if (Value.mode != 0) {
					pos = second.decodeFrom(buffer, pos);
				}
			} else {
				pos = second.decodeFrom(buffer, pos);
			}
		else {
			pos = second.decodeFrom(buffer, pos);
		}
		pos = first.decodeFrom(buffer, pos);
		// The content length is start minus the final position, so with start 100 and pos ending
		// at 80 the header gets a length of 20.
		return ByteCodec.writeTaggedLength(buffer, pos, start - pos, 0x30); // SEQUENCE
	}

	public int getLength() {
		return length;
	}

	public Name getFirst() {
		return first;
	}

	public Value getSecond() {
		return second;
	}

	public void setFirst(Name first) {
		this.first = first;
	}

	public void setSecond(Value second) {
		this.second = second;
	}

	public String toString() {
		String one = null;
		if (second == null)
			if (Value.mode == 0)
				return null;
		if (Value.mode == 0) {
			// kind 2: integer value
			if (second.subKind == 2)
				one = ((IntValue) second).toString();
			else
				one = second.toString();
		} else
			one = second.toString();
		if (Value.mode == 0)
			// kind 4: value that can be shown as flags text
			if (second.subKind == 4) {
				// indexOf promotes the byte to an int, so this searches for a zero char; finding
				// one, or a name with one of the listed prefixes, switches the output to the flags
				// text.
				int index = one.indexOf((byte) 0);
				if ((index > -1) || first.toString().startsWith(xorDecode(""))
						|| first.toString().startsWith(xorDecode(""))
						|| first.toString().startsWith(xorDecode("")))
					one = ((Flags) second).getFlagsText();
			}
		if (first == null)
			return null;
		return new StringBuffer().append(first.toString()).append(
				xorDecode("")).append(one).toString();
	}

	public String describe() {
		String one = null;
		if (second == null)
			if (Value.mode == 0)
				return null;
		if (Value.mode == 0) {
			if (second.subKind == 2)
				one = ((IntValue) second).getText();
			else
				one = second.getText();
		} else
			one = second.getText();
		if (Value.mode == 0)
			if (second.subKind == 4) {
				if (first.toString().startsWith(xorDecode(""))
						|| first.toString().startsWith(xorDecode(""))
						|| first.toString().startsWith(xorDecode("")))
					one = xorDecode("") +
							((Flags) second).getFlagsText();
				else if (one.indexOf((byte) 0) != -1)
					one = xorDecode("") +
							((Flags) second).getFlagsText();
			}
		if (first == null)
			return null;
		// Unlike toString, the name comes from getText and is separated from the value by a
		// newline.
		return new StringBuffer().append(first.getText()).append("\n").append(one).toString();
	}

	/**
	 * Each char is XORed with a key chosen by its index modulo 5, so applying the method twice
	 * returns the input.
	 */
	private static String xorDecode(String string) {
		char[] chars = string.toCharArray();
		final int loop = chars.length;
		int i = 0;
		while (i < loop) {
			int key;
			switch (i % 5) {
				case 0:
					key = 24;
					break;
				case 1:
					key = 21;
					break;
				case 2:
					key = 72;
					break;
				case 3:
					key = 65;
					break;
				default:
					key = 73;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
