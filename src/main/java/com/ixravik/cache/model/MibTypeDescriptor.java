/*
 * A mutable token record; next links tokens into a chain, and null ends the chain.
 */
package com.ixravik.cache.model;

/**
 * A token of MIB source: its kind (TokenKinds), its text and where it starts.
 */
public class MibTypeDescriptor {
    public int kind = 0;
    public int beginLine = 0;
    public int beginColumn = 0;
    public String image = null;
    public MibTypeDescriptor next = null;
}
