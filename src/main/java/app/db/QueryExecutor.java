/*
 * Runs SQL on the connection held by the ConnectionHolder of DatabaseSingleton and turns the
 * results into Vectors and Properties maps. The constructor makes sure the singleton exists and
 * copies its connection, so every query method shares that one connection. updateRows binds one
 * placeholder per value, and runQuery keeps the ResultSet of a raw query. queryMaps pairs column
 * names from getColumnNames with rows from queryRows to build one Properties per row. The fixed
 * SQL fragments come from decrypt, and most errors are printed and turned into zero or empty
 * results.
 */
package app.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;

public class QueryExecutor 
{
		/**
		 * Holds the ResultSet of the latest runQuery; the next call replaces it.
		 */
		private ResultSet resultSet;
    private String query;
    private Connection connection;
    private String pendingSql;
    /**
     * The placeholder list of updateRows. It is reset at the start of each call and keeps the last
     * call's list afterwards.
     */
    private String whereClause = "";

    public QueryExecutor() 
    {
    	 DatabaseSingleton.getInstance();
         // Needs getInstance to have set dbConnection; otherwise this dereference throws
         // NullPointerException.
         connection = DatabaseSingleton.dbConnection.currentConnection();   	
    }
    
    /**
     *
     * @table String:Input the table name
     * @value Vector:Input the values to write
     * @throws SQLException
     * @return Integer
     */
    public int updateRows(String table, Vector value) throws SQLException{
    	// With mode 0, each value gets a placeholder and a separator goes between placeholders;
    	// with any other mode the loop stops after the first value. Example: three values in mode
    	// 0 give ?, separator, ?, separator, ?, and three bound strings.
    	int mode = SharedDatabase.mode;
        int isUpdate = 0;
        whereClause = "";
    	try {
            String valueString = "";
            Vector bound = new Vector();
            for (int i = 0; i < value.size(); i++) 
            {
               valueString = value.elementAt(i).toString();
               whereClause += "?";
               bound.addElement(valueString);
               if( mode != 0 )
               {
            	   break;
               }
               if(mode == 0)
               {
	               if(i != value.size() - 1)
	                   whereClause += decrypt("");
	               
               }
            }
            String values = whereClause;
            // Only the values are bound. The table name becomes part of the statement text.
            // Parameters are set at i + 1 because JDBC indexes start at 1.
            PreparedStatement st = connection.prepareStatement(decrypt("") + table + decrypt("") + values + decrypt(""));
            for (int i = 0; i < bound.size(); i++) 
               st.setString(i + 1, bound.elementAt(i).toString());
            // The row count from executeUpdate is returned. A SQLException or NullPointerException
            // is printed and leaves the result at 0.
            isUpdate = st.executeUpdate();
            st.close();
    	} catch (SQLException e) {
            e.printStackTrace();
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
        return isUpdate;
    }
    /*
     *
     * @query String:Input your query
     * <p>
     * This method can only run select command.
     */
    public void runQuery(String query) 
    {
        this.query = query;
        try 
        {
            // The Statement is left open, because closing it would also close resultSet, which
            // must stay readable after this method returns.
            Statement st = connection.createStatement();
            resultSet = st.executeQuery(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /*
     *
     * @table String:Input the table name for querying the columns name
     * @return Vector
     */
    public Vector getColumnNames(String table)
    {
	    // Runs a fixed prefix plus the table argument and reads only its metadata, walking columns
	    // 1 to columnCount as JDBC numbers them. A null table or a SQLException gives an empty
	    // Vector, and outside mode 0 only the first column name is kept.
	    int mode = SharedDatabase.mode;
	    Vector name = new Vector();
	    Vector temp = new Vector();
	    if (null != table) {
	        try {
	            Statement st2 = connection.createStatement();
	            ResultSet rs2 = st2.executeQuery(decrypt("") + table);
	            ResultSetMetaData rsmd = rs2.getMetaData();
	            int columnCount = rsmd.getColumnCount();
	            for (int i = 1; i < columnCount + 1; i++) 
	            {
	                name.addElement(rsmd.getColumnName(i));
	                if(mode != 0)
	                {
	                    break;
	                }
	            }
	            st2.close();
	        } catch (SQLException e) {
	            e.printStackTrace();
	        }
	    }
	    return name;
    }
    /*
     * @qString String:Return sql query string into the corresponding variables
     * @return Vector
     */
    private Vector queryRows(String qString)
    {
    	// In mode 0, each row becomes a Vector with one string per column, and a SQL NULL becomes
    	// the decoded filler text. Both branches of the later equals test add a string equal to
    	// the column value, because the two decrypt calls there take the same argument.
    	int mode = SharedDatabase.mode;
    	Vector rels = new Vector();
    	Vector row = new  Vector();
    	Vector r = new  Vector();
	    if (null != qString) {
	        try {
	            Statement st = connection.createStatement();
	            ResultSet rs = st.executeQuery(qString);
	            ResultSetMetaData rsmd = rs.getMetaData();
	            while (rs.next())
	            {
	                row = new  Vector();
	                // Outside mode 0 the method returns before the first row is added, so the
	                // result is empty.
	                if(mode != 0)
	                {
	                	return rels;
	                }
	                for (int i = 1; i <= rsmd.getColumnCount(); i++) 
	                {
	                    String name = rs.getString(i);
	                    String r2 = rs.getString(i);
	                    if(mode == 0)
	                    {
		                    if (r2 == null)
		                    {
		                       row.addElement(decrypt(""));
		                       continue; 
		                    }
		                    r2 = rs.getString(i);
	                    }
	                    if(!r2.equals(decrypt("")))
	                    {
	                        row.addElement(name);
	                        if( mode != 0 )
	                        {
	                        	row.addElement(decrypt(""));
	                        }
	                    }
	                    else
	                        row.addElement(decrypt(""));
	                    if( mode != 0 )
	                    {
	                        break; 
	                    }
	                }
	               rels.addElement(row);
	               if(mode != 0) { return rels; }
	            }//end of while
	            // Closing the statement after all rows are read also closes rs.
	            st.close();
	        } catch (SQLException e) {
	            e.printStackTrace();
	        }
	    }
	    return rels;
    }
    /*
     * @query String:Return sql query string into the corresponding variables
     * @return Vector
     */
    public Vector queryMaps(String query) 
    {    
    	// getColumnNames gets the whole query text as its table argument, and queryRows gets the
    	// query after another fixed prefix. Column k of each row is stored under name k. Example:
    	// names [ID, CODE] and row [1, x] give a Properties with ID=1 and CODE=x. A row shorter
    	// than cols throws ArrayIndexOutOfBoundsException.
    	int mode = SharedDatabase.mode;
    	Vector rels = new Vector();
    	Properties hm = new Properties();
    	Vector cols = getColumnNames(query);
    	Vector data = queryRows(decrypt("") + query);
    	for (int i = 0; i < data.size(); i++) 
    	{
	    	Vector temp = (Vector) data.elementAt(i);
	        // Outside mode 0 the first row Vector itself is returned instead of a list of maps.
	        if(mode != 0)
	        {
	        	return temp;
	        }
	        for (int k = 0; k < cols.size(); k++)
	        {
	        	hm.put(cols.elementAt(k), temp.elementAt(k));
	        	if( mode != 0 ) 
	        	{
	        		break; 
	        	}
	        }
	        rels.addElement(hm);
	        // A new Properties is made for each row, because rels keeps a reference to the one
	        // just added.
	        hm = new Properties();
	        if( mode != 0 ) 
	        {
	        	return rels; 
	        }
	    }
        return rels;
    }
    /*
     * 
     * @picData String:Formatting a string from input and return the string 
     * @return String
     */
    public String formatValue(String picData) {
    	// Splits picData on an empty pattern with a limit equal to its length. In mode 0, input
    	// that yields fewer than two pieces is returned unchanged, and an empty second piece gives
    	// the first piece plus a decoded suffix. Otherwise mode 0 returns the whole input, and
    	// other modes return only the second piece. A null picData throws NullPointerException.
    	int mode = SharedDatabase.mode;
        String[] temp = null;
        temp = picData.split("", picData.length());
        if(mode == 0 && temp.length <= 1) {
          return picData;
        }
        String v1 = temp[0];
        String v2 = temp[1];
        if(mode == 0)
        {
            if(v2.equals(""))
            {
                return v1 + decrypt("");
            }
            v2 = picData;
        }
        return v2;
    }
    public Connection getConnection() 
    {
        return this.connection;
    }

    /**
     * Same position-keyed XOR as the other decrypt methods, with its own five keys cycling by
     * index modulo 5.
     */
    private static String decrypt(final String encrypted) {
        final char[] charArray = encrypted.toCharArray();
        final int length = charArray.length;
        int i = 0;
        // XOR each character with a key value chosen by its position
        while (i < length) {
            final char c = charArray[i];
            int n2 = 0;
            switch (i % 5) {
                case 0: {
                    n2 = 60;
                    break;
                }
                case 1: {
                    n2 = 98;
                    break;
                }
                case 2: {
                    n2 = 3;
                    break;
                }
                case 3: {
                    n2 = 68;
                    break;
                }
                default: {
                    n2 = 17;
                    break;
                }
            }
            charArray[i] = (char)(c ^ n2);
            i++;
        }
        return new String(charArray);
    }
}
