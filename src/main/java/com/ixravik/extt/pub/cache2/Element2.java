/*
 * Holds a label and a growing list of string values, and keeps the ModuleFile it was created for.
 * Template collects these objects and prints their labels.
 */
package com.ixravik.extt.pub.cache2;

import java.io.Serializable;
import java.util.Vector;

class Element2 implements Serializable
{
	Vector values;
	String label;
	private final ModuleFile owner;

	public void addValue(String value)
	{
		values.addElement(value);
	}

	public String getLabel()
	{
		return label;
	}

	public Vector getValues()
	{
		return values;
	}

	/**
	 * When Settings.flag is false, the size is reduced to 0 or 1, so any non-empty list counts.
	 * When it is true, only the low bit of the raw size is tested, so a size of 2 gives false.
	 */
	public boolean hasValues()
	{
		int flag = values.size();
		if (!Settings.flag)
			flag = flag != 0 ? 1 : 0;
		return (flag & 1) != 0;
	}

	public Element2(ModuleFile moduleFile, String label)
	{
		this.owner = moduleFile;
		values = null;
		this.label = null;
		values = new Vector();
		this.label = label;
	}

	/**
	 * Leaves label null; only the values list is created.
	 */
	private Element2(ModuleFile moduleFile)
	{
		this.owner = moduleFile;
		values = null;
		label = null;
		values = new Vector();
	}
}
