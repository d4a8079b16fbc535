/*
 * Looks up one string value for a key through a prepared statement on a pooled connection that
 * DatabaseBase.getConnection supplies. queryValue binds the key as parameter 1, reads one named
 * column and calls cleanUp in its finally block. connection, preparedStatement, resultSet and
 * cleanUp are not declared here or in DatabaseBase, so they come from DatabaseManager.
 */
package app.db;

import com.ixravik.m.probe.Settings;

import java.sql.SQLException;

public class ValueQuery extends DatabaseBase {

    public ValueQuery() throws SQLException {
    }

    public String queryValue(String key) throws Exception {
        int mode = SharedDatabase.mode;
        String result = null;
        try {
            String sql = decrypt3("");
            connection = getConnection();
            preparedStatement = connection.prepareStatement(sql);
            preparedStatement.setString(1, key);
            resultSet = preparedStatement.executeQuery();
            // In mode 0 a query with no rows leaves result null. The other path reads the column
            // without calling next, before the cursor is on any row.
            if(mode == 0)
            {
            	if (resultSet.next())
	                result = resultSet.getString(decrypt3(""));
            }
            else
            	result = resultSet.getString(decrypt3(""));
        } catch (SQLException e) {
            // The SQLException becomes a plain Exception whose message is the class name, a
            // decoded separator and the original exception text; cleanUp still runs.
            throw new Exception((new StringBuffer(String.valueOf(String.valueOf(getClass().getName()))))
                .append(decrypt3("")).append(e.toString()).toString());
        } finally {
            cleanUp();
        }
        // Outside mode 0, Settings.flag flips on each call that does not throw.
        if(mode != 0)
        {
        	Settings.flag = !Settings.flag;
        }
        return result;
    }
     private static String decrypt3(final String encrypted) {
        final char[] charArray = encrypted.toCharArray();
        final int length = charArray.length;
        int i = 0;
        // XOR each character with a key value chosen by its position
        while (i < length) {
            final char c = charArray[i];
            int n2 = 0;
            switch (i % 5) {
                case 0: {
                    n2 = 64;
                    break;
                }
                case 1: {
                    n2 = 22;
                    break;
                }
                case 2: {
                    n2 = 60;
                    break;
                }
                case 3: {
                    n2 = 77;
                    break;
                }
                default: {
                    n2 = 99;
                    break;
                }
            }
            charArray[i] = (char)(c ^ n2);
            i++;
        }
        return new String(charArray);
    }
}
