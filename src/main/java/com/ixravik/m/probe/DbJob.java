package com.ixravik.m.probe;

import com.ixravik.crawler.args.ArgParser;
import com.ixravik.exec.Reachability;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * This class has the functionality of testing code for
 * oracle, mysql and mssql databases.
 */

public class DbJob extends Settings {

    /* the number of milliseconds required to connect to the database */
    private long   waitMillis_ = 0l;
    /* the error message from the last test */
    private String lastError_  = null;
    /* this indicates the nature of the error. */
    private int    errorLevel_ = -1;


    private String databaseName= null;
    private String driverName  = null;
    private String userName    = "";
    private String passWord    = "";
    private String command     = null;
    private String url         = null;
    private int    sqlPort     = 3306;


    /**
     * Parameterless constructor.
     *
     */
    public DbJob(){
    }


    /**
     * Constructor
     *
     * @param String url The url for the JDBC connection.
     * @param String driverName The name of the jdbc driver.
     */
    public DbJob(String url, String driverName){
        if (driverName != null){
            this.driverName = driverName;
        }
        if (url != null){
            this.url = url;
        }
        userName = null;
        passWord = "";
    }


    /**
     * Construtor for testing
     *
     * @param String url The url for the JDBC connection.
     * @param String user The name of the user.
     * @param String pass The password for the user.
     * @param String driverName The name of the jdbc driver.
     */
    public DbJob(String url, String user, String pass, String driverName){
        if (driverName != null){
            this.driverName = driverName;
        }
        if (url != null){
            this.url = url;
        }
        userName = user;
        passWord = pass;
    }


    /**
     * Use this setter to pass a Properties Object containing more properties
     * and values than declared in this class.
     *
     * @param Properties p A Properties instance containing protpery-value pairets for
     * string, long and int values obuained.
     */
    public void setUserTestProperties(Properties p){
        userTestProperties = p;
    }


    /**
     * Use this getter to read back a Properties Object containing more properties
     * and values than declared in this class.
     *
     * @return Returns a Properties Object containing property-value pairs as
     * text. An empty one is created if none is set yet.
     */
    public Properties getUserTestProperties(){
        if (userTestProperties == null){
            userTestProperties = new Properties();
        }
        return userTestProperties;
    }


    /**
     * Use this method to query the jdbc driver to see if it is running.
     *
     * @return Returns a RunConfig object holding the test result.
     */
    public RunConfig test(){
        convertJobDataToProp();

        /* check if the host is pingable */
        if (!Reachability.isReachable(getTargetAddress(), 3)){
            RunConfig ret = new RunConfig();
            ret.setMessage(decode(""));
            ret.setRunning(false);
            ret.setResponseTime(-1);
            ret.setErrorLevel(5);
            return ret;
        }

        waitMillis_ = -1L;
        lastError_  = null;

        errorLevel_ = -1;

        DbQueryThread th = new DbQueryThread(this);

        th.setName(decode("") + getTargetAddress()
            + decode("") + System.currentTimeMillis());
        th.start();
        while (true) {
            try {
                th.join(getTimeout()*1000);
                break;
            } catch (Exception e){}
        }
        boolean threadTimeout = th.isAlive();

        if (threadTimeout){
            setError(decode("")+getTargetAddress(),
                          1, true);
            try {
                th.interrupt();
                th.closeConnection();
            } catch (Exception t){}
        }

        threadTimeout = th.isAlive();
        while (true)
        {
            if (!(threadTimeout)){
                break;
            }

            try
            {
                Thread.sleep(1000L);
            }
            catch(Exception t){}
            threadTimeout = th.isAlive();
        }

        RunConfig runConfig = new RunConfig();

        if (waitMillis_ < 0){
            runConfig.setRunning(false);
        } else {
            runConfig.setRunning(true);
        }

        if (waitMillis_ > getTimeout()*1000){
            waitMillis_ = getTimeout()*1000;
        }

        runConfig.setResponseTime((int)waitMillis_);
        runConfig.setMessage(lastError_);
        runConfig.setErrorLevel(errorLevel_);

        return runConfig;
    }


