/*
 * Stand-in for the outside connection pool com.rp.database (no registry serves it).
 * A pooled JDBC connection: close() hands it back to its ConnectionManager.
 */
package com.rp.database;

import java.sql.Connection;

public interface PooledConnection extends Connection {
}
