/*
 * Octet value tagged 68. Its own fromBytes() keeps that tag, where DefaultData.fromBytes() would
 * give 69, and holds the array without a copy.
 */
package com.ixravik.cache;

import com.ixravik.extt.pub.cache.Value;

/** This class is a wrapper for an opaque value (tag 68) held as octets. */
public class OkButtonListener extends DefaultData {
    public OkButtonListener(String contents) {
        super(contents, 68);
    }

    /** This creates an instance that holds the given received bytes. */
    public static Value fromBytes(byte [] data) {
        OkButtonListener newValue= new OkButtonListener("");
        newValue.data= data;
        return newValue;
    }
} // OkButtonListener.
