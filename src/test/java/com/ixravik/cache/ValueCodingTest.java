/*
 * Round-trips SNMP values between text, Value objects and BER bytes. Value.create parses text for
 * a given type byte, BerBuffer.writeItems encodes a list of name-value pairs, and readItems
 * decodes it into a fresh Vector; ByteCodec.toByteArray and BerBuffer.parse handle single values.
 * Other tests fix the exact bytes for integers, object identifiers and 64-bit counters. They also
 * check that bad text and unknown tags are refused, that octets display as hex, and what header is
 * written around an encrypted block.
 */
package com.ixravik.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixravik.extt.pub.cache.Name;
import com.ixravik.extt.pub.cache.TaggedPair;
import com.ixravik.extt.pub.cache.Value;
import java.util.Vector;
import org.junit.Test;

/** SNMP values: text to value (Value.create), value to BER (BerBuffer.writeItems) and back (readItems). */
public class ValueCodingTest {

    @Test
    public void varBindsGoFromTextToBerAndBack() throws Exception {
        Vector binds = new Vector();
        // Type byte 6 is the BER object identifier tag, so create yields a Name. The value keeps
        // its type byte 67, which is checked after the read.
        binds.addElement(new TaggedPair((Name) Value.create("1.3.6.1.2.1.1.3.0", (byte) 6), Value.create("4711", (byte) 67)));
        binds.addElement(new TaggedPair(new Name("1.3.6.1.2.1.1.5.0"), Value.create("router-1", (byte) 4)));
        binds.addElement(new TaggedPair(new Name("1.3.6.1.2.1.4.20.1.1.10.0.0.1"), Value.create("10.0.0.1", (byte) 64)));
        binds.addElement(new TaggedPair(new Name("1.3.6.1.2.1.2.2.1.10.2"), Value.create("-200", (byte) 2)));
        // A pair without a value reads back with sub-kind 5, the BER NULL tag.
        binds.addElement(new TaggedPair(new Name("1.3.6.1.2.1.2.2.1.1.2"), null));

        BerBuffer out = new BerBuffer();
        out.writeItems(binds);
        out.padWithZeros();
        // padWithZeros and then compact leave getData holding just the encoded bytes for the
        // reader.
        out.compact();

        BerBuffer in = new BerBuffer(out.getData());
        // The whole list is written as one BER sequence.
        assertTrue(in.isSequenceTag());
        Vector read = new Vector();
        in.readItems(read);

        assertEquals(5, read.size());
        TaggedPair first = (TaggedPair) read.elementAt(0);
        assertEquals("1.3.6.1.2.1.1.3.0", first.getFirst().toString());
        assertEquals(67, first.getSecond().getSubKind());
        assertEquals("4711", first.getSecond().toString());
        assertEquals("router-1", ((TaggedPair) read.elementAt(1)).getSecond().toString());
        assertEquals("10.0.0.1", ((TaggedPair) read.elementAt(2)).getSecond().toString());
        assertEquals(-200, ((IntValue) ((TaggedPair) read.elementAt(3)).getSecond()).intValue());
        assertEquals(5, ((TaggedPair) read.elementAt(4)).getSecond().getSubKind());
    }

    @Test
    public void toByteArrayReturnsTheEncodedBytes() {
        // 200 is 0xC8, whose high bit is set, so a 00 byte keeps the integer positive: tag 2,
        // length 2, then 00 C8.
        assertArrayEquals(new byte[] {2, 2, 0, (byte) 0xc8}, ByteCodec.toByteArray(new IntValue(200)));
        // The first two arcs pack into one byte, 1*40+3 = 43 = 0x2B, and 6 and 1 follow: tag 6,
        // length 3.
        assertArrayEquals(new byte[] {6, 3, 0x2b, 6, 1}, ByteCodec.toByteArray(new Name("1.3.6.1")));
    }

