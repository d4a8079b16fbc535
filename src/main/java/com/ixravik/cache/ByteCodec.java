/*
 * Each public writer fills the array downward from the offset it is given and returns the lowest
 * index written, so an encoding is built last field first, with each returned offset feeding the
 * next call. Contents come first, then a length header, then the tag byte; writeBytes,
 * writeString, writeOid and writeTaggedLength take the header from writeLength, while the integer
 * writers put a one-byte count there. Overrunning the front of the array throws
 * ArrayIndexOutOfBoundsException, which toByteArray catches so it can retry with a larger buffer.
 * Several branches test the shared Flags.enabled; the examples below assume it is false.
 */
package com.ixravik.cache;

import com.ixravik.extt.pub.cache.Value;

/**
 * encoding utilities that write tag, length and contents fields backwards
 * into byte arrays and return the new start offset.
 */
public
class ByteCodec {
    static int lastIndex=-1
     , maxSize=64
     ;

    static final byte TAG_1 = (1), TAG_2 = (2), TAG_3 = (3), TAG_4 = (4),
        TAG_5 = (5), TAG_6 = (6), TAG_16 = (16), TAG_17 = (17);
    static final byte TAG_0 = (0);
    static final byte TAG_64 = (64);

    static final byte TAG_NEG128 = (byte)(-128), TAG_NEG64 = (byte)(-64);

    static final int SIZE_128 = (128)
        ;
    static final byte FLAG_0 = (0)
        , FLAG_32 = (32)
        ;
    
    static final byte MASK_NEG128 =
        ((byte)(-128)), MASK_31 =
        ((byte)(31)), MASK_NEG128_2 =
        ((byte)(-128));

    ByteCodec() {
    }
    
    
    /** maybe return true if bit 0x20 is set */
    static
    boolean isContinuation(byte flags) {
        // With Flags.enabled false, bit collapses to 0 or 1, so 0x25 gives true and 0x05 gives
        // false.
        int bit = flags & 0x20;

        if (!Flags.enabled) {
            bit = bit != 0 ? 1 : 0;
        }

        return (bit & 1) != 0;
    }

    /** maybe return true if all five low bits are set */
    static
    boolean isEndMarker(byte value) {
        // Only 31 becomes 1, so with Flags.enabled false 0x3f gives true and 0x1e gives false.
        int bits = value & 0x1f;

        if (!Flags.enabled) {
            bits = bits == 31 ? 1 : 0;
        }

        return (bits & 1) != 0;
    }

    static
    int toUnsigned(byte value) {
        return (value & (int)0xff);
    }


    /** writes a signed integer in its shortest form, then count and tag. */
    public static
    int writeTagged(byte[] into, int offsetIn, int value, int tag)
        throws ArrayIndexOutOfBoundsException {
        
        int result = offsetIn;

        // mask is 0 for a non-negative value and byte -128 for a negative one, which widens to
        // 0xFFFFFF80; that is the pattern value & ~0x7f shows once the rest fits one signed byte.
        int maskBase = value;

        if (!Flags.enabled) {
            maskBase = maskBase >= 0 ? 0 : -128;
        }

        byte mask = (byte)maskBase;

        int count = 0;

        do {
            int tmp = --result;
            into[tmp] = (byte)(value & (int)0xff);
            count += 1;

            // Example: 300 writes 2C, then 01, and stops; 128 writes 80, then 00, keeping the zero
            // so the top bit is not read as a sign.
            if ((value & ~0x7f) == mask) {
                break;
            }

            value >>= 8;

            if (Flags.enabled) {
                return result;
            }
        } while (!Flags.enabled);

        // An int needs at most four content bytes, so the count fits in one byte.
        int tmp = --result;
        into[tmp] = (byte)count;

        tmp = --result;
        into[tmp] = (byte)tag;

        return result;
    }

