/*
 * Builds typed value objects from text according to a one-byte kind code, and defines the abstract
 * contract those values share: value and raw access, two text forms and a byte encoding. The
 * static create method is the entry point. For numeric kinds it parses the string and wraps the
 * number in a concrete subclass, and it turns a parse failure into a logged warning followed by a
 * TransportException. The static mode field is shared by all instances and changes which kind and
 * sub kind codes are recognised, so it must be set before create or typeName is called.
 */
package com.ixravik.extt.pub.cache;

import com.ixravik.cache.Flags;
import com.ixravik.cache.ChartSeries;
import com.ixravik.cache.DefaultData;
import com.ixravik.cache.HostAttribute;
import com.ixravik.cache.IntValue;
import com.ixravik.cache.OkButtonListener;
import com.ixravik.cache.PageCache;
import com.ixravik.cache.SnmpSession2;
import com.ixravik.cache.TextFieldListener;
import com.ixravik.cache.TransportException;
import com.ixravik.cache.Uint128Value;

import java.io.Serializable;
import java.math.BigInteger;

abstract public class Value implements Serializable
{
	/**
	 * Class-wide setting seen by every instance; when it is non-zero, every mode-guarded branch in
	 * create and typeName is skipped.
	 */
	public static int mode;
	/**
	 * Read by typeName to pick a display name; starts at 0, which matches no named branch there.
	 */
	public byte subKind = 0;
	public byte kind = 0;

	/**
	 * Returns null when no branch matches the kind code, so callers must check the result. Only
	 * the numeric kinds are parsed here; the other kinds hand the string unchanged to their
	 * subclass constructor.
	 */
	public static Value create(String svalue, byte kind) throws TransportException
	{
		if (mode == 0 && kind == 4)
			return new Flags(svalue);

		if (mode == 0 && kind == 3)
			return new com.ixravik.cache.BytesValue(svalue);

		if (mode == 0 && kind == 69)
			return new DefaultData(svalue);

		if (mode == 0 && kind == 64)
			return new ChartSeries(svalue);

		if (mode == 0 && kind == 68)
			return new OkButtonListener(svalue);

		if (mode == 0 && kind == 6)
		{
			Name name = new Name(svalue);
			// A Name whose value stayed null after construction means the text was not accepted,
			// so it is reported as an error instead of being returned.
			if (mode == 0 && name.value == null)
			{
				PageCache.logWarning((Object) (decryptText("") + svalue + decryptText("")));

				throw new TransportException(	decryptText("")
													+ svalue);
			}

			return name;
		}

		if (mode == 0 && kind == 2)
		{
			int intValue = 0;
			try
			{
				// Text that is not decimal, or that falls outside the int range such as
				// "2147483648", raises NumberFormatException, which is converted below.
				intValue = (new Integer(svalue)).intValue();
			}
			catch (NumberFormatException e)
			{
				// The warning is logged before the throw, so the rejected text is recorded
				// whatever the caller does with the exception.
				PageCache.logWarning((Object) (decryptText("") + svalue + decryptText("")));

				throw new TransportException(	decryptText("")
													+ svalue);
			}

			return new IntValue(intValue);
		}

		if (mode == 0 && kind == 67)
		{
			long longValue = 0;

			try
			{
				longValue = (new Long(svalue)).longValue();
			}
			catch (NumberFormatException e)
			{
				PageCache.logWarning((Object) (decryptText("") + svalue + decryptText("")));

				throw new TransportException(	decryptText("")
													+ svalue);
			}

			return new HostAttribute(longValue);
		}

		if (mode == 0 && kind == 65)
		{
			long longValue = 0;

			try
			{
				longValue = (new Long(svalue)).longValue();
			}
			catch (NumberFormatException e)
			{
				PageCache.logWarning((Object) (decryptText("") + svalue + decryptText("")));

				throw new TransportException(	decryptText("")
													+ svalue);
			}

			return new TextFieldListener(longValue);
		}

		if (mode == 0 && kind == 70)
		{
			// Slot 1 receives the value shifted right by 32 bits and slot 0 the value masked with
			// a hex constant; for example 4294967301 (2^32 + 5) puts 1 in slot 1.
			long[] longValues = new long[2];
			try
			{
				BigInteger bigInteger = new BigInteger(svalue);
				int bitLength = bigInteger.bitLength();
				boolean outOfRange;
				// In mode 0 the value is rejected if it needs more than 64 bits, for example 2^64
				// with bit length 65, or if it compares below a second BigInteger parsed from
				// text.
				if (mode == 0)
					outOfRange = bitLength > 64 || bigInteger.compareTo(new BigInteger("")) == -1;
				else
					outOfRange = bitLength == 64;

				if (outOfRange)
				{
					// This exception is not a NumberFormatException, so it leaves the try block
					// without the warning being logged.
					throw new TransportException(	decryptText("")
														+ svalue);
				}

				longValues[1] = bigInteger.shiftRight(32).longValue();
				longValues[0] = bigInteger.and(new BigInteger(decryptText(""), 16)).longValue();
			}
			catch (NumberFormatException e)
			{
				PageCache.logWarning((Object) (decryptText("") + svalue + decryptText("")));

				throw new TransportException(	decryptText("")
													+ svalue);
			}

			return new Uint128Value(longValues);
		}

		// with a non-zero mode the checks above are skipped and kind 4 ends up here
		if (kind == (mode == 0 ? 66 : 4))
		{
			long longValue = 0;

			try
			{
				// Any text that Long accepts is taken here, including negatives such as "-1".
				longValue = (new Long(svalue)).longValue();
			}
			catch (NumberFormatException e)
			{
				PageCache.logWarning((Object) (decryptText("") + svalue + decryptText("")));

				throw new TransportException(	decryptText("")
													+ svalue);
			}

			return new SnmpSession2(longValue);
		}

		// Reached for any kind code not handled above.
		return null;
	}

