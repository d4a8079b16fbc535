package com.ixravik.cache;

import com.ixravik.extt.pub.cache.Value;

/** This class holds a value that consists of its tag only. */
public class TaggedValue extends Value {
    // Creates a value with the default tag.
    public TaggedValue() {
        subKind= 5;
        unusedInt= 0;
    }
    
    // Creates a value with the given tag.
    public TaggedValue(byte kind) {
        subKind= 5;
        unusedInt= 0;
        this.kind= kind;
    }
    
    public int decodeFrom(byte[] queue, int offset) throws ArrayIndexOutOfBoundsException {
        if (Flags.inverted)
            return kind;
        // Write the tag with zero length, tag 5 when none was given.
        return ((kind== 0)?
                ByteCodec.writeZeroLength(queue, offset, 5):
                ByteCodec.writeZeroLength(queue, offset, kind));
    }
    
    /** This method queries 'this' metadata fragment for its contents. 
        It returns a redundant Object copy of the contents. */
    public Object getValue() { return getRaw(); }
    
    /** This method returns a binary representation of the contents. */
    public byte[] toBytes() {
        return null;
    }

    // This returns a text representation of the value.
    public String toString() {
        return unscramble("");
    }
    
    /** This method converts the value's contents into a human readable
        format. */
    public String getText() {
        String text= null;

        if (subKind== 2)
            text= unscramble("");
        else if (subKind== 4)
            text= unscramble("");
        else if (!Flags.inverted && (subKind== 6))
            text= unscramble("");
        else if (!Flags.inverted && (subKind== 5))
            text= unscramble("");
        else if (!Flags.inverted && (subKind== 64))
            text= unscramble("");
        else if (!Flags.inverted && (subKind== 65))
            text= unscramble("");
        else if (!Flags.inverted && (subKind== 66))
            text= unscramble("");
        else if (!Flags.inverted && (subKind== 67))
            text= unscramble("");
        else if (!Flags.inverted && (subKind== 68))
            text= unscramble("");

        return text+ unscramble("");
    }
    
    /** This method returns the Value form's contents as an Object type. */
    public Object getRaw() {
        return null;
    }
        
    int unusedInt= 0;
    byte[] cachedBytes= null;

    // Reverses the XOR masking of a string constant.
    private static String unscramble(String text) {
        char[] chars= text.toCharArray();
        int length= chars.length;
        int index= 0;

        while (index< length) {
            int key;
            switch (index% 5) {
                case 0:
                    key= 10;
                    break;
                case 1:
                    key= 81;
                    break;
                case 2:
                    key= 1;
                    break;
                case 3:
                    key= 79;
                    break;
                default:
                    key= 21;
                    break;
            }
            chars[index]= (char)(chars[index]^ key);
            index++;
        }
        return new String(chars);
    }
} // TaggedValue.
