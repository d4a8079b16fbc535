/*
 * Holds one DbSession for the program in a static field, created by getInstance while
 * SharedDatabase.mode is zero; QueryExecutor2 reads its connection.
 */
package app.db;

import java.sql.SQLException;

public class SharedDatabase2 {
    public static DbSession session;
    static SharedDatabase2 instance = null;

    private SharedDatabase2() {
        try {
            session = new DbSession();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        instance = this;
    }

    public static SharedDatabase2 getInstance() {
        SharedDatabase2 shared = instance;
        // With a non-zero mode the current instance is returned as it is, which may be null.
        if (SharedDatabase.mode == 0) {
            if (instance == null) {
                new SharedDatabase2();
            }
            shared = instance;
        }
        return shared;
    }
}
