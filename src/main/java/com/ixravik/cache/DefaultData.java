/*
 * Holds octets under a tag, 69 by default, that subclasses replace through the protected
 * constructor. Text is turned into bytes and back with the platform's default charset. decodeFrom
 * writes the octets with that tag through ByteCodec.writeBytes.
 */
package com.ixravik.cache;

import com.ixravik.extt.pub.cache.Value;

/** This class is a wrapper for an NSAP address value (tag 69) held as octets, and the base of the opaque value. */
public class DefaultData extends Value {
    public DefaultData(String contents) {
        this(contents, 69);
    }

    protected DefaultData(String contents, int tag) {
        subKind= (byte)tag;
        // contents must not be null, since getBytes() is called on it.
        data= contents.getBytes();
    }

    /** This creates an instance that holds the given received bytes. */
    public static Value fromBytes(byte [] data) {
        DefaultData newValue= new DefaultData("");
        // Keeps tag 69 and holds the given array without a copy.
        newValue.data= data;
        return newValue;
    }

    public int decodeFrom(byte[] queue, int offset) throws ArrayIndexOutOfBoundsException {
        return ByteCodec.writeBytes(queue, offset, data, 0, data.length, subKind);
    }

    public Object getValue() { return getRaw(); }

    public Object getRaw() { return toString(); }

    public byte[] toBytes() { return (byte[])data.clone(); }

    public String toString() { return new String(data); }

    public String getText() { return toString(); }

    // This holds the octets.
    byte[] data= null;
} // DefaultData.
