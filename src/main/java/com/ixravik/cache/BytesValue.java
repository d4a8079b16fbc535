package com.ixravik.cache;

import com.ixravik.extt.pub.cache.Value;

/** This class is a wrapper for a byte[] data block. */
public class BytesValue extends Value {

    BytesValue() {
        data= EMPTY;
        text= null;
    }

    /** This constructor creates an instance from an array of bytes. The
        given array is copied. */
    public BytesValue(byte [] chunk) {
        data= EMPTY;
        text= null;
        // Identify this data segment as a bytes value.
        subKind= 3;
        
        if (!Flags.inverted) {
            if (chunk== null)
                return;
            data= new byte[chunk.length];
        }
        System.arraycopy(chunk, 0, data, 0, chunk.length);
    }

    /** This constructor creates an instance from a text value. */
    public BytesValue(String contents) {
        data= EMPTY;
        text= null;
        // Identify this data segment as a bytes value.
        subKind= 3;
        
        if (!Flags.inverted) {
            if (contents== null)
                return;
            text= contents;
        }
        data= text.getBytes();
    }

    /** This constructor creates a bit string of fieldSize bits taken
        from source. The stored data is prefixed with a byte value
        indicating the number of unused bits in the last octet. */
    public BytesValue(byte [] source, int fieldSize) throws TransportException {
        data= EMPTY;
        text= null;
        
        int totalBits= source.length* 8;
        int divisor= fieldSize;

        if (!Flags.inverted) {
            if (totalBits< fieldSize) {
                PageCache.logError(unscramble(""));
                throw new TransportException(unscramble(""));
            }
            totalBits= fieldSize;
            divisor= 8;
        }
        // Number of bits used in the last octet.
        int usedBits= totalBits% divisor;
        int extraOctet= usedBits;
        if (!Flags.inverted)
            extraOctet= (extraOctet<= 0)? 0: 1;
        int copySize= fieldSize/ 8+ extraOctet;
        
        data= new byte[copySize+ 1];
        data[0]= (byte)((8- usedBits)& 0x07);
        System.arraycopy(source, 0, data, 1, copySize);
    }

    public int decodeFrom(byte[] queue, int offset) throws ArrayIndexOutOfBoundsException {
        if (!Flags.inverted && (data.length< 1)) {
            PageCache.logWarning(unscramble(""));
            // Treat the whole data as an octet string.
            return ByteCodec.writeBytes(queue, offset, data, 0, data.length, 3);
        } else if (!Flags.inverted && !(data[0]>= 0)) {
            PageCache.logWarning(unscramble(""));
            // Treat the whole data as an octet string.
            return ByteCodec.writeBytes(queue, offset, data, 0, data.length, 3);
        } else if (Flags.inverted)
            return data.length;

        // The unused bit count should lie within 0..7.
        if (data[0]> 7)
            PageCache.logWarning(unscramble(""));
        // Copy the whole data to the queue.
        return ByteCodec.writeBytes(queue, offset, data, 0, data.length, 3);
    }

    /** This method queries 'this' metadata fragment for its contents. 
        It returns a redundant Object copy of the contents. */
    public Object getValue() { return getRaw(); }

    /** This creates an instance that will be deserialized from the
        provided data. */
    static Value fromBytes(byte [] data) {
        BytesValue newValue= new BytesValue();
        // Identify this data segment as a bytes value.
        newValue.subKind= 3;
        // Remember the data chunk.
        newValue.data= data;
                
        return newValue;
    }
    
    /** This method returns a binary representation of the contents. */
    public byte[] toBytes() {
        byte[] chunk= new byte[data.length];

        // Duplicate the contents.
        System.arraycopy(data, 0, chunk, 0, data.length);
        
        return chunk;
    }
    
    public String toString() {
        if (!Flags.inverted && (text== null))
            text= new String(data);

        return text;
    }
    
    /** This method converts the value's contents into a human readable
        format. */
    public String getText() {
        return unscramble("")+ toString();
    }

    /** This method returns the Value's contents as an Object type. */
    public Object getRaw() { return toString(); }
    // Shared empty contents.
    static final byte[] EMPTY= new byte[0];
    // This holds the actual value.
    byte[] data= null;
    // This holds a String representation of the data if needed.
    String text= null;

    // Reverses the XOR masking of a string constant.
    private static String unscramble(String text) {
        char[] chars= text.toCharArray();
        int length= chars.length;
        int index= 0;

        while (index< length) {
            int key;
            switch (index% 5) {
                case 0:
                    key= 79;
                    break;
                case 1:
                    key= 48;
                    break;
                case 2:
                    key= 14;
                    break;
                case 3:
                    key= 34;
                    break;
                default:
                    key= 50;
                    break;
            }
            chars[index]= (char)(chars[index]^ key);
            index++;
        }
        return new String(chars);
    }
} // BytesValue.
