/*
 * Hands out pooled connections from a ConnectionManager that the broker returned by BrokerHandle
 * supplies. The constructor calls connect once to fetch the manager, and getConnection delegates
 * to that manager's getConnection. When the shared SharedDatabase.mode is 0, getConnection first
 * fetches a new manager if the field is null. Both manager arguments go through the private
 * decrypt routine before they reach the broker.
 */
package app.db;

import com.rp.database.BrokerHandle;
import com.rp.database.ConnectionManager;
import com.rp.database.DatabaseManager;
import com.rp.database.PooledConnection;

import java.sql.SQLException;

public class DatabaseBase extends DatabaseManager {

    public static final String DRIVER_NAME = "";
    public static final String DATABASE_NAME = "";

    protected ConnectionManager connectionManager = null;
    
    public DatabaseBase() throws SQLException {
        connect();
    }

    public PooledConnection getConnection() throws SQLException {
        ConnectionManager conMgr = null;
        conMgr = connectionManager;
        // Only with mode 0 is a null manager replaced; with any other mode the field is used as it
        // is, and a null one makes the next line throw NullPointerException.
        if(SharedDatabase.mode==0) 
        {
           if(conMgr == null) {
              connect();
           }
           conMgr = connectionManager;
        }
        PooledConnection pcon = conMgr.getConnection();
        return pcon;
    }
    
    /**
     * Overwrites connectionManager each time it runs, so a later call replaces the manager that
     * earlier connections came from.
     */
    protected void connect() throws SQLException {
        connectionManager =
            BrokerHandle.getConnectionManagerBroker().
                getConnectionManager(decrypt(""),
                                     decrypt(""));
    }
    
    /**
     * Returns a copy of the same length with each char XORed against one of five keys, which is
     * chosen by its index modulo 5. Indexes 0, 5 and 10 therefore share a key. XOR undoes itself,
     * so applying the routine twice gives back the input.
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
                    n2 = 47;
                    break;
                }
                case 1: {
                    n2 = 49;
                    break;
                }
                case 2: {
                    n2 = 100;
                    break;
                }
                case 3: {
                    n2 = 122;
                    break;
                }
                default: {
                    n2 = 105;
                    break;
                }
            }
            charArray[i] = (char)(c ^ n2);
            i++;
        }
        return new String(charArray);
    }
}
