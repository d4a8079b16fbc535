/*
 * Declares an abstract registry of Codec objects: register, remove and contains take a Codec,
 * lookup takes any Object, and readFrom/writeTo use Java object streams.
 */
package com.ixravik.cache;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;

public
abstract class Registry2 {

    public abstract boolean register(Codec code);

    public abstract void readFrom(ObjectInputStream in);

    public abstract Codec lookup(Object label);

    public abstract Enumeration entries();

    public abstract boolean contains(Codec code);

    public abstract boolean remove(Codec code);
    
    public abstract void writeTo(ObjectOutputStream out);

}
