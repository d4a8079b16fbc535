/*
 * Holds an unsigned 32-bit number in a long, tagged 71 unless a subclass passes another tag. It is
 * written out with its tag through ByteCodec and reads back as a Long or as decimal text.
 */
package com.ixravik.cache;

import com.ixravik.extt.pub.cache.Value;

/** This class is a wrapper for an unsigned 32 bit unsigned value (tag 71), and the base of the other unsigned 32 bit values. */
public class CancelButtonListener extends Value {
    public CancelButtonListener(long aValue) {
        this(aValue, 71);
    }

    protected CancelButtonListener(long aValue, int tag) {
        subKind= (byte)tag;
        // The mask keeps the low 32 bits, so -1 becomes 4294967295 and 0x100000005 becomes 5.
        value= aValue& 0xffffffffL;
    }

    public int decodeFrom(byte[] queue, int offset) throws ArrayIndexOutOfBoundsException {
        return ByteCodec.writeTaggedCount(queue, offset, (int)value, subKind);
    }

    public Object getValue() { return getRaw(); }

    public Object getRaw() { return new Long(value); }

    public byte[] toBytes() { return new IntValue((int)value).toBytes(); }

    public String toString() { return Long.toString(value); }

    public String getText() { return toString(); }

    // This holds the value.
    long value= 0;
} // CancelButtonListener.