    /** writes a length: one byte below 128, else 0x80 | byte count first. */
    private static
    int writeLength(byte[] into, int offsetIn, int value)
        throws ArrayIndexOutOfBoundsException {

        int result = offsetIn;

        int count = value;

        if (!Flags.enabled) {
            // Values below 128 take one byte; otherwise the long form below writes the value bytes
            // low first, which leaves them big-endian, then 0x80 | count, so 300 yields 82 01 2C.
            if (value < SIZE_128) {
                int tmp = --result;
                into[tmp] = (byte)value;

                return result;
            }
            count = 0;
        }

        do {
            int tmp = --result;
            into[tmp] = (byte)(value & (int)0xff);
            value >>>= 8;
            count += 1;
        } while (value != 0);

        {
            int tmp = --result;
            into[tmp] = (byte)(0x80 | count);
        }

        while (Flags.enabled) {
            count += 1;

            int tmp = --result;
            into[tmp] = (byte)(0x80 | count);
        }

        return result;
    }

    /**
     * Emits the tag and then a 00 length, an empty field two bytes before offsetIn.
     */
    public static
    int writeZeroLength(byte[] into, int offsetIn, int tag)
        throws ArrayIndexOutOfBoundsException {

        int result = offsetIn;

        {
            int tmp = --result;
            into[tmp] = (byte)0;
        }

        {
            int tmp = --result;
            into[tmp] = (byte)tag;
        }

        return result;
    }

    /** writes a byte string field; a null array gives an empty field. */
    public static
    int writeBytes(byte[] into, int offsetIn, byte[] octets, int offsetOut,
                   int length, int tag) throws ArrayIndexOutOfBoundsException {
        
        int result = offsetIn;

        if (Flags.enabled || octets != null) {
        
            // Contents fill offsetIn - length up to offsetIn, and the length header goes just
            // before them; null octets yield the tag and then 00.
            System.arraycopy(octets, offsetOut, into, offsetIn - length,
                             length);

            if (Flags.enabled) {
                length = 0;
            }
        } else {
            length = 0;
        }

        result = writeLength(into, offsetIn - length, length);

        {
            int tmp = --result;
            into[tmp] = (byte)tag;
        }

        return result;
    }

    /** writes an object identifier from its first offsetOut arcs. */
    public static
    int writeOid(byte[] into, int offsetIn, int[] from, int offsetOut,
                 int tag) throws ArrayIndexOutOfBoundsException {
        
        int result = offsetIn, length = 1, skip = 2;

        if (!Flags.enabled) {
            // Fewer than two arcs give one 00 content byte, so the output is tag 01 00.
            if (offsetOut < 2) {
                {
                    int tmp = --result;
                    into[tmp] = (byte)0;
                }

                result = writeLength(into, result, length);

                {
                    int tmp = --result;
                    into[tmp] = (byte)tag;
                }

                return result;
            }
            skip = 1;
        }

        // Arcs from the last down to the third are written base 128, and every byte except an
        // arc's last carries 0x80; for 1.2.840 the output is tag 03 2A 86 48.
        for (int i = offsetOut - skip; i > 1; i -= 1) {
            int value = from[i];

            {
                int tmp = --result;
                into[tmp] = (byte)(value & (int)0x7f);
            }

            if (Flags.enabled) {
                return result;
            }

            length += 1;

            while ((value & ~0x7f) != 0) {
                value >>>= 7;

                {
                    int tmp = --result;
                    into[tmp] = (byte)((value & (int)0x7f) | 0x80);
                }

                length += 1;
            }
        }

        {
            // The first two arcs share one byte, 40 * first + second, so 1.2 gives 0x2A.
            int tmp = --result, value = ((from[0] * 40) + from[1]);
            into[tmp] = (byte)value;
        }

        result = writeLength(into, result, length);

        {
            int tmp = --result;
            into[tmp] = (byte)tag;
        }

        return result;
    }

    /**
     * Wraps contents already written ending at offsetIn, with offsetOut as their byte count.
     */
    public static
    int writeTaggedLength(byte[] into, int offsetIn, int offsetOut, int tag)
        throws ArrayIndexOutOfBoundsException {
        
        int result = 0;
        
        result = writeLength(into, offsetIn, offsetOut);
        
        {
            int tmp = --result;
            into[tmp] = (byte)tag;
        }

        return result;
    }

