/*
 * Reads and writes BER-style tag-length-value data in one byte array, with a separate cursor for
 * each direction. Reading moves pos forward from the start: tag checks and readItem consume a tag
 * byte, readLength decodes the length, and the typed readers turn the content into ints, OIDs,
 * byte arrays or Value objects, while readItems collects OID and value pairs into a Vector.
 * Writing goes through ByteCodec and moves writePos, with the written encoding lying between
 * writePos and end, which compact trims into a new array. decodeInto and decodeTo pass the buffer
 * through a Codec.
 */
package com.ixravik.cache;

import com.ixravik.extt.pub.cache.Name;
import com.ixravik.extt.pub.cache.TaggedPair;
import com.ixravik.extt.pub.cache.Value;

import java.io.Serializable;
import java.util.Vector;

public class BerBuffer implements Serializable {
	public byte[] data = null;
	/**
	 * Read cursor; every read method and tag check advances it past the bytes it consumes.
	 */
	int pos = 0;
	/**
	 * Write cursor; the written bytes lie between it and end, so it starts at end, and remaining
	 * and compact measure end - writePos.
	 */
	int writePos = 0;
	int mark = 0;
	int end = 0;
	int initialSize = 0;
	boolean sealed = false;
	/**
	 * Set by decodeTo; while true, getContent returns backup, the array held before the Codec
	 * replaced data.
	 */
	boolean backupactive = false;
	byte[] backup = null;

	public void setSealed(boolean sealed) {
		this.sealed = sealed;
	}

	/**
	 * Starts with a 1024-byte array, both writePos and end at its length so the write area is
	 * empty, and pos at 0.
	 */
	public BerBuffer() {
		initialSize = 1024;
		sealed = false;
		backupactive = false;
		data = new byte[initialSize];
		end = writePos = data.length;
		mark = 0;
	}

	public void reset() {
		data = new byte[initialSize];
		end = writePos = data.length;
		mark = 0;
		pos = 0;
	}

	/**
	 * Keeps a reference to the given array for reading from index 0; writePos and end sit at its
	 * length.
	 */
	public BerBuffer(byte[] data) {
		initialSize = 1024;
		sealed = false;
		backupactive = false;
		this.data = data;
		end = writePos = this.data.length;
		mark = 0;
		pos = 0;
	}

	/**
	 * A first byte from 0 to 127 is the length itself; otherwise its low seven bits count the
	 * big-endian bytes that follow. Example: 0x82 0x01 0x00 gives n = 2 and r = 256, and 0x80
	 * gives a length of 0.
	 */
	public int readLength() throws ArrayIndexOutOfBoundsException {
		int r = data[pos++];
		if (r < 0) {
			int n = r & 127;
			for (r = 0; n-- > 0;) {
				r = r << 8 | data[pos++] & 255;
			}
		}
		return r;
	}

	/**
	 * The first content byte is taken signed and the rest unsigned, giving two's complement:
	 * length 2 with 0xFF 0x7F gives -1, then (-1 << 8) | 0x7F = -129.
	 */
	public int readInt() throws ArrayIndexOutOfBoundsException {
		int r, n = readLength();
		for (r = data[pos++]; --n > 0;) {
			r = r << 8 | data[pos++] & 255;
		}

		return r;
	}

