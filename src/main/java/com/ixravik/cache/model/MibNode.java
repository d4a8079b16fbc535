/*
 * Defines the contract for a MIB tree node: a value table, a parent link, a kind code and
 * serialization to two streams.
 */
package com.ixravik.cache.model;

import java.io.DataOutputStream;
import java.io.IOException;

public interface MibNode {
    String EMPTY_STRING = new String("");
    
    ValueTable getValue();

    MibNode getParent();

    int getKind();

    void setValue(ValueTable value);

    void write(DataOutputStream out, DataOutputStream auxOut) throws IOException;
}
