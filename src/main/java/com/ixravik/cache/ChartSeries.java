/*
 * Holds an address as raw octets tagged 64, built from dotted text or from received bytes through
 * fromBytes(). It is written out with ByteCodec.writeBytes, and toString() gives the dotted form
 * back.
 */
package com.ixravik.cache;

import com.ixravik.extt.pub.cache.Value;

/** This class is a wrapper for an IP address value (tag 64). */
public class ChartSeries extends Value {
    /** This constructor creates an instance from a dotted address. */
    public ChartSeries(String dotted) {
        subKind= 64;
        data= new byte[4];
        java.util.StringTokenizer tokens= new java.util.StringTokenizer(dotted, ".");
        for (int i= 0; i< 4 && tokens.hasMoreTokens(); i++)
            data[i]= (byte)Integer.parseInt(tokens.nextToken());
    }

    /** This creates an instance that holds the given received bytes. */
    public static Value fromBytes(byte [] data) {
        // The given array then replaces the octets built here and is held without a copy, so its
        // length is kept whatever it is.
        ChartSeries newValue= new ChartSeries("");
        newValue.data= data;
        return newValue;
    }

    public int decodeFrom(byte[] queue, int offset) throws ArrayIndexOutOfBoundsException {
        return ByteCodec.writeBytes(queue, offset, data, 0, data.length, 64);
    }

    public Object getValue() { return getRaw(); }

    public Object getRaw() { return toString(); }

    /**
     * Returns a copy, so callers cannot change the held octets.
     */
    public byte[] toBytes() { return (byte[])data.clone(); }

    public String toString() {
        StringBuffer buffer= new StringBuffer();
        // Each octet is masked with 0xff, so a part of 200, stored as byte -56, prints as 200.
        for (int i= 0; i< data.length; i++)
            buffer.append(i> 0? ".": "").append(data[i]& 0xff);
        return buffer.toString();
    }

    public String getText() { return toString(); }

    // This holds the address octets.
    byte[] data= null;
} // ChartSeries.
