/*
 * Declares a codec contract with no behaviour of its own. process and processWithState act on a
 * CacheRecord through a ClassFile writer, encodeBlock, decodeBlock, encode and decode transform
 * byte arrays, init and accepts take a BerBuffer, and copy returns another Codec. Getters and
 * setters expose state, key, mode, block size and getIv/setIv.
 */
package com.ixravik.cache;

public
abstract class Codec {

    public abstract void process(ClassFile writer, CacheRecord code)
        throws TransportException;

    public abstract int processLength(ClassFile writer, CacheRecord code);

    public abstract Codec copy();

    public abstract void processWithState(ClassFile writer, CacheRecord code,
                                          BerBuffer state)
        throws TransportException, ArrayIndexOutOfBoundsException;

    /**
     * encodeBlock returns a byte array, while decodeBlock, with the same parameters, returns an
     * int and may throw TransportException.
     */
    public abstract byte[] encodeBlock(byte[] state, int offset, byte[] result,
                                       int n, byte[] def);

    public abstract boolean accepts(ClassFile writer, PageCache code,
                                    BerBuffer state);

    public abstract int decodeBlock(byte[] state, int offset, byte[] result,
                                    int n, byte[] def)
        throws TransportException;

    public abstract byte[] getState();

    public abstract Object getKey();

    public abstract byte[] encode(byte[] from);

    public abstract byte getMode();

    public abstract int getBlockSize();
    
    public abstract byte[] getIv();

    public abstract byte[] decode(byte[] from);

    public abstract void init(ClassFile key, BerBuffer state);
    
    public abstract void setMode(byte mode);
    
    public abstract void setIv(byte[] iv);
    
}
