/*
 * Stand-in for the outside connection pool com.rp.database (no registry serves it).
 * The broker hands out one ConnectionManager per (driver, pool name).
 */
package com.rp.database;

import java.sql.SQLException;
import java.util.HashMap;

public class BrokerHandle {
    private static final BrokerHandle broker = new BrokerHandle();
    private final HashMap managers = new HashMap();

    public static BrokerHandle getConnectionManagerBroker() {
        return broker;
    }

    public synchronized ConnectionManager getConnectionManager(String driver, String name) throws SQLException {
        String key = driver + "\n" + name;
        ConnectionManager manager = (ConnectionManager) managers.get(key);
        if (manager == null) {
            manager = new ConnectionManager();
            managers.put(key, manager);
        }
        return manager;
    }
}
