/*
 * Renders one text line from a leading literal, the labels of its Element2 nodes, its text strings
 * and a trailing suffix, each piece followed by a separator literal. Callers fill nodes and texts
 * through addNode and addText before calling toString. The suffix field is set directly by code in
 * this package and is concatenated as-is, so it prints as "null" if never assigned.
 */
package com.ixravik.extt.pub.cache2;

import java.io.Serializable;
import java.util.Vector;

class Template implements Serializable
{
	Vector nodes;
	Vector texts;
	String suffix;
	private final ModuleFile owner;

	public void addNode(Element2 node)
	{
		nodes.addElement(node);
	}

	public void addText(String text)
	{
		texts.addElement(text);
	}

	public String toString()
	{
		boolean flag = Settings.flag;
		StringBuffer template = new StringBuffer();
		template.append(decryptTemplateText(""));
		int i = 0;
		if (flag)
		{
			// with the flag set at most one label is written before the last one
			int size;
			// With two or more nodes the first label is written and size becomes the node count.
			// Otherwise size is the text count, and node 0's label is written only when texts
			// exist.
			if (i < nodes.size() - 1)
			{
				template.append(((Element2)nodes.elementAt(i)).getLabel() + decryptTemplateText(""));
				i++;
				size = nodes.size();
			}
			else
				size = texts.size();

			if (size > 0)
				template.append(((Element2)nodes.elementAt(i)).getLabel() + decryptTemplateText(""));
		}
		else
		{
			// Writes every label except the last and leaves i on the last index; with 3 nodes it
			// writes labels 0 and 1 and stops at i = 2.
			for (; i < nodes.size() - 1; i++)
				template.append(((Element2)nodes.elementAt(i)).getLabel() + decryptTemplateText(""));

			if (texts.size() > 0)
			{
				if (nodes.size() > 0)
					template.append(((Element2)nodes.elementAt(i)).getLabel() + decryptTemplateText(""));
				// The loop writes all texts but the last; with one text it runs zero times and j
				// stays 0.
				int j = 0;
				for (; j < texts.size() - 1; j++)
					template.append((String)texts.elementAt(j) + decryptTemplateText(""));

				// Writes the final text at index texts.size() - 1.
				if (j >= 0)
					template.append((String)texts.elementAt(j) + decryptTemplateText(""));
			}
			else
			{
				if (nodes.size() > 0)
					template.append(((Element2)nodes.elementAt(i)).getLabel() + decryptTemplateText(""));
			}
		}
		// The suffix follows the closing literal.
		template.append(decryptTemplateText("") + suffix);
		return template.toString();
	}

	Template(ModuleFile moduleFile)
	{
		this.owner = moduleFile;
		nodes = null;
		texts = null;
		suffix = null;
		nodes = new Vector();
		texts = new Vector();
	}

	// Decodes an obfuscated string literal
	private static String decryptTemplateText(String str)
	{
		char[] chars = str.toCharArray();
		int i = 0;
		while (i < chars.length)
		{
			int k;
			switch (i % 5)
			{
			case 0:
				k = 116;
				break;
			case 1:
				k = 127;
				break;
			case 2:
				k = 71;
				break;
			case 3:
				k = 32;
				break;
			default:
				k = 25;
				break;
			}
			chars[i] ^= k;
			i++;
		}
		return new String(chars);
	}
}