	/**
	 * The last four content bytes go into r[0] and any bytes before them into r[1], cut to its low
	 * 32 bits. Example: length 6 with 0x00 0x01 0x00 0x00 0x00 0x02 gives r[1] = 1 and r[0] = 2.
	 */
	public long[] readLongs() throws ArrayIndexOutOfBoundsException {
		long[] r = new long[2];
		int n = readLength();
		if (n > 4) {

			r[1] = data[pos++];
			for (; --n > 4;) {
				r[1] = r[1] << 8 | data[pos++] & 255;
			}
			r[1] &= 0xffffffffL;
		}
		for (; --n >= 0;) {
			r[0] = r[0] << 8 | data[pos++] & 255;
		}
		return r;
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException before allocating when the declared length is negative
	 * or runs past the array.
	 */
	public byte[] readBytes() throws ArrayIndexOutOfBoundsException {
		int len = readLength();
		checkContentLength(len);
		byte[] buf = new byte[len];
		System.arraycopy(data, pos, buf, 0, len);
		pos += len;
		return buf;
	}

	public int[] readOid() throws ArrayIndexOutOfBoundsException {
		int len = readLength();
		checkContentLength(len);
		// firstPos scans ahead to count subidentifiers without moving pos; endPos bounds the main
		// parse.
		int firstPos = pos, endPos = pos + len;

		// Handle empty OID
		if (len == 0) {
			return new int[] { 0, 0 };
		}

		// Determine subidentifier count from the length of the OID data:
		// continuation octets do not start a new subidentifier, and the
		// first subidentifier holds two components
		int subidCount = len + 1;
		for (; len > 0; --len) {
			if (data[firstPos++] < 0)
				--subidCount;
		}

		int[] oid = new int[subidCount];
		int i = 0;

		// The first subidentifier encodes the first two components
		int nextSub = data[pos++];
		if (nextSub < 0) {
			nextSub &= 127;
			int b;
			do {
				b = data[pos++];
				// Each octet adds seven bits and a set high bit means another follows, so 0x86
				// 0x48 gives (6 << 7) | 0x48 = 840.
				nextSub = nextSub << 7 | b & 127;
			} while (b < 0);
		}
		// Example: 0x2B 0x06 0x01 has no high-bit bytes, so subidCount is 4 and the result is {1,
		// 3, 6, 1}, as 43 / 40 = 1 and 43 % 40 = 3.
		oid[i++] = nextSub / 40;
		oid[i++] = nextSub % 40;

		// Parse rest of OID
		while (pos < endPos) {
			nextSub = data[pos++];
			if (nextSub < 0) {
				nextSub &= 127;
				int b;
				do {
					b = data[pos++];
					nextSub = nextSub << 7 | b & 127;
				} while (b < 0);
			}
			oid[i++] = nextSub;
		}

		return oid;
	}

	private void checkContentLength(int len) throws ArrayIndexOutOfBoundsException {
		if (len < 0 || len > data.length - pos) {
			throw new ArrayIndexOutOfBoundsException(len);
		}
	}

	/**
	 * Each tag check consumes the tag byte whether or not it matches.
	 */
	public boolean isSequenceTag() {
		return data[pos++] == 48;
	}

	public boolean isIntegerTag() {
		return data[pos++] == 2;
	}

	public boolean isOctetStringTag() {
		return data[pos++] == 4;
	}

	public boolean isOidTag() {
		return data[pos++] == 6;
	}

	public boolean isTag64() {
		return data[pos++] == 64;
	}

	public boolean isTag67() {
		return data[pos++] == 67;
	}

	public byte readByte() {
		return data[pos++];
	}

	/**
	 * Parses elements until pos reaches the limit set by the outer length; each must be a sequence
	 * holding an OID name and a value, and any other tag ends the call with a TransportException
	 * after PageCache.logError.
	 */
	public void readItems(Vector ll) throws TransportException {
		int len = readLength(), limit = pos + len;
		while (pos < limit) {
			if (!isSequenceTag()) {
				PageCache.logError(xorDecode(""));
				throw new TransportException(xorDecode(""));
			}

			readLength(); // skip over sequence length

			TaggedPair pair = new TaggedPair();

			if (!isOidTag()) {
				PageCache.logError(xorDecode(""));
				throw new TransportException(xorDecode(""));
			}

			Name name = Name.fromOid(readOid());
			pair.first = name;

			Value value = readItem();
			// The kind is stored as an unsigned byte, so kind -128 gives length 128.
			if (value instanceof TaggedValue)
				pair.length = value.kind & 0xFF;
			pair.second = value;

			ll.addElement(pair);
		}
	}

	/**
	 * Passes the count of bytes written so far with tag 48, handing everything between writePos
	 * and end to ByteCodec as one sequence; the returned index becomes writePos.
	 */
	public void padWithZeros() {
		writePos = ByteCodec.writeTaggedLength(data, writePos, end - writePos, 48);
	}

	/**
	 * Saved so padTo and fillTo can measure what was written since: with mark 1000 and writePos
	 * 990, padTo(getMark()) passes length 10.
	 */
	public void markPosition() {
		mark = writePos;
	}

	public int getMark() {
		return mark;
	}

	/**
	 * Gives the size of the written region, end - writePos.
	 */
	public int remaining() {
		return end - writePos;
	}

	public int getPosition() {
		return pos;
	}

	public void fillWithByte(byte b) {
		writePos = ByteCodec.writeTaggedLength(data, writePos, end - writePos, b);
	}

	public void padTo(int n) {
		writePos = ByteCodec.writeTaggedLength(data, writePos, n - writePos, 48);
	}

	public void fillTo(int n, byte b) {
		writePos = ByteCodec.writeTaggedLength(data, writePos, n - writePos, b);
	}

	public void writeInteger(int val) {
		writePos = ByteCodec.writeTagged(data, writePos, val, 2);
	}

	public void writeCounter(int val) {
		writePos = ByteCodec.writeTaggedCount(data, writePos, val, 67);
	}

	/**
	 * A null string is written with length 0.
	 */
	public void writeString(String s) {
		writePos = ByteCodec.writeString(data, writePos, s, 0, s == null ? 0 : s.length(), 4);
	}

	public void writeBytes(byte[] s, int n) {
		writePos = ByteCodec.writeBytes(data, writePos, s, 0, n, 4);
	}

	/**
	 * Writes only the first four chars of the String value, under tag 64.
	 */
	public void writeTagged(Flags os) {
		writePos = ByteCodec.writeString(data, writePos, (String) os.getValue(), 0, 4, 64);
	}

	public void writeValue(Name os) {
		writePos = os.encode(data, writePos);
	}

	public void fillWithByte2(byte b) {
		writePos = ByteCodec.writeTaggedLength(data, writePos, end - writePos, b);
	}

	/**
	 * Walks the vector from last element to first; each pair's decode writes at writePos and
	 * returns the next write position.
	 */
	public void writeItems(Vector ll) {
		for (int i = ll.size() - 1, limit = end; i >= 0; --i) {
			writePos = ((TaggedPair) ll.elementAt(i)).decode(data, writePos);
		}
	}

	/**
	 * Afterwards data holds just the written bytes with writePos at 0; pos and mark keep their old
	 * values.
	 */
	void compact() {
		byte[] newData = new byte[end - writePos];
		System.arraycopy(data, writePos, newData, 0, end - writePos);
		data = newData;
		end = data.length;
		writePos = 0;
	}

	/**
	 * From 1024 the size reaches 65536 after six calls, and a call at that size returns false. The
	 * old bytes are not copied and writePos moves to the new end, so content must be written
	 * again.
	 */
	public boolean grow() {
		if (end >= 65536) {
			PageCache.logWarning(xorDecode(""));
			return false;
		}

		byte[] newData = new byte[2 * end];
		int n = 2 * end;
		this.end = n;
		writePos = n;
		data = newData;
		return true;
	}

	void dump() {
		System.out.println(xorDecode("") + end);
		System.out.println(xorDecode("") + writePos);
		System.out.println(xorDecode("") + data.length);
	}

	/**
	 * The Codec returns the new start of the content or -1, which ends the call; a
	 * TransportException from the Codec is rethrown with its text added. The result is then
	 * wrapped under tag 4 from writePos to end.
	 */
	public void decodeInto(byte[] k, byte[] iv, int keyLength, Codec c) throws TransportException {
		int n = -1;
		try {
			n = c.decodeBlock(data, writePos, k, keyLength, iv);
		} catch (TransportException ce) {
			throw new TransportException(xorDecode("") + ce);
		}
		if (n == -1) {
			System.err.println(xorDecode(""));
			throw new TransportException(xorDecode(""));

		}

		writePos = n;
		fillWithByte((byte) 4);
	}

	/**
	 * The Codec builds a new array from pos onward; on a null result data is restored and a
	 * TransportException thrown, and on success pos returns to 0.
	 */
	public void decodeTo(byte[] k, byte[] iv, int keyLength, Codec c) throws TransportException {
		backup = data;
		backupactive = true;
		data = c.encodeBlock(data, pos, k, keyLength, iv);

		if (data == null) {
			data = backup;
			throw new TransportException(xorDecode(""));

		}

		pos = 0;
	}

	public byte[] getContent() {
		if (backupactive) {
			return backup;
		}

		return data;
	}

	public byte[] getData() {
		return data;
	}

	/**
	 * Tags 5, -128, -127 and -126 skip exactly one length byte. Tags 65, 66, 67 and 71 mask the
	 * int with 0xffffffffL, so -1 becomes 4294967295. Any other tag reaches the throw after
	 * PageCache.logError.
	 */
	Value readItem() throws TransportException {
		int c = readByte();

		switch (c) {
		case 2:
			return new IntValue(readInt());
		case 4:
			return Flags.fromBytes(readBytes());
		case 6:
			return Name.fromOid(readOid());
		case 5:
			pos++;
			return new TaggedValue();
		case 70:
			return new Uint128Value(readLongs());
		case 3:
			return BytesValue.fromBytes(readBytes());
		case 64:
			return ChartSeries.fromBytes(readBytes());
		case 65:
			return new TextFieldListener(readInt() & 0xffffffffL);
		case 66:
			return new SnmpSession2(readInt() & 0xffffffffL);
		case 67:
			return new HostAttribute(readInt() & 0xffffffffL);
		case 68:
			return OkButtonListener.fromBytes(readBytes());
		case 69:
			return DefaultData.fromBytes(readBytes());
		case 71:
			return new CancelButtonListener(readInt() & 0xffffffffL);
		case -128:
			Value v = new TaggedValue((byte) -128);
			pos++;
			return v;
		case -127:
			Value v1 = new TaggedValue((byte) -127);
			pos++;
			return v1;
		case -126:
			Value v2 = new TaggedValue((byte) -126);
			pos++;
			return v2;
		default:
			PageCache.logError(xorDecode("") + Integer.toString(c, 16));

		}

		throw new TransportException(xorDecode("") + Integer.toString(c, 16));

	}

	/**
	 * A truncated input that overruns the array becomes a TransportException.
	 */
	static Value parse(byte[] data) throws TransportException {
		BerBuffer buf = new BerBuffer(data);
		try {
			return buf.readItem();
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			PageCache.logError(xorDecode(""));
			throw new TransportException(xorDecode(""));
		}
	}

    // Strings are stored masked with a repeating five-value XOR key.
    private static String xorDecode(String input) {
        char[] charArray = input.toCharArray();
        int i = 0;
        while (i < charArray.length) {
            int keyChar;
            // XOR is its own inverse, so the same call masks and unmasks; indexes 0, 5 and 10 use
            // 19, indexes 1 and 6 use 51, and so on.
            switch (i % 5) {
                case 0:  keyChar = 19;  break;
                case 1:  keyChar = 51;  break;
                case 2:  keyChar = 57;  break;
                case 3:  keyChar = 60;  break;
                default: keyChar = 127; break;
            }
            charArray[i] = (char) (charArray[i] ^ keyChar);
            ++i;
        }
        return new String(charArray);
    }
}
