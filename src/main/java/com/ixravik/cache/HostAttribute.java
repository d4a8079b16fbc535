/*
 * Same 32-bit masking and handling as its parent, but tagged 67.
 */
package com.ixravik.cache;

/** This class is a wrapper for an unsigned 32 bit time ticks value (tag 67). */
public class HostAttribute extends CancelButtonListener {
    public HostAttribute(long aValue) {
        super(aValue, 67);
    }
} // HostAttribute.