    @Test
    public void counter64AboveTwoTo32RoundTrips() throws Exception {
        // The array holds the low 32 bits first: 705032704 + 1*2^32 = 5000000000.
        Value read = BerBuffer.parse(ByteCodec.toByteArray(new Uint128Value(new long[] {705032704L, 1L})));
        assertEquals(5000000000L, ((Uint128Value) read).getBigInteger().longValue());
        // a leading 00 exactly when the top byte written has its high bit set
        byte[] low = ByteCodec.toByteArray(new Uint128Value(new long[] {3000000000L, 0L}));
        assertArrayEquals(new byte[] {0x46, 5, 0, (byte) 0xb2, (byte) 0xd0, 0x5e, 0}, low);
        assertEquals(3000000000L, ((Uint128Value) BerBuffer.parse(low)).getBigInteger().longValue());
        // 0x7fffffff over 0xffffffff makes 2^63-1. Its top byte 0x7F needs no leading 00, so the
        // tag, the length and eight bytes make 10.
        byte[] max = ByteCodec.toByteArray(new Uint128Value(new long[] {0xffffffffL, 0x7fffffffL}));
        assertEquals(10, max.length);
        assertEquals(0x7f, max[2]);
        assertEquals(Long.MAX_VALUE, ((Uint128Value) BerBuffer.parse(max)).getBigInteger().longValue());
    }

    @Test
    public void badTextIsRefused() {
        try {
            // Trailing letters make integer text invalid, and a non-numeric arc does the same for
            // an identifier; both raise TransportException.
            Value.create("12x", (byte) 2);
            fail();
        } catch (TransportException expected) {
        }
        try {
            Value.create("1.3.x", (byte) 6);
            fail();
        } catch (TransportException expected) {
        }
    }

    @Test
    public void octetsWithZeroBytesShowAsHex() throws Exception {
        Value octets = Flags.fromBytes(new byte[] {0, 0x1f, (byte) 0xab});
        TaggedPair pair = new TaggedPair(new Name("1.3.6.1.2.1.2.2.1.6.1"), octets);
        // The name and the hex octets are joined with no separator, and the zero byte shows as 00.
        assertEquals("1.3.6.1.2.1.2.2.1.6.1" + "00 1f ab", pair.toString());
    }

    @Test
    public void unknownTagIsRefused() {
        try {
            // 0x7f is a tag the parser does not know, so parse refuses it.
            BerBuffer.parse(new byte[] {0x7f, 0});
            fail();
        } catch (TransportException expected) {
        }
    }

    @Test
    public void encryptedBlockGetsOctetStringHeaderOfItsLength() throws Exception {
        BerBuffer out = new BerBuffer();
        out.writeString("abc");
        // decodeBlock moves the start back by one byte, so decodeInto wraps six bytes, the zero
        // plus 04 03 a b c, in an octet string header 04 06. The other interface methods are
        // unused here and return defaults.
        out.decodeInto(new byte[8], new byte[8], 8, new Codec() {
            public int decodeBlock(byte[] state, int offset, byte[] result, int n, byte[] def) {
                state[offset - 1] = 0; // one byte of padding
                return offset - 1;
            }
            public void process(ClassFile writer, CacheRecord code) {}
            public int processLength(ClassFile writer, CacheRecord code) { return 0; }
            public Codec copy() { return null; }
            public void processWithState(ClassFile writer, CacheRecord code, BerBuffer state) {}
            public byte[] encodeBlock(byte[] state, int offset, byte[] result, int n, byte[] def) { return null; }
            public boolean accepts(ClassFile writer, PageCache code, BerBuffer state) { return false; }
            public byte[] getState() { return null; }
            public Object getKey() { return null; }
            public byte[] encode(byte[] from) { return null; }
            public byte getMode() { return 0; }
            public int getBlockSize() { return 8; }
            public byte[] getIv() { return null; }
            public byte[] decode(byte[] from) { return null; }
            public void init(ClassFile key, BerBuffer state) {}
            public void setMode(byte mode) {}
            public void setIv(byte[] iv) {}
        });
        out.compact();
        assertArrayEquals(new byte[] {4, 6, 0, 4, 3, 'a', 'b', 'c'}, out.getData());
    }
}
