/*
 * Holds thirteen static groups of label strings and a set of integer category codes, all built
 * once when the class is first loaded. Each label is produced by the private decode routine, which
 * reverses a position-keyed XOR over the characters of its argument. The category codes run from 0
 * to 12, which matches the thirteen slots of labelGroups.
 */
package comz.cbr.gui.actions.handlers;

public class Constants
{
  
  /**
   * The outer array has 13 slots, each filled in the static block. Group sizes differ: group 0 has
   * 32 entries, group 4 has 6, group 3 has 4, groups 1, 10 and 11 have 3, and the rest have 2. The
   * field is public, static and not final, so any class can replace a group or the whole array.
   */
  public static String[][] labelGroups = new String[13][];
  
  /**
   * Several names share one value. For example, CATEGORY_7_1 through CATEGORY_7_15 all equal 7, so
   * they cannot be told apart at runtime. Every value is between 0 and 12, so each one is a valid
   * index into labelGroups.
   */
  public final static int CATEGORY_0_1 = 0;
  public final static int CATEGORY_1_1 = 1;
  public final static int CATEGORY_1_2 = 1;
  public final static int CATEGORY_2_1 = 2;
  public final static int CATEGORY_2_2 = 2;
  public final static int CATEGORY_2_3 = 2;
  public final static int CATEGORY_3_1 = 3;
  public final static int CATEGORY_4_1 = 4;
  public final static int CATEGORY_5_1 = 5;
  public final static int CATEGORY_5_2 = 5;
  public final static int CATEGORY_5_3 = 5;
  public final static int CATEGORY_6_1 = 6;
  public final static int CATEGORY_6_2 = 6;
  public final static int CATEGORY_6_3 = 6;
  public final static int CATEGORY_6_4 = 6;
  public final static int CATEGORY_6_5 = 6;
  public final static int CATEGORY_6_6 = 6;
  public final static int CATEGORY_6_7 = 6;
  public final static int CATEGORY_6_8 = 6;
  public final static int CATEGORY_7_1 = 7;
  public final static int CATEGORY_7_2 = 7;
  public final static int CATEGORY_7_3 = 7;
  public final static int CATEGORY_7_4 = 7;
  public final static int CATEGORY_7_5 = 7;
  public final static int CATEGORY_7_6 = 7;
  public final static int CATEGORY_7_7 = 7;
  public final static int CATEGORY_7_8 = 7;
  public final static int CATEGORY_7_9 = 7;
  public final static int CATEGORY_7_10 = 7;
  public final static int CATEGORY_7_11 = 7;
  public final static int CATEGORY_7_12 = 7;
  public final static int CATEGORY_7_13 = 7;
  public final static int CATEGORY_7_14 = 7;
  public final static int CATEGORY_7_15 = 7;
  public final static int CATEGORY_8_1 = 8;
  public final static int CATEGORY_8_2 = 8;
  public final static int CATEGORY_8_3 = 8;
  public final static int CATEGORY_8_4 = 8;
  public final static int CATEGORY_8_5 = 8;
  public final static int CATEGORY_8_6 = 8;
  public final static int CATEGORY_8_7 = 8;
  public final static int CATEGORY_9 = 9;
  public final static int CATEGORY_10 = 10;
  public final static int CATEGORY_11 = 11;
  public final static int CATEGORY_12 = 12;
  
  /**
   * Runs once at class initialisation, before any code can read labelGroups, so readers always see
   * all thirteen groups filled.
   */
  static
  {
    labelGroups[0] = new String[]
    { decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode("") };
    labelGroups[1] = new String[]
    { decode(""), decode(""), decode("") };
    labelGroups[2] = new String[]
    { decode(""), decode("") };
    labelGroups[3] = new String[]
    { decode(""), decode(""),
        decode(""), decode("") };
    labelGroups[4] = new String[]
    { decode(""), decode(""), decode(""),
        decode(""), decode(""), decode("") };
    labelGroups[5] = new String[]
    { decode(""), decode("") };
    labelGroups[6] = new String[]
    { decode(""), decode("") };
    labelGroups[7] = new String[]
    { decode(""), decode("") };
    labelGroups[8] = new String[]
    { decode(""), decode("") };
    labelGroups[9] = new String[]
    { decode(""), decode("") };
    labelGroups[10] = new String[]
    { decode(""), decode(""), decode("") };
    labelGroups[11] = new String[]
    { decode(""), decode(""), decode("") };
    labelGroups[12] = new String[]
    { decode(""), decode("") };
  }
  
  /**
   * Turns each character into itself XOR one of five keys, picked by its position modulo 5.
   */
  private static String decode(String inString) {
		// An empty input has to return early because the do-while below runs its body at least
		// once and would read chars[0] of a zero-length array.
		if (inString.length() == 0) return inString;
		// The decoding algorithm.
		char[] chars = inString.toCharArray();
		int length = chars.length;
		int i = 0;
		do {
			int key;
			// The key cycles every five characters. For example, index 6 gives 6 % 5 = 1 and so
			// uses the second key, and index 10 wraps back to the first.
			switch (i % 5) {
				case 0: key = 0x76; break;
				case 1: key = 0x51; break;
				case 2: key = 0x52; break;
				case 3: key = 0x07; break;
				default: key = 0x4E; break;
			}
			// XOR is its own inverse, so running decode twice on a string gives back the original
			// characters.
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while(i < length);
		return new String(chars);
	}
  
}
