package com.ixravik.cache;

import com.ixravik.extt.pub.cache.Value;

/** This class is a wrapper for an integer value. */
public class IntValue extends Value {
    
    /** This constructor creates an instance from an integer value. */
    public IntValue(int anInt) {
        // Mark this object as being just an int.
        subKind= 2;
        value= anInt;
    }

    public int decodeFrom(byte[] queue, int offset) throws ArrayIndexOutOfBoundsException {
        // Ok, copy the payload to the queue.
        return ByteCodec.writeTagged(queue, offset, value, 2);
    }

    /** This method queries 'this' metadata fragment for its contents. 
        It returns a redundant Object copy of the contents. */
    public Object getValue() { return getRaw(); }

    /** This method returns an integer Value's contents encoded as an
        int type. */
    public int intValue() { return value; }

    /** This method returns a binary representation of the contents. */
    public byte[] toBytes() {
        if (!Flags.inverted && (cachedBytes== null)) {
            cachedBytes= new byte[4];
            // Fill from the end of the array.
            int index= cachedBytes.length;

            // Serialize the value in a big endian fashion.
            for (int shifty= value; shifty!= 0; shifty >>>= 8)
                cachedBytes[--index]= (byte)(shifty& 0x0ff);
        }
        return cachedBytes;
    }
    
    public String toString() {
        return Integer.toString(value);
    }
    
    /** This method converts the value's contents into a human readable
        format. */
    public String getText() {
        return unscramble("")+ Integer.toString(value);
    }

    /** This method returns the Value's contents as an Object type. */
    public Object getRaw() { return new Integer(value); }
    
    // This holds a cached representation of a Value in binary form.
    byte[] cachedBytes= null;
    // This holds the int value.
    int value= 0;

    // Reverses the XOR masking of a string constant.
    private static String unscramble(String text) {
        char[] chars= text.toCharArray();
        int length= chars.length;
        int index= 0;

        while (index< length) {
            int key;
            switch (index% 5) {
                case 0:
                    key= 112;
                    break;
                case 1:
                    key= 72;
                    break;
                case 2:
                    key= 39;
                    break;
                case 3:
                    key= 97;
                    break;
                default:
                    key= 66;
                    break;
            }
            chars[index]= (char)(chars[index]^ key);
            index++;
        }
        return new String(chars);
    }
} // IntValue.
