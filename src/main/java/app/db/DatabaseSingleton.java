/*
 * Lazily creates one ConnectionHolder and keeps it in the public static dbConnection field.
 * getInstance builds the instance on first use, but only when SharedDatabase.mode is 0. With any
 * other mode it returns whatever instance already holds, which may be null.
 */
package app.db;

import java.sql.SQLException;

public class DatabaseSingleton
{
        public static ConnectionHolder dbConnection;
        static DatabaseSingleton instance = null;
      
        private DatabaseSingleton()
        {
                try
                {
                        dbConnection = new ConnectionHolder();
                } catch (SQLException e)
                {
                        e.printStackTrace();
                }
                // Set after the try block, so instance exists even when the holder threw and
                // dbConnection stayed null.
                instance = this;
        }
      
        public static DatabaseSingleton getInstance()
        {
                if(SharedDatabase.mode==0) {
                   if(instance == null)
                   {
                           new DatabaseSingleton();
                   }
                }
                return instance;
        }
}
