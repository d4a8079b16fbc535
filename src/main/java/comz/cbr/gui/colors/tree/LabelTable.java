/*
 * Builds a static table of 13 label arrays once, when the class is initialised, with every string
 * produced by decode. The rows differ in length: row 0 holds 32 strings, rows 1, 10 and 11 hold
 * three, row 3 holds four, row 4 holds six, and the remaining rows hold two each. The LABEL_CODE
 * constants do not hold labels themselves. Each one is a row index from 0 to 12, and many codes
 * share a row, so LABEL_TABLE[code] yields the whole group of strings for that code. LABEL_TABLE
 * is public, static and not final, so any class can replace a row after initialisation.
 */
package comz.cbr.gui.colors.tree;

public class LabelTable {	
	  /**
	   * Thirteen slots cover row indexes 0 through 12, the highest being the one used by
	   * LABEL_CODE_45. Any index outside that range throws ArrayIndexOutOfBoundsException.
	   */
	  public static String[][] LABEL_TABLE = new String[13][];
	  /**
	   * All data lives in static fields, so an instance carries nothing and exists only if a
	   * caller wants one.
	   */
	  public LabelTable(){}
	  static{
			// This static block runs after the array above is allocated, because static
			// initialisers run in textual order; reversing them would leave LABEL_TABLE null here.
			LABEL_TABLE[0] = new String[]{
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				};
				LABEL_TABLE[1] = new String[]{
				decode(""),
				decode(""),
				decode("")
				};
				LABEL_TABLE[2] = new String[]{
				decode(""),
				decode("")
				};
				LABEL_TABLE[3] = new String[]{
				decode(""),
				decode(""),
				decode(""),
				decode("")
				};
				LABEL_TABLE[4] = new String[]{
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				};
				LABEL_TABLE[5] = new String[]{
				decode(""),
				decode("")
				};
				LABEL_TABLE[6] = new String[]{
				decode(""),
				decode("")
				};
				LABEL_TABLE[7] = new String[]{
				decode(""),
				decode("")
				};
				LABEL_TABLE[8] = new String[]{
				decode(""),
				decode("")
				};
				LABEL_TABLE[9] = new String[]{
				decode(""),
				decode("")
				};
				LABEL_TABLE[10] = new String[]{
				decode(""),
				decode(""),
				decode("")
				};
				LABEL_TABLE[11] = new String[]{
				decode(""),
				decode(""),
				decode("")
				};
				LABEL_TABLE[12] = new String[]{
				decode(""),
				decode("")
				};
		}
	  /**
	   * The codes are not unique identifiers. For example, LABEL_CODE_12 through LABEL_CODE_19 all
	   * select row 6, and LABEL_CODE_20 through LABEL_CODE_34 all select row 7.
	   */
	  public static final int LABEL_CODE_01 = 0;
	  public static final int LABEL_CODE_02 = 1;
	  public static final int LABEL_CODE_03 = 1;
	  public static final int LABEL_CODE_04 = 2;
	  public static final int LABEL_CODE_05 = 2;
	  public static final int LABEL_CODE_06 = 2;
	  public static final int LABEL_CODE_07 = 3;
	  public static final int LABEL_CODE_08 = 4;
	  public static final int LABEL_CODE_09 = 5;
	  public static final int LABEL_CODE_10 = 5;
	  public static final int LABEL_CODE_11 = 5;
	  public static final int LABEL_CODE_12 = 6;
	  public static final int LABEL_CODE_13 = 6;
	  public static final int LABEL_CODE_14 = 6;
	  public static final int LABEL_CODE_15 = 6;
	  public static final int LABEL_CODE_16 = 6;
	  public static final int LABEL_CODE_17 = 6;
	  public static final int LABEL_CODE_18 = 6;
	  public static final int LABEL_CODE_19 = 6;
	  public static final int LABEL_CODE_20 = 7;
	  public static final int LABEL_CODE_21 = 7;
	  public static final int LABEL_CODE_22 = 7;
	  public static final int LABEL_CODE_23 = 7;
	  public static final int LABEL_CODE_24 = 7;
	  public static final int LABEL_CODE_25 = 7;
	  public static final int LABEL_CODE_26 = 7;
	  public static final int LABEL_CODE_27 = 7;
	  public static final int LABEL_CODE_28 = 7;
	  public static final int LABEL_CODE_29 = 7;
	  public static final int LABEL_CODE_30 = 7;
	  public static final int LABEL_CODE_31 = 7;
	  public static final int LABEL_CODE_32 = 7;
	  public static final int LABEL_CODE_33 = 7;
	  public static final int LABEL_CODE_34 = 7;
	  public static final int LABEL_CODE_35 = 8;
	  public static final int LABEL_CODE_36 = 8;
	  public static final int LABEL_CODE_37 = 8;
	  public static final int LABEL_CODE_38 = 8;
	  public static final int LABEL_CODE_39 = 8;
	  public static final int LABEL_CODE_40 = 8;
	  public static final int LABEL_CODE_41 = 8;
	  public static final int LABEL_CODE_42 = 9;
	  /**
	   * From LABEL_CODE_42 onward, each code has a row of its own, rows 9 through 12.
	   */
	  public static final int LABEL_CODE_43 = 10;
	  public static final int LABEL_CODE_44 = 11;
	  public static final int LABEL_CODE_45 = 12;
	  
	  // XOR-decodes the string with a five-value repeating key
	  private static String decode(String encoded) {
			if (encoded.length() == 0) return encoded;
			char[] data = encoded.toCharArray();
			int dataSize = data.length;
			int counter = 0;
			do {
				int key;
				// The position modulo 5 chooses one of the five keys, so index 5 reuses the key of
				// index 0; the length check above stops the do-while from reading an empty array.
				switch (counter % 5) {
				case 0:
					key = 125;
					break;
				case 1:
					key = 71;
					break;
				case 2:
					key = 8;
					break;
				case 3:
					key = 67;
					break;
				default:
					key = 16;
					break;
				}
				data[counter] = (char) (data[counter] ^ key);
				counter++;
			} while (counter < dataSize);
			return new String(data);
		}
}
