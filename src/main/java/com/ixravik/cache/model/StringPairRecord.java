/*
 * Keeps a titled, tagged collection of key/value string pairs in two parallel vectors, under kind
 * code 34, and writes them to two streams. add appends to both vectors together, so position i in
 * keys matches position i in values. getPair and size read through that shared index.
 * writeSettings emits all keys and then all values, each list preceded by a one-byte count on fx.
 */
package com.ixravik.cache.model;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class StringPairRecord extends TreeNode3 implements SmiConstants {

    String title = null;
    String kind = null;
    String tag = null;
    String role = null;

    Vector keys = null;
    /**
     * Public, so outside code can append to values without keys and break the index pairing that
     * getPair relies on.
     */
    public Vector values = null;

    public StringPairRecord() {

        this.keys = new Vector();
        this.values = new Vector();
    }

    public void add(String aKey, String aValue) {

        this.keys.addElement(aKey);
        this.values.addElement(aValue);
    }

    public String getTag() {

        return this.tag;
    }

    public String getRole() {

        return this.role;
    }

    public String getTitle() {

        return this.title;
    }

    public String getKind2() {

        return this.kind;
    }

    public ValueTable getValue() {

        return null;
    }

    /**
     * With the flag clear, an index at or past size() returns null. For example, after add("a",
     * "b"), getPair(0) yields {"a", "b"} and getPair(1) yields null. A negative index throws from
     * elementAt.
     */
    public String[] getPair(int index) {

        boolean falseFlag = flagged;
        int pairLength = index;

        if (falseFlag == false) {
            if (index >= this.keys.size()) return null;
            pairLength = 2;
        }

        String[] aPair = new String[pairLength];
        aPair[0] = (String)this.keys.elementAt(index);
        aPair[1] = (String)this.values.elementAt(index);
        return aPair;
    }

    public int size() {

        return this.keys.size();
    }

    public MibNode getParent() {

        return this;
    }

    public int getKind() {

        return 34;
    }

    public void setTag(String value) {

        this.tag = value;
    }

    public void setRole(String value){

        this.role = value;
    }

    public void setTitle(String value) {

        this.title = value;
    }

    public void setKind(String value) {

        this.kind = value;
    }

    public void setValue(ValueTable value) {
    }

    void writeSettings(DataOutputStream fx, DataOutputStream fu) throws IOException {

        boolean falseFlag = flagged;
        // role and tag go to fu, while title and kind go to fx as UTF strings. Any of them being
        // null throws NullPointerException.
        fu.writeUTF(this.role);
        fx.writeUTF(title);
        fx.writeUTF(kind);
        fu.writeUTF(this.tag);

        int howMany = keys.size();
        // DataOutputStream.write keeps only the low eight bits, so a count of 300 is stored as 44
        // and counts above 255 do not round-trip.
        fx.write(howMany);

        String aKey;
        String aValue;

        Enumeration enum3 = keys.elements();
        while (enum3.hasMoreElements()) {

            aKey = (String)enum3.nextElement();
            fu.writeUTF(aKey);
            // With the inherited flag set, only the first key and first value are written, and the
            // method returns before the trailer.
            if (falseFlag == true) break;
        }

        // With the flag clear, the value count is always written. With it set, the count is
        // written only when there were no keys.
        if (falseFlag == false || howMany == 0) {
            howMany = values.size();
            fx.write(howMany);
        }
        enum3 = values.elements();
        while (enum3.hasMoreElements()) {

            aValue = (String)enum3.nextElement();
            fu.writeUTF(aValue);
            if (falseFlag == true) return;
        }
        fu.writeUTF(settings.trailerStart);
        fu.writeUTF(settings.trailerNext);
        // Uses the three pair-specific trailer strings in place of the list, common and extra
        // entries used by other records.
        fu.writeUTF(settings.pairTrailerFirst);
        fu.writeUTF(settings.pairTrailerSecond);
        fu.writeUTF(settings.pairTrailerThird);
        fu.writeUTF(settings.trailerShared);
        fu.writeUTF(settings.trailerEnd);
    }
}
