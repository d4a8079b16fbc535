/*
 * Base pool access for ConnectionHolder. It fetches a ConnectionManager from the broker when
 * constructed and hands out PooledConnections through getConnection, fetching a new manager if the
 * field is null. It also owns the public static mode that DatabaseBase, DatabaseSingleton,
 * QueryExecutor and ValueQuery test to choose between their mode-0 path and their other path.
 */
package app.db;

import com.rp.database.BrokerHandle;
import com.rp.database.ConnectionManager;
import com.rp.database.DatabaseManager;
import com.rp.database.PooledConnection;

import java.sql.SQLException;

public class SharedDatabase extends DatabaseManager {
	public static final String DRIVER_NAME = "";
        public static final String DATABASE_NAME = "";
	protected ConnectionManager connectionManager = null;
        /**
         * Starts at 0 by Java's default for static fields, and none of the classes here assigns
         * it.
         */
        public static int mode;
	
	public SharedDatabase() throws SQLException 
        {
            connect();
        }
        public PooledConnection getConnection() throws SQLException
 {
    ConnectionManager conMgr = 
        null;
      conMgr = connectionManager;
    // A null manager is refreshed only when mode is 0; with any other mode a null manager makes
    // conMgr.getConnection throw NullPointerException.
    if(mode==0) {
       if(conMgr == null) {
          connect();
       }
       conMgr = 
          connectionManager;
    }
    PooledConnection pcon = 
       conMgr.getConnection();
    return pcon;
 }
 protected void connect() throws SQLException
 {
    // Each call replaces the stored manager with whatever the broker returns for the two decoded
    // arguments.
    connectionManager = 
       BrokerHandle.getConnectionManagerBroker().
          getConnectionManager(decrypt(""),
                               
       decrypt(""));
 }
 
 /**
  * XORs each char with a key picked by its index modulo 5 and returns the result; running it twice
  * gives back the input.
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
                    n2 = 1;
                    break;
                }
                case 1: {
                    n2 = 30;
                    break;
                }
                case 2: {
                    n2 = 3;
                    break;
                }
                case 3: {
                    n2 = 98;
                    break;
                }
                default: {
                    n2 = 32;
                    break;
                }
            }
            charArray[i] = (char)(c ^ n2);
            i++;
        }
        return new String(charArray);
    }
}
