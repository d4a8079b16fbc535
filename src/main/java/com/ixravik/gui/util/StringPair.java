package com.ixravik.gui.util;

import java.io.Serializable;

/**
 * A pair of strings.
 */
public class StringPair implements Serializable
{
	protected String first, second;

	/**
	 * Create a string pair.
	 *
	 * @param first  the first string
	 * @param second the second string
	 */

	public StringPair(String first, String second)
	{
		this.first = first;
		this.second = second;
	}


	/**
	 * Retrieve the first string.
	 */

	public String getFirst()
	{
		return first;
	}


	/**
	 * Retrieve the second string.
	 */

	public String getSecond()
	{
		return second;
	}
}
