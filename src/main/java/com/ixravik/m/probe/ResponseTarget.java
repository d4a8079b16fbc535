package com.ixravik.m.probe;

import com.ixravik.monitor.alarm.AlarmConfigLoader;
import com.ixravik.monitor.alarm.AlarmValueLoader;
import com.ixravik.host.exec.ComInvoker;
import com.ixravik.exec.Reachability;

import java.util.Hashtable;
import java.util.Observer;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * 
 * Class : ResponseTarget
 * 
 * Scheduled job that checks a remote target with a timed worker thread and
 * evaluates the configured alarm thresholds on the result.
 *  
 */

public class ResponseTarget extends AppSettings {
    String userId = null;

    String address = convert("");

    String password = convert("");

    String user = convert("");

    Vector lines;

    String host = null;

    String domain = null;

    String path = null;

    String proxy = null;

    private long responseTime = 0;

    private long measuredValue = 0;

    private String errorText = null;

    private String lastError = null;

    private int status = 0;

    private boolean running = false;

    private transient TimedCheckThread worker = null;

    private String comment = null;

    public ResponseTarget() {

        super();
        status = -1;
        running = false;

    }

    /**
     * This method sets the <code>Property</code> chosen by the user
     *  
     * @param properties 
     * 
     *  
     */

    public void setUserTestProperties(Properties properties) {

        this.userTestProperties = properties;
    }

    /**
     * This method retrieves the <code>Property</code> chosen by the user
     *  
     * @return Returns the chosen <code>Property</code>
     * 
     *  
     */

    public Properties getUserTestProperties() {
        Properties props = this.userTestProperties;
        if (props == null) {
            props = new Properties();
            props.put(convert(""), convert(""));
            this.userTestProperties = props;
        }
        return props;
    }

    /**
     * Copies the entries of the job data map into the properties of this test.
     * 
     *  
     * 
     */

    public void convertJobDataToProp() {
    	if (context == null) return; // run outside Quartz (command line, tests)
        Properties p = new Properties();
        String[] key = context.getJobDetail().getJobDataMap().getKeys();
        for (int t = 0; t < key.length; t++) {
            p.put(key[t], context.getJobDetail().getJobDataMap().get(key[t]));
        }
        setProperties(p);
    }

    /**
     *  
     * This method performs the check and provides results to the application.
     * 
     *  
     */

    public void execute(JobExecutionContext context)
            throws JobExecutionException {

        this.context = context;
        RunConfig resp = null;
        try {
            resp = test();
        } catch (Exception e) {
            e.printStackTrace();
            resp = new RunConfig();
            resp.setFlag(false);
            resp.setMode(-1);
        }
        Vector v;
        AlarmValueLoader avl = new AlarmValueLoader();
        v = avl.findAlarms(getTestName());
        AlarmConfigLoader acl = new AlarmConfigLoader();
        Vector av = acl.findAlarms(getTestName());
        getUserTestProperties();
        for (int i = 0; i < v.size(); i++) {
            AlarmRecord ar = (AlarmRecord) v.elementAt(i);
            checkForThreshold(ar, ar.getPurename(), resp, av);
        }

        if ((getSave())) {

            long time = System.currentTimeMillis();
            saveTestData(resp, time);
            saveUserProperties(resp, time);
        }
        Vector vec = (Vector) ObserverRegistry.getInstance().getObservers(getTestName());
        for (int i = 0; i < vec.size(); i++) {
            addObserver((Observer) vec.elementAt(i));
        }
        setChanged();
        SnmpConfig con = new SnmpConfig();
        con.setHost(this.getTestName());
        con.setPort(this.getTargetAddress());
        con.setProperties(this.getProperties());
        con.setContext(resp);
        notifyObservers(con);
    }

    /**
     * Checks that the target is reachable, runs the timed worker thread and
     * builds the result with the test status and the response time.
     *  
     * @return Returns a <code>RunConfig</code> class containing information on 
     * the test status and response time
     * 
     * 
     */

