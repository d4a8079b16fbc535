/*
 * Holds a fixed, jagged table of label strings and a set of int constants. When the class is first
 * loaded, the static initializer fills all 13 rows of labels and passes every entry through
 * decode, so the table is complete before other code can read it. The constants span 0 to 12, the
 * same range as the row indexes, and many names share one value.
 */
package comz.cbr.gui.colordialog;

public class LabelTable {
  /**
   * Public, static and reassignable. Each of the 13 slots gets its own row in the static block,
   * and row lengths differ, so read the length from each row.
   */
  public static String[][] labels = new String[13][];

  public final static int TYPE_ZERO = 0;
  public final static int TYPE_ONE = 1;
  /**
   * The _B to _O names repeat their base value; for example, TYPE_SIX through TYPE_SIX_H are all
   * 6, so these names can't be told apart by value.
   */
  public final static int TYPE_ONE_B = 1;
  public final static int TYPE_TWO = 2;
  public final static int TYPE_TWO_B = 2;
  public final static int TYPE_TWO_C = 2;
  public final static int TYPE_THREE = 3;
  public final static int TYPE_FOUR = 4;
  public final static int TYPE_FIVE = 5;
  public final static int TYPE_FIVE_B = 5;
  public final static int TYPE_FIVE_C = 5;
  public final static int TYPE_SIX = 6;
  public final static int TYPE_SIX_B = 6;
  public final static int TYPE_SIX_C = 6;
  public final static int TYPE_SIX_D = 6;
  public final static int TYPE_SIX_E = 6;
  public final static int TYPE_SIX_F = 6;
  public final static int TYPE_SIX_G = 6;
  public final static int TYPE_SIX_H = 6;
  public final static int TYPE_SEVEN = 7;
  public final static int TYPE_SEVEN_B = 7;
  public final static int TYPE_SEVEN_C = 7;
  public final static int TYPE_SEVEN_D = 7;
  public final static int TYPE_SEVEN_E = 7;
  public final static int TYPE_SEVEN_F = 7;
  public final static int TYPE_SEVEN_G = 7;
  public final static int TYPE_SEVEN_H = 7;
  public final static int TYPE_SEVEN_I = 7;
  public final static int TYPE_SEVEN_J = 7;
  public final static int TYPE_SEVEN_K = 7;
  public final static int TYPE_SEVEN_L = 7;
  public final static int TYPE_SEVEN_M = 7;
  public final static int TYPE_SEVEN_N = 7;
  public final static int TYPE_SEVEN_O = 7;
  public final static int TYPE_EIGHT = 8;
  public final static int TYPE_EIGHT_B = 8;
  public final static int TYPE_EIGHT_C = 8;
  public final static int TYPE_EIGHT_D = 8;
  public final static int TYPE_EIGHT_E = 8;
  public final static int TYPE_EIGHT_F = 8;
  public final static int TYPE_EIGHT_G = 8;
  public final static int TYPE_NINE = 9;
  public final static int TYPE_TEN = 10;
  public final static int TYPE_ELEVEN = 11;
  public final static int TYPE_TWELVE = 12;

  static {
    // Row 0 is the largest, with 32 entries; rows 1 to 12 hold 2 to 6 entries each.
    labels[0] = new String[]{
      decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""),
      decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
      decode("")
    };
    labels[1] = new String[]{
      decode(""),
      decode(""),
      decode("")
    };
    labels[2] = new String[]{
      decode(""),
      decode("")
    };
    labels[3] = new String[]{
      decode(""),
      decode(""),
      decode(""),
      decode("")
    };
    labels[4] = new String[]{
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode("")
    };
    labels[5] = new String[]{
      decode(""),
      decode("")
    };
    labels[6] = new String[]{
      decode(""),
      decode("")
    };
    labels[7] = new String[]{
      decode(""),
      decode("")
    };
    labels[8] = new String[]{
      decode(""),
      decode("")
    };
    labels[9] = new String[]{
      decode(""),
      decode("")
    };
    labels[10] = new String[]{
      decode(""),
      decode(""),
      decode("")
    };
    labels[11] = new String[]{
      decode(""),
      decode(""),
      decode("")
    };
    labels[12] = new String[]{
      decode(""),
      decode("")
    };
  }

  // XORs each character with a repeating five-value key
  private static String decode(String inp) {
    // Empty input comes back as is, so the loop below always has at least one character.
    if (inp.length() == 0) return inp;
    char[] toReturn = inp.toCharArray();
    int sz = toReturn.length;
    int i = 0;

    boolean stop = false;

    // later is the same array as toReturn, so characters are overwritten in place; this works
    // because each index is read once, just before it is written.
    char[] later = toReturn;

    boolean completed = false;
    while (!stop) {
      // The loop ends once i passes the last index; completed records that every character was
      // processed.
      if (i > 0 && i >= sz) {
        completed = true;
        break;
      }
      else stop = false;
      // i % 5 picks the key 5, 85, 44, 49 or 58, so index 7 uses 44 and index 10 uses 5. XOR with
      // the same key twice restores the input.
      later[i] = (char) ((toReturn[i]) ^ ((i) % 5 == 0 ? 5 : (i) % 5 == 1 ? 85 : (i) % 5 == 2 ? 44 : (i) % 5 == 3 ? 49 : 58));
      i++;
      if (sz != 0) stop = false;
      else {
        i = sz;
        later = toReturn;
      }
    }
    if (completed) return new String(later);
    return inp;
  }

}