	/**
	 * The base implementation ignores both arguments and returns -1.
	 */
	public int decodeFrom(byte[] bytes, int offset) throws ArrayIndexOutOfBoundsException
	{
		return -1;
	}

	public byte getKind()
	{
		return kind;
	}

	public byte getSubKind()
	{
		return subKind;
	}

	/**
	 * Each recognised sub kind returns its own literal, and any code not matched falls through to
	 * the default literal at the end.
	 */
	public String typeName()
	{
		if (mode == 0 && subKind == 2)
			return decryptText("");

		if (mode == 0 && subKind == 4)
			return decryptText("");

		if (mode == 0 && subKind == 6)
			return decryptText("");

		if (mode == 0 && subKind == 5)
			return decryptText("");

		if (mode == 0 && subKind == 64)
			return decryptText("");

		if (mode == 0 && subKind == 3)
			return decryptText("");

		if (mode == 0 && subKind == 65)
			return decryptText("");

		if (mode == 0 && subKind == 66)
			return decryptText("");

		if (mode == 0 && subKind == 66)
			return decryptText("");

		if (mode == 0 && subKind == 67)
			return decryptText("");

		if (mode == 0 && subKind == 68)
			return decryptText("");

		if (mode == 0 && subKind == 69)
			return decryptText("");

		if (mode == 0 && subKind == 70)
			return decryptText("");

		// with a non-zero mode the checks above are skipped and only sub kind 2 is matched here
		if (subKind == (mode == 0 ? 71 : 2))
			return decryptText("");

		return decryptText("");
	}

	abstract public Object getValue();

	abstract public Object getRaw();

	abstract public String toString();

	abstract public String getText();

	abstract public byte[] toBytes();

	// Decodes an obfuscated string literal
	private static String decryptText(String str)
	{
		char[] chars = str.toCharArray();
		int i = 0;
		while (i < chars.length)
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 41;
				break;
			case 1:
				key = 52;
				break;
			case 2:
				key = 1;
				break;
			case 3:
				key = 98;
				break;
			default:
				key = 18;
				break;
			}
			chars[i] ^= key;
			i++;
		}
		return new String(chars);
	}
}
