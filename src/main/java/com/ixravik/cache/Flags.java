/*
 * Holds octets tagged 4 together with their text, converting between them lazily with the
 * platform's default charset. It is written out with ByteCodec.writeBytes, and getFlagsText()
 * shows the octets in hexadecimal.
 */
package com.ixravik.cache;

import com.ixravik.extt.pub.cache.Value;

/** This class is a wrapper for an octet string value (tag 4). It also
    holds the shared switches of the engine, which stay off. */
public class Flags extends Value {
    public static boolean inverted= false;
    public static boolean active= false;
    public static boolean enabled= false;

    /** This constructor creates an instance from a text value. */
    public Flags(String contents) {
        subKind= 4;
        text= contents;
        // A null string gives zero octets, which toString() later decodes to empty text.
        data= (contents== null)? new byte[0]: contents.getBytes();
    }

    /** This creates an instance that holds the given received bytes. */
    public static Value fromBytes(byte [] data) {
        Flags newValue= new Flags(null);
        // Held without a copy; the text stays null until toString() decodes and caches it.
        newValue.data= data;
        return newValue;
    }

    public int decodeFrom(byte[] queue, int offset) throws ArrayIndexOutOfBoundsException {
        return ByteCodec.writeBytes(queue, offset, data, 0, data.length, 4);
    }

    /** This method returns the contents as a String. */
    public Object getValue() { return toString(); }

    public Object getRaw() { return toString(); }

    public byte[] toBytes() { return (byte[])data.clone(); }

    public String toString() {
        // Decoded only on the first call and reused afterwards.
        if (text== null)
            text= new String(data);
        return text;
    }

    public String getText() { return toString(); }

    /** This method returns the contents as hexadecimal octets. */
    public String getFlagsText() {
        StringBuffer buffer= new StringBuffer();
        for (int i= 0; i< data.length; i++) {
            if (i> 0) buffer.append(' ');
            // The mask after the shift undoes sign extension, so byte -1 gives "ff"; bytes {0x0a,
            // 0xff} print as "0a ff", in lower case.
            buffer.append(Character.forDigit((data[i]>> 4)& 0x0f, 16));
            buffer.append(Character.forDigit(data[i]& 0x0f, 16));
        }
        return buffer.toString();
    }

    // This holds the octets.
    byte[] data= null;
    // This holds the text form of the octets.
    String text= null;
} // Flags.
