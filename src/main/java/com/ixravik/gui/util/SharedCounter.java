package com.ixravik.gui.util;

public class SharedCounter
{
	protected static int count = 0;

	/**
	 *  Return the current counter value.
	 */

	public static int getCount()
	{
		return count;
	}
}
