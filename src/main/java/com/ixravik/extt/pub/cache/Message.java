/*
 * Carries the four values given to the constructor and exposes them only through getters; there
 * are no setters.
 */
package com.ixravik.extt.pub.cache;

import java.util.Vector;

/** A protocol data unit: its type, its variable bindings, the context it
    is meant for and the header it came with. */
public class Message {
	byte opcode = 0;
	Vector records = null;
	byte[] rawBody = null;
	Object header = null;

	public Message(byte opcode, Vector records, byte[] rawBody, Object header) {
		this.opcode = opcode;
		this.records = records;
		this.rawBody = rawBody;
		this.header = header;
	}

	public byte getOpcode() {
		return opcode;
	}

	public Vector getRecords() {
		return records;
	}

	public TaggedPair getRecordAt(int index) {
		// A missing list or an index past the end gives null rather than an exception. A negative
		// index still throws from elementAt, and an element that is not a TaggedPair throws
		// ClassCastException.
		return (records == null || index >= records.size()) ? null : (TaggedPair) records.elementAt(index);
	}

	public byte[] getRawBody() {
		return rawBody;
	}

	public Object getHeader() {
		return header;
	}
}
