/*
 * Stores a level, key, optional text and string items under kind code 39, and writes them in the
 * same order as ListRecord: level, item count and items on fx; key, text and seven trailer strings
 * on fu. The difference is the placeholder for a null text, which passes through xorText before
 * being written. A reader therefore sees the transformed placeholder in that slot. When the
 * inherited flag is set, only the key goes to fu and the text slot is left out.
 */
package com.ixravik.cache.model;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class ValueListRecord extends TreeNode3 implements SmiConstants {

    int level = 0;
    String key = null;
    String text = null;

    /**
     * Starts empty. A null passed to setItems makes writeSettings throw at size().
     */
    public Vector items = null;

    public ValueListRecord() {

        this.items = new Vector();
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

        return 39;
    }

    public void setKey(String aValue) {

        this.key = aValue;
    }

    public void setItems(Vector aValue) {

        this.items = aValue;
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

        boolean falseFlag = flagged;
        fx.writeInt(getLevel());
        // With the flag clear, exactly one text entry follows the key. With it set, the key is
        // written alone.
        if (falseFlag == false) {

            fu.writeUTF(this.getKey());
            if (this.getText() != null) {

                fu.writeUTF(this.getText());
                if (falseFlag == true) {

                    fu.writeUTF(xorText(""));
                }
            }
            else {

                // This placeholder is written when text is null, keeping one text slot per record
                // and avoiding writeUTF's NullPointerException.
                fu.writeUTF(xorText(""));
            }
        }
        else {

            fu.writeUTF(this.getKey());
        }

        int howMany = this.items.size();
        // The count is written before the items so a reader knows how many UTF strings follow on
        // fx.
        fx.writeInt(howMany);

        String anItem;
        Enumeration enum3 = this.items.elements();
        while (enum3.hasMoreElements()) {

            anItem = (String)enum3.nextElement();
            fx.writeUTF(anItem);
            // With the inherited flag set, only the first item is written and no trailer follows.
            if (falseFlag == true) return;
            if (falseFlag == true) break;
        }
        fu.writeUTF(settings.trailerStart);
        fu.writeUTF(settings.trailerNext);
        fu.writeUTF(settings.trailerList);
        fu.writeUTF(settings.trailerCommon);
        fu.writeUTF(settings.trailerShared);
        fu.writeUTF(settings.trailerExtra);
        fu.writeUTF(settings.trailerEnd);
    }

    // Decodes the text by XOR with a repeating five-value key.
    private static String xorText(String nonencoded) {

        // toCharArray returns a fresh array, so the caller's string is left unchanged.
        char[] characterArray = nonencoded.toCharArray();
        int arrayLength = characterArray.length;

        int codeIndex;
        char aChar;
        int codeValue;

        codeIndex = 0;

        while (codeIndex < arrayLength) {

            aChar = characterArray[codeIndex];
            // The key value is chosen by position modulo 5, so index 7 uses the case-2 value and
            // index 10 the case-0 value. Since XOR is its own inverse, applying the method twice
            // restores the input.
            switch (codeIndex % 5) {

                case 0:  codeValue = 0x0002;
                         break;
                case 1:  codeValue = 0x0049;
                         break;
                case 2:  codeValue = 0x0009;
                         break;
                case 3:  codeValue = 0x0020;
                         break;
                default: codeValue = 0x0067;
                         break;
            }
            characterArray[codeIndex] = (char)(aChar ^ codeValue);
            codeIndex++;
        }
        return new String(characterArray);
    }
}
