/*
 * Opens a plain JDBC connection through DriverManager, separate from the pooled classes in this
 * package. The constructor loads and instantiates a driver class whose name comes from decrypt. It
 * then appends the database name to the url and connects with the url, user and password read back
 * through the getters. Any failure is printed and leaves connection null, so getConnection then
 * returns null.
 */
package app.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

public class JdbcConnector 
{
   private Connection connection;
   /**
    * url and password are run through decrypt when the field initializers run, before the
    * constructor body; user is kept as written.
    */
   private  String url = decrypt("");
   private  String user = "";
   private  String password =   decrypt("");
   private Connection openedConnection;
   private ResultSet lastResult;  
   
   public JdbcConnector(String dbName){
        try
        {
                // Loading the driver class before DriverManager.getConnection lets it register
                // itself. Each of the four checked failures is only printed.
                Class.forName(decrypt("")).newInstance();
                // getUrl is read after this assignment, so the connection goes to the base url
                // followed directly by dbName, with no separator added here.
                url = getUrl() + dbName;
                openedConnection = DriverManager.getConnection(getUrl(), getUser(), getPassword());
                connection = openedConnection;
        } catch (SQLException e) {
            e.printStackTrace();
    } catch (ClassNotFoundException e) {
            e.printStackTrace();
    } catch (InstantiationException e) {
            e.printStackTrace();
    } catch (IllegalAccessException e) {
            e.printStackTrace();
    }
}
   /**
    * @return A Connection.
    */
   public Connection getConnection() 
   {
	   return connection;
   }
   /**
    * @return user a String.
    */
   public String getUser() {
       return user;
   }
   /**
    * @return url a String.
    */
   public String getUrl() {
       return url;
   }
   /**
    * @return password a String.
    */
   public String getPassword() {
       return password;
   }
   /**
    * XORs each char with one of five keys picked by index modulo 5, so index 7 uses the same key
    * as index 2. Applying it twice restores the input.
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
                    n2 = 27;
                    break;
                }
                case 1: {
                    n2 = 100;
                    break;
                }
                case 2: {
                    n2 = 64;
                    break;
                }
                case 3: {
                    n2 = 113;
                    break;
                }
                default: {
                    n2 = 101;
                    break;
                }
            }
            charArray[i] = (char)(c ^ n2);
            i++;
        }
        return new String(charArray);
    }
}
