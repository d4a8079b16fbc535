/*
 * Serves cells straight from the ResultSet by moving its cursor instead of copying rows, so the
 * ResultSet must support last and absolute.
 */
package comz.cbr.watcdogGraph.gui.widgets;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A table model that reads its rows directly from a scrollable ResultSet.
 */
public class ScrollableResultSetTableModel extends ResultSetTableModel {
	public int getRowCount() {
		try {
			ResultSet resultSet = getResultSet();
			// Jumps to the last row and uses its number as the count, so 40 rows give 40. The
			// cursor is left on that row.
			resultSet.last();
			return resultSet.getRow();
		} catch (SQLException e) {
			System.out.println(decode("")
					+ e);
			// On error the count is 0; a forward-only ResultSet throws SQLException on last.
			return 0;
		}
	}

	public ScrollableResultSetTableModel(ResultSet resultset) {
		super(resultset);
	}

	public Object getValueAt(int row, int column) {
		try {
			ResultSet resultSet = getResultSet();
			// absolute is 1-based, so table row 0 is ResultSet row 1, and every lookup costs a
			// cursor move.
			resultSet.absolute(row + 1);
			return resultSet.getObject(column + 1);
		} catch (SQLException e) {
			System.out.println(decode("")
					+ e);
			// null is returned when the cursor move or the read fails.
			return null;
		}
	}

	/** Reverses the XOR applied to the string constants of this class. */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int index = 0;
		if (chars.length > 0) do {
			int key;
			switch (index % 5) {
			case 0:
				key = 112;
				break;
			case 1:
				key = 24;
				break;
			case 2:
				key = 120;
				break;
			case 3:
				key = 19;
				break;
			default:
				key = 102;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars);
	}
}
