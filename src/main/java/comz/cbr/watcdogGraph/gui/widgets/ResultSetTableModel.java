/*
 * Base for table models backed by a JDBC ResultSet. It fetches the metadata once in the
 * constructor and answers column count and names from it, leaving row count and cell values to
 * subclasses. SQL errors are printed to standard output and replaced by defaults.
 */
package comz.cbr.watcdogGraph.gui.widgets;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.swing.table.AbstractTableModel;

/**
 * The common SQL ResultSetTableModel base class
 */
public abstract class ResultSetTableModel extends AbstractTableModel {
	private ResultSet resultSet;
	private ResultSetMetaData metaData;
	/**
	 * Shared by the whole program. Several widgets in this package change behaviour when it is
	 * nonzero, and GenericCellEditor increments it.
	 */
	public static int modeFlag;

	public int getColumnCount() {
		try {
			return metaData.getColumnCount();
		} catch (SQLException e) {
			System.out.println(decode("") + e);
			// Zero columns are reported when the metadata cannot be read.
			return 0;
		}
	}

	public ResultSetTableModel(ResultSet resultset) {
		resultSet = resultset;
		try {
			// If getMetaData throws, metaData stays null, and later column calls raise
			// NullPointerException, which the SQLException handlers do not catch.
			metaData = resultSet.getMetaData();
		} catch (SQLException e) {
			System.out.println(decode("") + e);
		}
	}

	public String getColumnName(int column) {
		try {
			// Table column 0 maps to JDBC column 1; an error yields an empty name.
			return metaData.getColumnName(column + 1);
		} catch (SQLException e) {
			System.out.println(decode("") + e);
			return "";
		}
	}

	protected ResultSet getResultSet() {
		return resultSet;
	}

	/** Reverses the XOR applied to the string constants of this class. */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int index = 0;
		if (chars.length > 0) do {
			int key;
			switch (index % 5) {
			case 0:
				key = 107;
				break;
			case 1:
				key = 2;
				break;
			case 2:
				key = 2;
				break;
			case 3:
				key = 83;
				break;
			default:
				key = 29;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars);
	}
}
