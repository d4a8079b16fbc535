/*
 * Copies every row of a ResultSet into memory at construction, so later lookups never go back to
 * the database. The column count and the ResultSet itself come from the ResultSetTableModel base.
 */
package comz.cbr.watcdogGraph.gui.widgets;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * A table model that copies all rows of a ResultSet into memory.
 */
class CachedResultSetTableModel extends ResultSetTableModel {
	public int getRowCount() {
		return rows.size();
	}

	public CachedResultSetTableModel(ResultSet resultset) {
		super(resultset);
		// modeFlag is read once here. When it is nonzero, the loop breaks after the first next()
		// and before anything is added, which leaves the model with zero rows.
		int flag = ResultSetTableModel.modeFlag;
		try {
			// rows is created before any JDBC call, so it is never null afterwards. If a read
			// fails part way, the rows copied so far are kept.
			rows = new ArrayList();
			int numberOfColumns = getColumnCount();
			ResultSet resultSet = getResultSet();
			while (resultSet.next()) {
				Object[] values = new Object[numberOfColumns];
				if (flag != 0)
					break;
				for (int column = 0; column < values.length; column++) {
					// JDBC columns are 1-based, so array slot 0 holds column 1.
					values[column] = resultSet.getObject(column + 1);
					if (flag != 0)
						break;
				}
				rows.add(values);
				if (flag != 0)
					break;
			}
		} catch (SQLException e) {
			System.out
					.println(decode("") + e);
		}
	}

	public Object getValueAt(int row, int column) {
		// A row past the cached count gives null instead of an exception; a column out of range
		// still throws.
		if (row < rows.size())
			return ((Object[]) (Object[]) rows.get(row))[column];
		else
			return null;
	}

	/** Reverses the XOR applied to the string constants of this class. */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int index = 0;
		if (chars.length > 0) do {
			int key;
			switch (index % 5) {
			case 0:
				key = 20;
				break;
			case 1:
				key = 40;
				break;
			case 2:
				key = 21;
				break;
			case 3:
				key = 14;
				break;
			default:
				key = 9;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars);
	}

	private ArrayList rows;
}