    /**
     * Creates and returns a JDBC connection.
     *
     * @return Returns a Connection object or null.
     */
    public Connection connect()
        throws SQLException
    {
        Object ret = null;

        if (userName == null || userName.equals("")){
            if (passWord == null || passWord.equals("")){
                ret = connectWithDriver(url, driverName);
            } else {
                ret = openConnection(url, userName.trim(),
                    passWord.trim(), driverName);
            }
        } else if (passWord == null || passWord.equals("")){
            ret = openConnection(url, userName.trim(),
                "", driverName);
        } else {
            ret = openConnection(url, userName.trim(),
                passWord.trim(), driverName);
        }

        return (Connection)ret;
    }


    /* acquires the JDBC Connection with user and password. */
    private Connection openConnection(String url, String user, String pass,
        String driver)
    {
        Driver d = null;
        try {
            // Load JDBC driver
            System.out.println(decode("")+driver);
            d = (Driver)Class.forName(driver).newInstance();
        }
        catch(Exception e)  {
            if (e.toString().indexOf(decode("")) != -1){
                setError(decode(""),
                        4, false);
            } else {
                setError(e.toString(), 1, false);
            }
            return null;
        }

        try {
            Properties p = new Properties();

            p.put(decode(""), user);
            p.put(decode(""), pass);

            Connection con = null;
            if (url == null){
                System.err.println(decode("")+getTargetAddress());
            } else if (d == null){
                System.err.println(decode("")+getTargetAddress());
            } else {
                con = d.connect(url, p);
                if (con != null){
                    con.setAutoCommit(true);
                }
            }
            return con;
        }
        catch (Exception e){
            if (
                (e.toString().indexOf(decode("")) != -1) ||
                (e.toString().indexOf(decode("")) != -1) ||
                (e.toString().indexOf(decode("")) != -1) ||
                (e.toString().indexOf(decode("")) != -1) ||
                (e.toString().indexOf(decode("")) != -1) ||
                (e.toString().indexOf(decode("")) != -1)
            )
            {
                setError(decode(""), 4, false);
                return null;
            }
            setError(e.toString(), 4, false);
            return null;
        }
    }


    /* acquires the JDBC Connection with driver and url only */
    private Connection connectWithDriver(String url, String driver)
    {
        Driver d = null;
        try {
            // Load JDBC driver
            d = (Driver)Class.forName(driver).newInstance();
        }
        catch(Exception e)  {

            if (e.toString().indexOf(decode("")) != -1){

                setError(decode(""),
                        4, false);

                return null;
            }
            return null;
        }

        try {
            Properties p = new Properties();

            Connection con = d.connect(url, p);
            if (con != null){
                    con.setAutoCommit(true);
            }
            return con;
        }
        catch (Exception e)
        {
            if (e.getMessage().indexOf(decode("")) != -1){
                setError(decode(""),
                                    4, false);

            } else if (e.getMessage().indexOf(decode("")) != -1){

                setError(decode(""), 4, false);

            } else {
                setError(e.getMessage(), 4, false);
            }
        }
        return null;
    }


    /* closes the connection if it is still open. */
    private void closeConnection(Connection con)
    {
        try
        {
            if (con != null && !con.isClosed())
            {
                con.close();
            }
        }
        catch (SQLException se)
        {
            setError(se.toString(), 4, false);
        }
    }


    /**
     * Use this method to run SQL commands via the JDBC driver.
     *
     * @param con A JDBC connection. Null values are harmless.
     * @param sql The SQL query to execute.
     * @return The result set of the query or null.
     */
    public ResultSet query(Connection con, String sql)
        throws SQLException
    {
        try
        {
            if (con == null)
            {
                return null;
            }

            if (con.isClosed())
            {
                return null;
            }
        } catch (SQLException e){
            setError(e.toString(), 1, false);
            return null;
        }

        try
        {
            Statement st = con.createStatement();

            System.out.println(decode("")+sql);

            ResultSet ret = st.executeQuery(sql);
            return ret;
        }
        catch (SQLException ce)
        {
            setError(ce.toString() +decode("") +decode("") +sql, 4, false);
        }

        return null;
    }


