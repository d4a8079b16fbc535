/*
 * Holds a header's message flags, security model and security name. The model is kept in the field
 * offset and read with getOffset(), and getExtra() returns this same object.
 */
package com.ixravik.cache;

/** The header of a version 3 message: its flags, security model and
    security name. */
public class ClassFile {
    int accessFlags= 0;
    int offset= 0;
    byte[] labelBytes= new byte[0];

    public ClassFile(int accessFlags, int securityModel, byte[] labelBytes) {
        this.accessFlags= accessFlags;
        this.offset= securityModel;
        // The array is kept as given, so later changes to it show through getLabelBytes().
        this.labelBytes= labelBytes;
    }

    /** Returns the part of the header that names the security model. */
    public ClassFile getExtra() { return this; }

    /** Returns the security model. */
    public int getOffset() { return offset; }

    /** Returns the message flags (the low two bits are the security level). */
    public int getAccessFlags() { return accessFlags; }

    /** Returns the security name. */
    public byte[] getLabelBytes() { return labelBytes; }
}
