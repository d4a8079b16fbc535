/*
 * Fixes the tag of a CancelButtonListener value at 66, so callers give only the number.
 */
package com.ixravik.cache;

/** This class is a wrapper for an unsigned 32 bit gauge value (tag 66). */
public class SnmpSession2 extends CancelButtonListener {
    public SnmpSession2(long aValue) {
        super(aValue, 66);
    }
} // SnmpSession2.