    public static void main(String[] args) throws Exception {
        ArgParser ap = new ArgParser();
        ap.setIdText(decode(""));
        Properties p = ap.parse(args);
        if (p == null)
        {
        return;
        }
        DbJob job = new DbJob();
        String myText = null;

        if ((myText = p.getProperty(decode(""))) != null)
          job.setTargetAddress(myText);
        else {
             job.setTargetAddress(decode(""));
           }

        String db = "";
        if ((myText = p.getProperty(decode(""))) != null) {
           db = myText;
        }

        String driverText = p.getProperty(decode(""));
        myText = driverText;
        if (myText == null)
        {
            // without a driver property another property's length decides
            myText = p.getProperty(decode(""));
        }

        if (driverText != null || (myText != null && myText.length() != 0))
        {
          System.out.println(decode("")+driverText);
          job.setDriverName(driverText);

        }
        else if (db.equalsIgnoreCase(decode("")))
          {
            job.setDriverName(decode(""));
        }
        else if (db.equalsIgnoreCase(decode("")))
        {
            job.setDriverName(decode(""));
        }
        else
        {
            System.out.println(decode(""));
            job.setDriverName(decode(""));
        }

        if ((myText = p.getProperty(decode(""))) != null)
        {
          job.setCommand(myText);

        }
        else if (db.equalsIgnoreCase(decode("")))
            job.setCommand(decode(""));
        else if (db.equalsIgnoreCase(decode("")))
            job.setCommand(decode(""));
        else
            job.setCommand(decode(""));

        if ((myText = p.getProperty(decode(""))) != null){
            job.setDatabaseName(myText);
        } else{
            job.setDatabaseName(decode(""));
        }

        String queryString = null;
        if ((myText = p.getProperty(decode(""))) != null){
            queryString = myText;
        }

        if ((myText = p.getProperty(decode(""))) != null)
        {
            try {
                job.setTimeout(Integer.parseInt(myText));
            } catch (Exception e){
                e.printStackTrace();
                return;
            }
        } else {
            job.setTimeout(5);
        }

        if ((myText = p.getProperty(decode(""))) != null)
        {
            try {
                job.setSqlPort(Integer.parseInt(myText));
            } catch (Exception e){
                e.printStackTrace();
                return;
            }
        } else if (db.equalsIgnoreCase(decode(""))) {
            job.setSqlPort(1521);
        } else if (db.equalsIgnoreCase(decode(""))) {
            job.setSqlPort(1433);
        } else
        {
            job.setSqlPort(3306);
        }

        if ((myText = p.getProperty(decode(""))) != null)
        {
            job.setUserName(myText);
        }

        if ((myText = p.getProperty(decode(""))) != null)
        {
            job.setPassWord(myText);
        }

        int tryout = 1;
        if ((myText = p.getProperty(decode(""))) != null)
        {
            try{
                tryout = Integer.parseInt(myText);
            } catch (Exception e){
                e.printStackTrace();
                return;
            }
        }

        if ((myText = p.getProperty(decode(""))) != null)
        {
            job.setUrl(myText);
        }
        else  if (db.equalsIgnoreCase(decode("")))
        {
            job.setUrl(decode("")+
            job.getTargetAddress()+""+
            job.getSqlPort()+""+
            job.getDatabaseName());
        }
            else  if (db.equalsIgnoreCase(decode("")))
            {
                job.setUrl(decode("")+
                job.getTargetAddress()+""+
                job.getSqlPort()+""+
                job.getDatabaseName());
        } else {
            job.setUrl(decode("")+
            job.getTargetAddress()+""+
            job.getSqlPort()+""+
            job.getDatabaseName());
        }

        Properties jdbcProperties = job.getProperties();
        System.out.println(decode("")+jdbcProperties);

        RunConfig run = null;
        for (int i = 0; i < tryout; i++)
        {
          try {
            run = job.test();

        }catch (Exception e){
          System.out.println(decode("")+e);
        }
          System.out.println(decode("")+run.isRunning());
          System.out.println(decode("")+run.getErrorLevel());
          System.out.println(decode("")+run.getResponseTime());
          System.out.println(decode("")+run.getMessage());
        }

        if (queryString != null)
        {
          try{
            Thread.sleep(300L);
          }catch (Exception e){}
          Properties q = new Properties();
          q.put(decode(""), queryString);
          job.setProperties(q);

          run = job.test();
          System.out.println(decode("")+run.isRunning());
          System.out.println(decode("")+run.getErrorLevel());
          System.out.println(decode("")+run.getResponseTime());
          System.out.println(decode("")+run.getMessage());

        }

    }  // end main