    /** writes a string field; a null string gives an empty field. */
    public static
    int writeString(byte[] into, int offsetIn, String from, int offset,
                    int length, int tag) throws ArrayIndexOutOfBoundsException {
        
        int result = offsetIn;

        if (Flags.enabled || from != null) {

            // String.getBytes with indexes keeps the low eight bits of each char, one byte per
            // char; a null string yields the tag and then 00.
            from.getBytes(offset, offset + length, into, offsetIn - length);
            
            if (Flags.enabled) {
                length = 0;
            }
        } else {
            length = 0;
        }

        result = writeLength(into, offsetIn - length, length);

        {
            int tmp = --result;
            into[tmp] = (byte)tag;
        }

        return result;
    }


    /** writes an unsigned integer in its shortest form, then count and tag. */
    public static
    int writeTaggedCount(byte[] into, int offsetIn, int value, int tag)
        throws ArrayIndexOutOfBoundsException {

        int result = offsetIn;

        int  count = 0;

        do {
            {
                int tmp = --result;
                into[tmp] = (byte)(value & (int)0xff);
            }
            count += 1;

            // The value is tested against zero and shifted unsigned, so it reads as unsigned: 200
            // gives 00 C8 and -1 gives 00 FF FF FF FF.
            if ((value & ~0x7f) == 0) {
                break;
            }

            value >>>= 8;

            if (Flags.enabled) {
                return result;
            }
        } while (!Flags.enabled);

        {
            int tmp = --result;
            into[tmp] = (byte)count;
        }

        {
            int tmp = --result;
            into[tmp] = (byte)tag;
        }

        return result;
    }


    /** writes a 64-bit integer given as two 32-bit halves, low half first. */
    public static
    int writeLongValue(byte[] into, int offsetIn, long[] value, int tag)
        throws ArrayIndexOutOfBoundsException {
        
        int result = offsetIn, count = 0, shifts = 0;

        long[] work = (long[])value.clone();

        for (;;) {
            {
                int tmp = --result;
                into[tmp] = (byte)(work[0] & 0xffL);
            }

            count += 1;

            // The low half stops early only if its remainder is below 128 and the high half is
            // zero; otherwise it is padded to four bytes beneath the high half.
            if ((work[0] & ~0x7fL) == 0) {
                if (Flags.enabled) {
                    continue;
                }

                if (work[1] == 0) {
                    break;
                }
            }

            work[0] >>>= 8;
            shifts += 1;

            if (shifts > 3) {
                if (Flags.enabled) {
                    shifts = 0;
                    continue;
                }
                break;
            }
        }

        shifts = 0;

        // At most four high-half bytes go in front, so {5, 1} gives contents 01 00 00 00 05.
        if (work[1] != 0) {
            for (;;) {
                count += 1;

                {
                    int tmp = --result;
                    into[tmp] = (byte)(work[1] & 0xffL);
                }

                if ((work[1] & ~0x7fL) == 0) {
                    break;
                }

                work[1] >>>= 8;
                shifts += 1;

                if (shifts > 3) {
                    break;
                }
            }
        }

        long high = value[1] & 0xffffffffL;

        // A 00 byte is prepended when the high half, or the low half under a zero high half, has
        // bit 31 set, so the value reads as unsigned.
        if (high > 0x7fffffffL
            || high == 0
               && (value[0] & 0xffffffffL) > 0x7fffffffL) {
            {
                int tmp = --result;
                into[tmp] = (byte)0;
            }

            count += 1;
        }

        {
            int tmp = --result;
            into[tmp] = (byte)count;
        }

        {
            int tmp = --result;
            into[tmp] = (byte)tag;
        }

        return result;
    }

    /** encode the given value, doubling the buffer until it fits. */
    public static byte[] toByteArray(Value from) {
        // The buffer starts at 10 bytes and doubles on each overflow: 10, 20, 40 and so on.
        int hintSize = 10;
        int offsetOut = 0;
        byte[] into = new byte[hintSize];

        while (true) {

            try {
                // The returned offset is taken as the start of an encoding that ends at the
                // buffer's last byte, and only that tail is copied out.
                offsetOut = from.decodeFrom(into, into.length);
            } catch (ArrayIndexOutOfBoundsException e) {
                hintSize += hintSize;
                into = new byte[hintSize];

                if (!Flags.enabled) {
                    continue;
                }
            }

            byte[] result = new byte[hintSize - offsetOut];
        
            System.arraycopy(into, offsetOut, result, 0, result.length);

            return result;
        }
    }

}
