/*
 * Keeps a name with two parallel vectors: the string added at position i has its count, boxed as
 * an Integer, at position i of getCounts. The getters hand out the live vectors.
 */
package com.ixravik.applet.loader;

import java.io.Serializable;
import java.util.Vector;

public class NamedStringList implements Serializable {
    private Vector names = null;
    private Vector counts = null;
    private String name = null;

    public NamedStringList(String name) {
        this.names = new Vector();
        this.counts = new Vector();
        this.name = name;
    }

    /**
     * Both vectors grow together here, which keeps them aligned.
     */
    public void add(String value, int count) {
        this.names.addElement(value);
        this.counts.addElement(new Integer(count));
    }

    public Vector getNames() {
        return this.names;
    }

    public String getName() {
        return this.name;
    }

    public Vector getCounts() {
        return this.counts;
    }
}
