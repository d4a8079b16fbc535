package com.ixravik.gui.util;

import java.io.File;
import java.util.StringTokenizer;

/**
 * Utility class for finding files.
 */
public final class FileFinder
{
	public final static String[] labels = { decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt("")
	};

	/**
	 *  Search for a file in a directory tree or subtree.
	 *  Compare pathname elements caselessly: /foo/Bar/BAz.gif matches /FOO/bar/baz.gif.
	 */

	public static String findFile(File f, String path)
	{

		// Split the path into tokens.

		String[] tokens = splitPath(path);

		// Get the contents of this directory; give up if they
		// cannot be listed.

		File[] files = f.listFiles();
		if (files == null)
		{
			return null;
		}

		int i;

		// Try to find the file in this directory.

		for (i = 0; i < files.length; i++)
		{
			if (files[i].isFile())
			{
				if (files[i].getName().equalsIgnoreCase(tokens[0]))
				{
					// See if the rest of the path matches.
					String[] atoms = splitPath(files[i].getPath());

					boolean match = true;
					for (int j = 1; match && j < tokens.length; j++)
					{
						match = j < atoms.length && tokens[j].equalsIgnoreCase(atoms[j]);
					}

					if (match)
					{
						String findPath = "";

						for (int j = tokens.length; j < atoms.length; j++)
						{
							findPath = atoms[j] + File.separator + findPath;
						}

						System.out.println(decrypt("") + findPath);

						return findPath;
					}
				}
			}
		}

		// File not found in this directory - look in subdirectories.

		for (i = 0; i < files.length; i++)
		{
			if (files[i].isDirectory())
			{
				String findPath = findFile(files[i], path);
				if (findPath != null)
				{
					return findPath;
				}
			}
		}

		// We failed.

		return null;
	}

	/**
	 *  Split a pathname into tokens.
	 */

	private static String[] splitPath(String path)
	{
		StringTokenizer st = new StringTokenizer(path, File.separator);
		String[] result = new String[st.countTokens()];

		// Fill it up, reversing as we go so
		// the last path element comes first.

		for (int i = 0; i < result.length; i++)
		{
			result[result.length - i - 1] = st.nextToken().intern();
		}

		// We're done.

		return result;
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
					mask = 44;
					break;
				case 1:
					mask = 15;
					break;
				case 2:
					mask = 45;
					break;
				case 3:
					mask = 35;
					break;
				case 4:
				default:
					mask = 112;

			}
			cipher[j] ^= mask;
		}

		String result = new String(cipher);
		return result;
	}
}