    public RunConfig test() {
        convertJobDataToProp();

        if (!Reachability.isReachable(getTargetAddress(), 3)) {
            RunConfig resp = new RunConfig();

            resp.setLabel(convert(""));
            resp.setFlag(false);
            resp.setMode(-1);
            resp.setRetries(5);
            return resp;
        } else {

            System.out.println(convert(""));
        }
        RunConfig resp = new RunConfig();
        runWithTimeout(getTargetAddress());
        resp.setMode((int) responseTime);

        if (status == 2) {
            if (responseTime > (getTimeout() * 1000)) {

                responseTime = getTimeout() * 1000;
            }
            errorText = convert("") + responseTime + convert("");
            resp.setFlag(true); // test success!
            Float value = new Float(measuredValue);

            if (resp.getFlag()) {
                resp.putProperty(convert(""), value.toString());
                if (lines != null) {
                    resp.putProperty(convert(""), String.valueOf(lines.size()) + "");
                    String line = lines.elementAt(0).toString();
                    int pos = line.indexOf(convert(""));
                    if (pos > -1) {
                        resp.putProperty(convert(""), line);
                    } else {
                        pos = 0;
                        for (int i = pos; i < lines.size(); i++) {
                            StringTokenizer stc = new StringTokenizer((String) lines
                                    .elementAt(i), "");
                            String User = stc.nextToken();
                            String Percent = stc.nextToken();
                            resp.putProperty(convert("") + User, Percent);
                        }
                    }

                } else {
                    resp.setFlag(false);
                    resp.setLabel(lastError);
                }
            }
        } else {
            resp.setFlag(false);
            resp.setLabel(lastError);
        }

        resp.setRetries(status);
        return resp;
    }

    private void runWithTimeout(String resource) {
        responseTime = -1;
        errorText = null;
        status = -1;
        worker = new TimedCheckThread(this);
        worker.setName(convert("") + resource + convert("") + System.currentTimeMillis());
        worker.start();

        boolean alive;
        while (true) {
            try {
                worker.join(getTimeout() * 1000);
            } catch (Exception e) {
                continue;
            }
            alive = worker.isAlive();

            if (alive) {
                recordFailure(convert("") + resource, 1, -1, true);
            }
            alive = worker.isAlive();
            if (alive) {
                try {
                    worker.interrupt();
                } catch (Exception e) {
                    // ignored
                }
            }
            // wait until the worker thread has finished
            while (true) {
                alive = worker.isAlive();
                if (alive) {
                    try {
                        Thread.sleep(1000L);
                    } catch (Exception e) {
                        // ignored
                    }
                } else {
                    worker = null;
                    return;
                }
            }

        }
    }

    /**
     * This method sets the value of the <code>comment</code>
     *  
     * @param s
     * 
     */

    public void setComment(String s) {
        if (s == null)
            return;
        this.comment = s;
    }

    /**
     * This method gets the value of the <code>comment</code>
     *  
     * @return Returns the value of comment
     * 
     */

    public String getComment() {
        return comment;
    }

    /**
     * This method retrieves the client properties.
     *  
     * @return Returns the required <code> Properties </code>
     * 
     */

    public Properties getProperties() {

        Properties p = super.getProperties();
        if (host != null) {
            p.put(convert(""), host);
        }
        if (domain != null) {
            p.put(convert(""), domain);
        }
        if (proxy != null) {
            p.put(convert(""), proxy);
        }
        if (address != null) {
            p.put(convert(""), address);
        }
        if (path != null) {
            p.put(convert(""), path);
        }
        if (password != null) {
            p.put(convert(""), password);
        }
        if (user != null) {
            p.put(convert(""), user);
        }
        if (comment != null) {
            p.put(convert(""), comment);
        }
        if (userId != null) {
            p.put(convert(""), userId);
        }
        return p;
    }

    /**
     * Takes the connection parameters out of the given properties and passes
     * the rest to the superclass.
     *  
     *  
     * 
     * @param p 
     * 
     */

