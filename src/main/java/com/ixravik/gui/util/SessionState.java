/*
 * Static holder for a session label plus state code constants; getState always reports STATE_ON,
 * while setLabel logs the new label, stores it and resets the index to -1.
 */
package com.ixravik.gui.util;

public class SessionState
{
	public static final int STATE_ON = 1;
	public static final int STATE_OFF = 0;
	public static final int STATE_PENDING = 2;

	private static String label;
	private static int index = -1;

	protected SessionState()
	{
	}

	public static int getState()
	{
		return (STATE_ON);
	}

	public static String getLabel()
	{
		return label;
	}

	public static void setLabel(String newlabel)
	{
		System.out.println(decrypt("") + newlabel);

		label = newlabel;
		index = -1;
	}


	// XOR each character with a repeating five-value key.
	private static String decrypt(String string)
	{
		// Each character is XORed with the key value for position j mod 5, so applying the same
		// routine twice restores the input.
		int mask;
		char[] cipher = string.toCharArray();

		for (int j = 0; j < cipher.length; j++)
		{
			switch (j % 5)
			{
				case 0:
					mask = 126;
					break;
				case 1:
					mask = 50;
					break;
				case 2:
					mask = 18;
					break;
				case 3:
					mask = 117;
					break;
				case 4:
				default:
					mask = 106;

			}
			cipher[j] ^= mask;
		}

		String result = new String(cipher);
		return result;
	}
}
