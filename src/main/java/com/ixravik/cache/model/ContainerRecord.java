/*
 * Holds a container node's level, key, label and child records, and writes them across two
 * parallel streams. fx receives the integers (level and child count), and fu receives the strings
 * (key, label and the trailer strings from the inherited settings). Each child writes itself into
 * the same pair of streams, between the count and the trailer. A reader must consume both streams
 * in exactly this order.
 */
package com.ixravik.cache.model;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class ContainerRecord extends TreeNode3 {

    String label = null;
    String key = null;
    int level = 0;

    /**
     * Starts null. setChildren must supply a vector before writeSettings, whose size() call would
     * otherwise throw NullPointerException.
     */
    Vector children3 = null;

    public ContainerRecord() {

        this.label = MibNode.EMPTY_STRING;
        this.key = MibNode.EMPTY_STRING;
    }

    public String getKey() {

        return this.key;
    }

    public Vector getChildren() {

        return this.children3;
    }

    public ValueTable getValue() {

        return null;
    }

    public String getLabel() {

        return this.label;
    }

    public int getLevel() {

        return this.level;
    }

    public int getKind() {

        // Fixed kind code 38 marks container records.
        return 38;
    }

    public void setKey(String aValue) {

        this.key = aValue;
    }

    public void setChildren(Vector aValue) {

        this.children3 = aValue;
    }

    public void setValue(ValueTable aValue) {
    }

    public void setLabel(String aValue) {

        this.label = aValue;
    }

    public void setLevel(int aValue) {

        this.level = aValue;
    }

    public void writeSettings(DataOutputStream fx, DataOutputStream fu) throws IOException {

        // Snapshot of the inherited flag. When it is set, the loop returns after the first child
        // and no trailer is written.
        boolean falseFlag = flagged;
        fx.writeInt(getLevel());
        fu.writeUTF(this.getKey());
        fu.writeUTF(getLabel());
        fx.writeInt(this.children3.size());

        MibModule record;
        Enumeration enum3 = this.children3.elements();
        while (enum3.hasMoreElements()) {

            // Every child must be a MibModule or the cast throws ClassCastException. Each child's
            // output lands between this record's child count and its trailer.
            record = (MibModule)enum3.nextElement();
            record.write(fx, fu);
            if (falseFlag == true) return;
            if (falseFlag == true) break;
        }
        fu.writeUTF(settings.trailerStart);
        fu.writeUTF(settings.trailerNext);
        fu.writeUTF(settings.trailerCommon);
        fu.writeUTF(settings.trailerShared);
        fu.writeUTF(settings.trailerExtra);
        fu.writeUTF(settings.trailerEnd);
    }
}
