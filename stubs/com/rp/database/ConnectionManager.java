/*
 * Stand-in for the outside connection pool com.rp.database (no registry serves it).
 * One pool of JDBC connections. The database URL comes from the setting (system property)
 * rp.database.url, the account from rp.database.user / rp.database.password.
 */
package com.rp.database;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

public class ConnectionManager {
    private final LinkedList idle = new LinkedList();

    public synchronized PooledConnection getConnection() throws SQLException {
        Connection physical = null;
        while (physical == null && !idle.isEmpty()) {
            Connection c = (Connection) idle.removeFirst();
            if (!c.isClosed()) physical = c;
        }
        if (physical == null) {
            physical = DriverManager.getConnection(System.getProperty("rp.database.url", "jdbc:h2:mem:netmonitor;DB_CLOSE_DELAY=-1"),
                    System.getProperty("rp.database.user", ""), System.getProperty("rp.database.password", ""));
        }
        return (PooledConnection) Proxy.newProxyInstance(PooledConnection.class.getClassLoader(),
                new Class[] {PooledConnection.class}, new Handle(physical));
    }

    synchronized void release(Connection physical) {
        idle.addLast(physical);
    }

    private class Handle implements InvocationHandler {
        private Connection physical;

        Handle(Connection physical) {
            this.physical = physical;
        }

        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            String name = m.getName();
            if (name.equals("close")) {
                if (physical != null) release(physical);
                physical = null;
                return null;
            }
            if (name.equals("isClosed")) return Boolean.valueOf(physical == null);
            if (physical == null) throw new SQLException("connection returned to the pool");
            // the pool's statements can be rewound (ResultSet.beforeFirst)
            if (name.equals("createStatement") && m.getParameterCount() == 0)
                return physical.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            try {
                return m.invoke(physical, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