    public void setProperties(Properties p) {

        String s = null;
        if ((s = (String) p.remove(convert(""))) != null) {
            host = s;
        }
        if ((s = (String) p.remove(convert(""))) != null) {
            domain = s;
        }
        if ((s = (String) p.remove(convert(""))) != null) {
            path = s.trim();
        }
        if ((s = (String) p.remove(convert(""))) != null) {
            proxy = s.trim();
        }
        if ((s = (String) p.remove(convert(""))) != null) {
            password = s.trim();

        }
        if ((s = (String) p.remove(convert(""))) != null) {
            user = s.trim();

        }
        if ((s = (String) p.remove(convert(""))) != null) {
            comment = s;
        }
        if ((s = (String) p.remove(convert(""))) != null) {
            address = s.trim();
        }

        if ((s = (String) p.remove(convert(""))) != null) {
            userId = s;
        }
        super.setProperties(p);

    }

    // Stores the failure when forced, or when the worker thread reports the first one.
    private void recordFailure(String message, int reason,
            int time,
            boolean force) {
        if (force
                || (errorText == null && Thread.currentThread() == worker)) {
            errorText = message;
            status = reason;
            responseTime = time;
        }
    }

    /**
     * Invokes the remote method for the given address and splits the
     * response into a <code> Vector</code> of lines.
     *  
     * @param address address of the server
     * 
     * @return Returns the response lines, or null when an error was reported
     * 
     */

