/*
 * Fixes the tag of a CancelButtonListener value at 65, so callers give only the number.
 */
package com.ixravik.cache;

/** This class is a wrapper for an unsigned 32 bit counter value (tag 65). */
public class TextFieldListener extends CancelButtonListener {
    public TextFieldListener(long aValue) {
        super(aValue, 65);
    }
} // TextFieldListener.
