/*
 * Keeps an identifier as an int array, built from dotted text or from given arcs. getValue,
 * getRaw, getText and toBytes all render it back to dotted text through toString. Encoding hands
 * the array to ByteCodec.writeOid.
 */
package com.ixravik.extt.pub.cache;

import com.ixravik.cache.ByteCodec;

import java.util.StringTokenizer;

/** This class holds an object identifier value (tag 6). */
public class Name extends Value {
	/** The arcs, or null when the text did not parse. */
	public int[] value = null;

	/** Creates an identifier from its dotted text form. */
	public Name(String text) {
		subKind = 6;
		try {
			StringTokenizer tokens = new StringTokenizer(text, ".");
			// The tokenizer skips empty segments, so "1..3" gives {1, 3}, and spaces around a
			// number are trimmed. Any segment that is not a number leaves value null.
			int[] ids = new int[tokens.countTokens()];
			for (int i = 0; i < ids.length; i++)
				ids[i] = Integer.parseInt(tokens.nextToken().trim());
			value = ids;
		} catch (NumberFormatException e) {
			value = null;
		}
	}

	/** Creates an identifier from its arcs. */
	public Name(int[] ids) {
		subKind = 6;
		value = ids;
	}

	public static Name fromOid(int[] ids) {
		return new Name(ids);
	}

	public int encode(byte[] buffer, int pos) {
		return decodeFrom(buffer, pos);
	}

	public int decodeFrom(byte[] buffer, int pos) throws ArrayIndexOutOfBoundsException {
		// value must not be null. writeOid receives the whole array, its length and tag 6, and
		// returns whatever it reports.
		return ByteCodec.writeOid(buffer, pos, value, value.length, 6);
	}

	public Object getIds() {
		return value;
	}

	public int[] getRawData() {
		return value;
	}

	public Object getValue() {
		return getRaw();
	}

	public Object getRaw() {
		return toString();
	}

	public byte[] toBytes() {
		return toString().getBytes();
	}

	public String toString() {
		// Text that did not parse gives null here, so getValue, getRaw and getText also return
		// null.
		if (value == null)
			return null;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < value.length; i++)
			buffer.append(i > 0 ? "." : "").append(value[i]);
		return buffer.toString();
	}

	public String getText() {
		return toString();
	}
}
