/*
 * Holds a level, key and text with no children or items, under kind code 35. writeSettings sends
 * the level to fx and the key, text and six trailer strings to fu. getParent returns the record
 * itself, and the value and root setters have no effect.
 */
package com.ixravik.cache.model;

import java.io.DataOutputStream;
import java.io.IOException;

public class SimpleRecord extends TreeNode3 implements SmiConstants {

    int level = 0;
    /**
     * key and text both start null and must be set before writeSettings, since writeUTF throws
     * NullPointerException on null.
     */
    String key = null;
    String text = null;

    public SimpleRecord() {
    }

    public String getKey() {

        return this.key;
    }

    public ValueTable getValue() {

        return null;
    }

    public String getText() {

        return this.text;
    }

    public int getLevel() {

        return this.level;
    }

    public MibNode getParent() {

        return this;
    }

    public int getKind() {

        return 35;
    }

    public void setKey(String aValue) {

        this.key = aValue;
    }

    public void setValue(ValueTable aValue) {
    }

    public void setText(String aValue) {

        this.text = aValue;
    }

    public void setLevel(int aValue) {

        this.level = aValue;
    }

    public void setRoot(MibNode root) {
    }

    void writeSettings(DataOutputStream fx, DataOutputStream fu) throws IOException {

        fx.writeInt(getLevel());
        fu.writeUTF(this.getKey());
        fu.writeUTF(this.getText());
        // This trailer omits trailerList, so it is one string shorter than the list records'
        // trailer.
        fu.writeUTF(settings.trailerStart);
        fu.writeUTF(settings.trailerNext);
        fu.writeUTF(settings.trailerCommon);
        fu.writeUTF(settings.trailerShared);
        fu.writeUTF(settings.trailerExtra);
        fu.writeUTF(settings.trailerEnd);
    }
}