    /**
     * Use the getter to retrieve a database name. The function returns null in
     * case no database name was set.
     *
     * @return A string containing a logical database name to be queried
     * after the connection was succeesful.
     */
    public String getDatabaseName(){
        return databaseName;
    }


    /**
     * Use the setter to set a database name. The function uses a default
     * database name in case you pass in a null value or a zero length string.
     *
     * @param String. The database name to be used with JDBC.
     */
    public void setDatabaseName(String database){
        if (database == null){
            databaseName = decode("");
        } else if (database.length() > 0){
            databaseName = database;
        } else {
            databaseName = decode("");
        }
    }


    /**
     * Use this getter if you want to read or know the driver used for the next test.
     *
     * @return Returns a String. This setting is never null.
     */
    public String getDriverName(){
        String ret = decode("");
        if (driverName != null && driverName.length() > 0){
            ret = driverName;
        }
        return ret;
    }


    /**
     * Set the driver name.
     *
     * @param driver The driver name.
     */
    public void setDriverName(String driver){
    System.out.println(decode("") +driver);
        if (driver == null){
            driverName = decode("");
        } else if (driver.trim().length() <= 0){
            driverName = decode("");
        } else if (driver.equalsIgnoreCase(decode("")))
        {
            driverName = decode("");
        } else if (driver.equalsIgnoreCase(decode("")))
        {
            driverName = decode("");
        } else {
            driverName = driver;
        }
    }


    /**
     * Use the getter to read back a existing user name to connect to the
     * database.
     *
     * @return Returns a String. Null is possible.
     */
    public String getUserName(){
        return userName;
    }


    /**
     * Use the setter to set a username for the JDBC connection.
     *
     * @param user A String containing the name of the user. The method does
     * no filtering.
     */
    public void setUserName(String user){
        userName = user;
    }


    /**
     * Use the getter to read back the existing password
     *
     * @return Returns a String. Null is possible.
     */
    public String getPassWord(){
        return passWord;
    }


    /**
     * Use the setter to set a password for the JDBC connection.
     *
     * @param pass A String containing a password. The method does
     * no filtering whatsoever.
     */
    public void setPassWord(String pass){
        passWord = pass;
    }


    /**
     * Use this method to read back the command used for the next SQL query or
     * command.
     *
     * @return Returns the test command for the JDBC connection.
     */
    public String getCommand(){
        String ret = null;
        if (command != null && command.length() > 0){
            ret = command;
        } else {
            ret = decode("");
        }
        return ret;
    }


    /**
     * Use this method to set the command used for the next SQL query or
     * command.
     *
     * @param c The command to ue with the next connection to the database.
     */
    public void setCommand(String c){
        if (c == null){ // default
            command = decode("");
        } else if (c.length() <= 0){
            command = decode("");
        } else if (c.equalsIgnoreCase(decode(""))){
            command = decode("");
        } else if (c.equalsIgnoreCase(decode(""))){
            command = decode("");
        } else {
            command = c;
        }
    }


    /**
     * Use this getter to read back a already defined jdbc url string.
     *
     * @return A String containing the JDBC url for the next connection.
     */
    public String getUrl(){
        String ret = null;
        if (url != null && url.length() > 0){
            ret = url;
        } else {
            ret = decode("") +
                getTargetAddress() +
                "" +
                getSqlPort() +
                "" +
                getDatabaseName();
        }
        return ret;
    }


    /**
     * Use this setter to define a jdbc url string for the next test.
     *
     * @param sqlURL The URL for the next JDBC connection.
     */
    public void setUrl(String sqlURL){
        if (sqlURL == null){
            url = decode("") +
                getTargetAddress() +
                "" +
                getSqlPort() +
                "" +
                getDatabaseName();
        } else if (sqlURL.length() <= 0){
            url = decode("") +
                getTargetAddress() +
                "" +
                getSqlPort() +
                "" +
                getDatabaseName();
        } else if (sqlURL.equalsIgnoreCase(decode(""))){
            url = decode("") +
                getTargetAddress() +
                "" +
                getSqlPort() +
                "" +
                getDatabaseName();
        } else if (sqlURL.equalsIgnoreCase(decode(""))){
            url = decode("") +
                getTargetAddress() +
                "" +
                getSqlPort() +
                "" +
                getDatabaseName();
        } else {
            url = sqlURL;
        }
    }