    public Vector queryHost(String address) {
        Vector v = new Vector();
        try {

            Hashtable proxies = new Hashtable();
            ComInvoker ct = new ComInvoker();

            String uName = getHost(); // server's unique name

            String path = getPath();
            String domain = getDomain();
            String encoded = "";
            String connectingAddress = address;
            String name = java.net.InetAddress.getLocalHost()
                    .getHostAddress();
            String name1 = java.net.InetAddress.getLocalHost().getHostName();
            if (address.equalsIgnoreCase(name)
                    || address.equalsIgnoreCase(name1)
                    || address.equalsIgnoreCase(convert(""))) {
                connectingAddress = address;

            } else {
                if (domain != null) {
                    connectingAddress = getDomain()
                            + "" + uName;
                }

                uName = getHost();
                path = getPath();
                connectingAddress = address + "" + uName + "" + path;
            }

            String temp = connectingAddress + "" + "" + userId;
            String result = ct.invokeComMethod(temp, convert(""));
            System.out.println(convert("") + result);

            if (result.lastIndexOf(convert("")) != -1) {
                this.errorText = result;
                lastError = result
                        .substring(
                                result.lastIndexOf("") + 1,
                                result.length());
                return null;

            }
            StringTokenizer stc = new StringTokenizer(result, "");
            while (stc.hasMoreElements()) {
                String s = stc.nextElement().toString();
                while (s.endsWith("")) {
                    s = s.substring(0, s.length() - 1);
                }
                v.add(s.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.errorText = convert("");
            lastError = convert("");
            return null;
        }
        System.out.println(v);
        return v;
    }

    /**
     * This method obtains the lines
     *  
     * @return Returns the given <code> Vector </code>
     * 
     *  
     */

    public Vector getLines() {
        return lines;
    }

    /**
     * This method sets the <code>Vector</code>
     *  
     * @param v 
     * 
     *  
     */

    public void setLines(Vector v) {
        lines = v;
    }

    /**
     * This method obtains the <code>address</code> of the remote system
     *  
     * @return Returns the <code>address</code> of the remote system
     * 
     */

    public String getAddress() {
        return address;
    }

    /**
     * This method sets the <code>address</code> of the remote system
     *  
     *  
     * 
     * @param s 
     * 
     */

    public void setAddress(String s) {
        address = s;
    }

    /**
     * This method gets the <code>password</code> of the remote system
     *  
     * @return Returns the password of the remote system
     * 
     */

    public String getPassword() {
        return password;
    }

    /**
     * This method sets the <code>password</code> of the remote system
     *  
     *  
     * 
     * @param s 
     * 
     */

    public void setPassword(String s) {
        password = s;
    }

    /**
     * This method obtains the <code>user</code>
     *  
     * @return Returns the <code>user</code>
     * 
     */

    public String getUser() {
        return user;
    }

    /**
     * This method sets the <code>user</code> of the remote system
     *  
     *  
     * 
     * @param s 
     * 
     */

    public void setUser(String s) {
        user = s;
    }

    /**
     * This method sets the <code>host</code> of the remote system
     *  
     *  
     * 
     * @param s 
     * 
     */

    public void setHost(String s) {
        host = s;
    }

    /**
     * This method obtains the Host name for the
     * remote system and its corresponding site
     *  
     * @return Returns the host(resource) for the remote system
     * 
     */

    public String getHost() {
        return host;
    }

    /**
     * This method sets the path for the
     * remote system and its corresponding site
     *  
     *  
     * 
     * @param s 
     * 
     */

    public void setPath(String s) {
        path = s;
    }

    /**
     * This method gets the path for the
     * remote system and its corresponding site
     *  
     * @return Returns the path for the
     * remote system and its corresponding site
     * 
     */

    public String getPath() {
        return path;
    }

    /**
     * This method obtains the Domain name for the
     * remote system and its corresponding site
     *  
     * @return Returns the Domain name for the remote system
     * 
     */

    public String getDomain() {
        return domain;
    }

    /**
     * This method sets the Domain name for the
     * remote system and its corresponding site
     *  
     *  
     * 
     * @param s 
     * 
     */

    public void setDomain(String s) {
        domain = s;
    }

    /**
     * This method obtains the Proxy name for the
     * remote system and its corresponding site
     *  
     * @return Returns the Proxy name for the remote system
     * 
     */

    public String getProxy() {
        return proxy;
    }

    /**
     * This method sets the Proxy name for the
     * remote system and its corresponding site
     *  
     *  
     * 
     * @param s 
     * 
     */

    public void setProxy(String s) {
        proxy = s;
    }

    /**
     * This method obtains the user id for the
     * remote system.
     *  
     * @return Returns user id of the remote system.
     * 
     */

    public String getUserId() {
        return userId;
    }

    /**
     * This method sets the user id for the
     * remote system and its corresponding site
     *  
     *  
     * 
     * @param s 
     * 
     */

    public void setUserId(String s) {
        userId = s;
    }

    /*
     * Compares the response time against the rule of the alarm record; other
     * records are evaluated against the result properties.
     */
    public void checkForThreshold(AlarmRecord ar, String purename,
            RunConfig config,
            Vector av) {
        float localValue = 0;
        try {
            Float Value = new Float(config.getMode());
            localValue = Value.floatValue();
        } catch (Exception e) {
            e.printStackTrace();
            localValue = 0;
        }
        if (!purename.equalsIgnoreCase(convert(""))) {
            evaluateThreshold(ar, purename, config, av);
            return;
        }
        if (ar.getRule().equalsIgnoreCase("")) {
            if (localValue > ar.getValue()) {
                config.setFlag(false);
                TestResponse tr = getResponseFromVector(ar.getPurenameFull(), av);
                tr.setMessage(tr.getMessage());
                tr.setTestResponseTime(config.getMode());
                tr.createGUI();
            }
            return;
        }
        if (ar.getRule().equalsIgnoreCase("")) {
            if (localValue < ar.getValue()) {
                config.setFlag(false);
                TestResponse tr = getResponseFromVector(ar.getPurenameFull(), av);
                tr.setMessage(tr.getMessage());
                tr.setTestResponseTime(config.getMode());
                tr.createGUI();
            }
            return;
        }
        if (ar.getRule().equalsIgnoreCase("")) {
            if (ar.getValue() == (localValue)) {
                config.setFlag(false);
                TestResponse tr = getResponseFromVector(ar.getPurenameFull(), av);
                tr.setMessage(tr.getMessage());
                tr.setTestResponseTime(config.getMode());
                tr.createGUI();
            }
            return;
        }
        if (ar.getRule().equalsIgnoreCase(convert(""))) {
            if (ar.getValue() != localValue) {
                config.setFlag(false);
                TestResponse tr = getResponseFromVector(ar.getPurenameFull(), av);
                tr.setMessage(tr.getMessage());
                tr.setTestResponseTime(config.getMode());
                tr.createGUI();
            }
        }
    }

    /* 
     * Reads the value named by the alarm record from the result properties.
     * A value that is not a number (marked by -100) is compared as a string.
     * */

    private void evaluateThreshold(AlarmRecord ar, String purename,
            RunConfig rc,
            Vector av) {
        float numericValue = 0;
        String stringValue = "";
        String thresholdName = ar.getPurenameFull();
        if (getTestType().equals(convert(""))) {
            Properties properties = rc.getProperties();
            if (properties == null) {
                return;
            }
            String rows = properties.getProperty(convert(""));
            if (rows == null) {
                return;
            }
            String threshold = rc.getProperties().getProperty(ar.getThresholName());
            try {
                if (threshold != null) {
                    numericValue = (new Float(rc.getProperties().getProperty(ar.getPurename()))).floatValue();
                } else {
                    numericValue = (new Float(rc.getProperties().getProperty(ar.getPurename()))).floatValue();
                }
            } catch (NumberFormatException excpt) {
                numericValue = -100;
                stringValue = rc.getProperties().getProperty(ar.getPurename());
            }
            if (numericValue == -100) {
                if (stringValue == null) {
                    return;
                }
                if (stringValue.equalsIgnoreCase(ar.getStringvalue())) {
                    TestResponse tr = getResponseFromVector(ar.getPurenameFull(),
                            av);
                    if (checkForAlarm(tr)) {
                        rc.setFlag(false);
                        tr.setType(ar.getResponseType());
                        tr.setMessage(ar.getResponsemessage());
                        tr.setTestResponseTime(rc.getMode());
                        tr.setValue(ar.getValue());
                        tr.setTestThresName(thresholdName);
                        tr.createGUI();
                    }
                    return;
                }
            }
            if (numericValue != -100 && breaksRule(ar, numericValue)) {
                TestResponse tr = getResponseFromVector(ar.getPurenameFull(),
                        av);
                if (checkForAlarm(tr)) {
                    rc.setFlag(false);
                    tr.setType(ar.getResponseType());
                    tr.setMessage(ar.getResponsemessage());
                    tr.setTestResponseTime(rc.getMode());
                    tr.setValue(ar.getValue());
                    tr.setTestThresName(thresholdName);
                    tr.createGUI();
                }
            }
        }
    }

    // Applies the rule of the alarm record to the given value.
    private boolean breaksRule(AlarmRecord ar, float v) {
        if (ar.getRule().equalsIgnoreCase("")) return v > ar.getValue();
        if (ar.getRule().equalsIgnoreCase("")) return v < ar.getValue();
        if (ar.getRule().equalsIgnoreCase("")) return ar.getValue() == v;
        if (ar.getRule().equalsIgnoreCase(convert(""))) return ar.getValue() != v;
        return false;
    }

    // Decodes a string constant with a repeating five-value XOR key.
    private static String convert(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 17;
                    break;
                case 1:
                    key = 92;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 72;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

    // accessors of the worker thread (TimedCheckThread)
    static void setFailureState(ResponseTarget t, String message, int reason, int time, boolean force) {
        t.recordFailure(message, reason, time, force);
    }
    static long setElapsedTime(ResponseTarget t, long time) {
        t.responseTime = time;
        return time;
    }

    // settings the service's builder hands in (SnmpGetter.buildHttpTest), stored where the
    // COM call reads them (as in PingTarget)
    public void setUrl(String s) { setHost(s); }
    public void setContent(String s) { setPath(s); }
    public void setUserName(String s) { setUserId(s); }
}
