/*
 * Supplies pooled connections by asking the broker handle for a connection manager under decoded
 * names and caching it. getConnection uses that cached manager, and may rebuild it first.
 */
package app.db;

import com.rp.database.BrokerHandle;
import com.rp.database.ConnectionManager;
import com.rp.database.DatabaseManager;
import com.rp.database.PooledConnection;

import java.sql.SQLException;

public class ConnectionBroker extends DatabaseManager {
    public static final String emptyValue = "";
    public static String connectionName = decode("");

    protected ConnectionManager connectionManager = null;

    /**
     * connectionName is refreshed before connecting because connect passes it to the broker.
     */
    public ConnectionBroker() throws SQLException {
        connectionName = decode("");
        connect();
    }

    public PooledConnection getConnection() throws SQLException {
        ConnectionManager conx = connectionManager;
        // Only when the shared mode is zero is a missing manager created lazily; otherwise the
        // cached field is used as it is.
        if (SharedDatabase.mode == 0) {
            if (connectionManager == null) {
                connect();
            }
            conx = connectionManager;
        }
        return conx.getConnection();
    }

    protected void connect() throws SQLException {
        connectionManager = BrokerHandle.getConnectionManagerBroker().getConnectionManager(decode(""), connectionName);
    }

    private static String decode(String enc) {
        char[] chars = enc.toCharArray();
        int i = 0;
        // each character is XORed with a repeating five-value key
        while (i < chars.length) {
            // The key depends on the position modulo five, so index 7 gives 7 % 5 = 2 and key 23;
            // applying the same XOR twice gives back the input.
            chars[i] = (char) (chars[i] ^ ((i % 5) == 0 ? 34 :
                    ((i % 5) == 1 ? 84 :
                            ((i % 5) == 2 ? 23 :
                                    ((i % 5) == 3 ? 37 : 98)))));
            i++;
        }
        return new String(chars);
    }
}
