package comz.cbr.gui.colordialog;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Stores the colour entries, keyed by kind.
 */
public class ColorTable
{

	public static Hashtable entries = new Hashtable();

	public final static int KIND_ONE = 1;

	public final static int KIND_TWO = 2;

	static
	{
		if (load())
			System.out.println(decode(""));
		else
		{
			populateDefaults();
			System.out.println(decode(""));
		}
	}

	public static void populateDefaults()
	{
		entries.clear();
		ColorEntry one = new ColorEntry(KIND_ONE, new Color(0, 200, 0), new Color(255, 0, 0));
		entries.put(new Integer(KIND_ONE), one);
		ColorEntry two = new ColorEntry(KIND_TWO, new Color(98, 98, 255), new Color(200, 0, 0));
		entries.put(new Integer(KIND_TWO), two);
		ColorEntry three = new ColorEntry(3, new Color(255, 255, 128), new Color(180, 0, 0));
		entries.put(new Integer(3), three);
		ColorEntry four = new ColorEntry(4, new Color(255, 255, 255), new Color(255, 64, 64));
		entries.put(new Integer(4), four);
		ColorEntry five = new ColorEntry(5, new Color(255, 128, 0), new Color(120, 0, 0));
		entries.put(new Integer(5), five);
	}

	public static Object[] sortedKeys()
	{
		Object[] keys = entries.keySet().toArray();
		sortKeys(keys);
		return keys;
	}

	/**
	 * Returns copies of all entries, sorted by key.
	 */
	public static ColorEntry[] getAll()
	{
		Object[] keys = sortedKeys();
		ColorEntry[] result = new ColorEntry[keys.length];
		for (int i = 0; i < keys.length; i++)
		{
			ColorEntry entry = (ColorEntry)entries.get(keys[i]);
			result[i] = (ColorEntry)entry.clone();
			System.out.println(decode("") + entry.index + decode(""));
		}
		return result;
	}

	public static Color getColor(int kind, int which)
	{
		Integer objKind = new Integer(kind);
		if (!entries.containsKey(objKind))
			return null;
		if (which == 1)
			return ((ColorEntry)entries.get(objKind)).startColor;
		else
			return ((ColorEntry)entries.get(objKind)).endColor;
	}

	/**
	 * This will return the next free key/kind/index for insertion into the ColorEntry pool.
	 */
	public static int nextFreeKey()
	{
		Enumeration enumer = entries.keys();
		int highest = 0;
		while (enumer.hasMoreElements())
		{
			Integer next = (Integer)enumer.nextElement();
			if (next > highest)
				highest = next.intValue();
		}
		return highest + 1; // 1 Greater.
	}

	public static boolean removeAndShift(int kind)
	{
		// the default kinds cannot be removed
		if (kind <= 5)
			return false;
		Integer objKind = new Integer(kind);
		if (entries.containsKey(objKind))
		{
			entries.remove(objKind);
			// Then the higher kinds must be moved down 1!
			while (entries.containsKey(new Integer(objKind.intValue() + 1)))
			{
				// Put the higher kind index lower
				ColorEntry entry = (ColorEntry)entries.remove(new Integer(objKind.intValue() + 1));
				entry.index = objKind;
				entries.put(objKind, entry);
				// Move up!
				objKind = new Integer(objKind.intValue() + 1);
			}
			return true;
		}
		else
			return false;
	}

	public static boolean add(ColorEntry entry)
	{
		Integer kind = new Integer(entry.index);
		if (entries.containsKey(kind))
			return false;
		entries.put(kind, entry);
		return true;
	}

	public static boolean save()
	{
		File file = new File(System.getProperty(decode("")) + decode(""));
		if (file.exists())
		{
			if (!file.delete())
				return false;
		}
		else
		{
			// create the storage directory if it is missing
			File dir = new File(System.getProperty(decode("")) + decode(""));
			if (!dir.exists())
			{
				if (dir.mkdir())
					System.out.println(decode(""));
				else
					System.out.println(decode(""));
			}
		}

		try
		{
			boolean created = file.createNewFile();
			if (!created)
				return false;
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(entries);
			out.flush();
			out.close();
			return true;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public static boolean load()
	{
		File file = new File(System.getProperty(decode("")) + decode(""));
		if (file.exists())
		{
			try
			{
				ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
				Hashtable tmp = (Hashtable)in.readObject();
				in.close();
				entries = tmp;
				return true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	/**
	 * Sorts the keys into ascending order.
	 */
	private static void sortKeys(Object[] keyArray)
	{
		for (int pass = 1; pass < keyArray.length; pass++)
		{
			int i = 0;
			while ((i < keyArray.length - 1))
			{
				if (((Integer)keyArray[i]).intValue() > ((Integer)keyArray[i + 1]).intValue())
					swap(keyArray, i, i + 1);
				i++;
			}
		}
	}

	/**
	 * Swaps the values at the two array indices
	 */
	private static void swap(Object[] array, int a, int b)
	{
		Object bak = array[a];
		array[a] = array[b];
		array[b] = bak;
	}

	// XORs each character with a repeating five-value key
	private static String decode(String inp)
	{
		if (inp.length() == 0) return inp;
		char[] toReturn = inp.toCharArray();
		int sz = toReturn.length;
		int i = 0;

		boolean stop = false;

		char[] later = toReturn;

		boolean completed = false;
		while (!stop)
		{
			if (i > 0 && i >= sz)
			{
				completed = true;
				break;
			}
			else stop = false;
			later[i] = (char)((int)(toReturn[i]) ^ ((i) % 5 == 0 ? 104 : (i) % 5 == 1 ? 69 : (i) % 5 == 2 ? 92 : (i) % 5 == 3 ? 93 : 30));
			i++;
			if (sz != 0) stop = false;
			else
			{
				i = sz;
				later = toReturn;
			}
		}
		if (completed) return new String(later);
		return inp;
	}

}
