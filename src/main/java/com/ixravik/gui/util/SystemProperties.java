/*
 * Reads one system property into a static field when an instance is built; getPropertyValue
 * returns null until a constructor has run, and each new instance overwrites it.
 */
package com.ixravik.gui.util;

public class SystemProperties
{
	private static String propertyValue;

	public SystemProperties()
	{
		// System.getProperty gives null when the property is unset.
		propertyValue = System.getProperty(decrypt(""));
	}

	public static String getPropertyValue()
	{
		return propertyValue;
	}

	// XOR each character with a repeating five-value key.
	private static String decrypt(String string)
	{
		int mask;
		char[] cipher = string.toCharArray();

		for (int j = 0; j < cipher.length; j++)
		{
			switch (j % 5)
			{
				case 0:
					mask = 77;
					break;
				case 1:
					mask = 59;
					break;
				case 2:
					mask = 54;
					break;
				case 3:
					mask = 77;
					break;
				case 4:
				default:
					mask = 59;

			}
			cipher[j] ^= mask;
		}

		String result = new String(cipher);
		return result;
	}
}
