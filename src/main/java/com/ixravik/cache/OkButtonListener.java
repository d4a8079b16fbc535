package com.ixravik.cache;

import com.ixravik.extt.pub.cache.Value;

/** This class is a wrapper for an opaque value (tag 68) held as octets. */
public class OkButtonListener extends Value {
    public OkButtonListener(String contents) {
        subKind= 68;
        data= contents.getBytes();
    }

    /** This creates an instance that holds the given received bytes. */
    public static Value fromBytes(byte [] data) {
        OkButtonListener newValue= new OkButtonListener("");
        newValue.data= data;
        return newValue;
    }

    public int decodeFrom(byte[] queue, int offset) throws ArrayIndexOutOfBoundsException {
        return ByteCodec.writeBytes(queue, offset, data, 0, data.length, 68);
    }

    public Object getValue() { return getRaw(); }

    public Object getRaw() { return toString(); }

    public byte[] toBytes() { return (byte[])data.clone(); }

    public String toString() { return new String(data); }

    public String getText() { return toString(); }

    // This holds the octets.
    byte[] data= null;
} // OkButtonListener.