    /**
     * Use this setter to set the port for the next connection attempt.
     *
     * @param port An integer of the sql database port.
     */
    public void setSqlPort(int port){
        sqlPort = port;
    }


    /**
     * Use this getter to read back the port for the next
     * JDBC connection.
     *
     * @return A integer of the sql port for the next connection.
     */
    public int getSqlPort(){
        return sqlPort;
    }


    /**
     * Use this method to read back a Properties Object representing the values
     * in this instance.
     *
     * @return The Properties Object containing the property-value pairs of the
     * jdbc data.
     */
    public Properties getProperties(){
        Properties p = super.getProperties();

        if (userName != null){
            p.put(decode(""),
                userName);
        }
        if (passWord != null){
            p.put(decode(""),
                passWord);
        }
        if (databaseName != null){
            p.put(decode(""),
                databaseName);
        }
        if (driverName != null){
            p.put(decode(""),
                driverName);
        }
        if (command != null){
            p.put(decode(""),
                command);
        }
        if (url != null){
            p.put(decode(""),
                url);
        }
        p.put(decode(""),
            String.valueOf(sqlPort));

        return p;
    }


    /**
     * Use this setter to overwrite the entire content of this instance with
     * values taken from the Properties table passed.
     *
     * @param p A Properties Object containing property-value-pairs to update
     * this instance's data.
     */
    public void setProperties(Properties p){
        String oldTarget = (String)p.get(decode(""));
        String addressPart = null;
        if (oldTarget != null){
            addressPart = getTargetAddress();
        }

        super.setProperties(p);

        String myText = null;
        if ((myText = (String)p.remove(decode("")))
                != null)
        {
            userName = myText.trim();
        }
        if ((myText = (String)p.remove(decode("")))
                != null)
        {
            passWord = myText.trim();
        }

        if ((myText = (String)p.remove(decode("")))!=null){
            command = myText.trim();
        }

        if ((myText = (String)p.remove(decode("")))!= null){

            databaseName = myText.trim();
        }

        if ((myText = (String)p.remove(decode("")))
            != null)
        {
            driverName = myText.trim();
         }

        if ((myText = (String)p.remove(decode(""))) != null)
        {
            sqlPort = Integer.parseInt(myText.trim());
        }

        if ((myText = (String)p.remove(decode(""))) != null){
            setUrl(myText.trim());
        }

        // without a target address in the table the url stays as it is
        if (oldTarget == null){
            return;
        }

        // replace the previous target address inside the url
        try {
            String oldUrl = getUrl();
            if (oldUrl == null){
                return;
            }
            if (addressPart == null){
                return;
            }
            int insertAt = oldUrl.indexOf(addressPart);
            String s = oldUrl.substring(0, insertAt);
            insertAt += addressPart.length();
            String insertString = s += oldTarget;

            oldUrl = insertString + oldUrl.substring(insertAt);
            System.out.println(decode("")+addressPart+decode("")+oldUrl);

            setUrl(oldUrl.trim());
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    // helper
    private void setError(String errorMes, int errorLvl, boolean force){
        if (force == false){
            if (lastError_ != null){
                return;
            }
        }

        lastError_  = errorMes;
        errorLevel_ = errorLvl;
        System.out.println(decode("")+errorMes);
   }


    // reverses the XOR scrambling of a string literal
    private static String decode(String s){
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 57;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 13;
                    break;
                default:
                    key = 111;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }

    // accessors of the worker thread (DbQueryThread)
    static String setUrlField(DbJob job, String v) { job.url = v; return v; }
    static String setDriverField(DbJob job, String v) { job.driverName = v; return v; }
    static String setUserField(DbJob job, String v) { job.userName = v; return v; }
    static String setPassField(DbJob job, String v) { job.passWord = v; return v; }
    static long setWaitMillis(DbJob job, long v) { job.waitMillis_ = v; return v; }
    static long getWaitMillis(DbJob job) { return job.waitMillis_; }
    static String setLastError(DbJob job, String v) { job.lastError_ = v; return v; }
    static void closeConnectionOf(DbJob job, Connection con) { job.closeConnection(con); }
    static void setErrorOf(DbJob job, String mes, int lvl, boolean force) { job.setError(mes, lvl, force); }
}
