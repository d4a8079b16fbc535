/*
 * Fetches a table over SNMP in the constructor through SnmpSession and VarbindTable. It then
 * transposes the table's rows into columns, drops the first two columns and prints every remaining
 * cell with its column and row index.
 */
package snmp3;

import java.util.Vector;

import uk.co.westhawk.snmp.stack.SnmpContext;

public class SnmpWalker {
	SnmpSession session;

	public SnmpWalker() {
		boolean walkFlag = SubtreeWalker.walkFlag;
		try {
			SnmpContext c = new SnmpContext(decode(""),161);

			SnmpSession session = new SnmpSession(c, decode(""), decode(""));
			VarbindTable table = new VarbindTable(session);
			System.out.println(decode("") + session.getAddress());
			int rows = 0;
			Vector row;
			// With walkFlag false, this loop only counts the rows and leaves row as the first one,
			// whose size sets the column count; an empty table throws here.
			while (true) {
				if (rows < table.getRows().size()) {
					row = (Vector) table.getRows().elementAt(rows);
					rows++;
					if (walkFlag)
						break;
					continue;
				}
				rows = table.getRows().size();
				row = (Vector) table.getRows().elementAt(0);
				break;
			}
			int cols = row.size();
			Vector colList = new Vector();
			int colIndex = 0;
			// Transposes the rows: column k collects element k of every row, so rows [a,b,c] and
			// [d,e,f] become [a,d], [b,e] and [c,f]. The first two columns are then removed,
			// leaving [c,f], which is printed as column 0.
			while (true) {
				if (colIndex < cols) {
					Vector col = new Vector();
					if (walkFlag)
						break;
					for (int rowIndex = 0; rowIndex < rows; rowIndex++) {
						Vector r = (Vector) table.getRows().elementAt(rowIndex);
						col.add(r.elementAt(colIndex));
						if (walkFlag)
							break;
					}
					colList.add(col);
					colIndex++;
					continue;
				}
				colList.removeElementAt(0);
				colList.removeElementAt(0);
				break;
			}
			for (int i = 0; i < colList.size(); i++) {
				Vector col = (Vector) colList.elementAt(i);
				if (walkFlag)
					return;
				for (int a = 0; a < col.size(); a++) {
					System.out.println(decode("") + i + decode("") + a + " "
							+ (String) col.elementAt(a));
				}
				if (walkFlag)
					return;
			}
		} catch (Exception e) {

		}
	}

	public static void main(String[] args) {

		new SnmpWalker();
	}

	/** Reverses the XOR encoding of a string literal. */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int length = chars.length;
		int index = 0;
		while (index < length) {
			char c = chars[index];
			int key;
			switch (index % 5) {
			case 0: key = 32; break;
			case 1: key = 82; break;
			case 2: key = 26; break;
			case 3: key = 92; break;
			default: key = 114; break;
			}
			chars[index] = (char) (c ^ key);
			index++;
		}
		return new String(chars);
	}
}
