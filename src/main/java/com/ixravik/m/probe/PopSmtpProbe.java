/*
 * Runs a mail round-trip check against a host's SMTP and POP ports and reports the outcome as a
 * Guard. test() checks reachability and then calls performMailTest(), which starts an
 * SmtpProbeThread with this instance and waits up to the configured timeout before interrupting
 * it. Results come back through the shared fields lastStatus, errorMessage, severity and the
 * round-trip bounds, which the package-level static accessors at the end also expose to code in
 * the same package. setStatus keeps the first error message unless told to overwrite it. main()
 * fills the settings from command-line properties with defaults and runs test() a chosen number of
 * times.
 */
package com.ixravik.m.probe;

import com.ixravik.exec.Reachability;
import com.ixravik.crawler.args.ArgParser;

import java.util.Properties;
import java.util.StringTokenizer;

public class PopSmtpProbe extends AppSettings {

    /**
     * Result of the latest mail test: -1 after the reset in performMailTest and changed only
     * through setStatus or assignLastStatus.
     */
    private long lastStatus = 0;
    private String errorMessage = null;
    private int severity = 0;
    private boolean enabled = false;

    // PopSmtpProbe specific members
    private int smtpPort = 0;
    private int popPort = 0;
    private String password = null;
    private String username = null;
    /**
     * Round-trip bounds are written through assignMinRoundTrip and assignMaxRoundTrip and
     * published as Guard properties only when a test succeeds.
     */
    private long minRoundTrip = 0;
    private long maxRoundTrip = 0;
    private boolean verbose = false;

    // Message body
    private String message = null;
    // message split into its tokens
    private String[] messageLines = null;

    public PopSmtpProbe() {
        severity = -1;
        enabled = false;
        smtpPort = 25;
        popPort = 110;
        verbose = false;
        message = decrypt("");
    }
    
    /**
     * @param p java.util.Properties
     */
    public void setUserTestProperties(Properties p) {
        userTestProperties = p;
    }

    /**
     * Creates the user test properties with their default entries when none are set.
     *
     * @return java.util.Properties
     */
    public Properties getUserTestProperties() {

        // Defaults are added only when the properties are first created, so a map supplied through
        // setUserTestProperties keeps its own contents.
        if ( userTestProperties == null) {
            userTestProperties = new Properties();
            userTestProperties.put(decrypt(""), decrypt(""));
            userTestProperties.put(decrypt(""), decrypt(""));
        } // if

        return userTestProperties;
    }

    /**
     * Time to do the actual test !
     *
     * @return Guard
     */
    public Guard test( ) {

        convertJobDataToProp();

        if (!Reachability.isReachable(getTargetAddress(), 3) ) {
            Guard status = new Guard();
            status.setMessage(decrypt(""));
            status.setSuccess( false );
            status.setValue( -1 );
            status.setSeverity( 5 );
            return status;
        }

        // ok 1st pass check passed
        Guard status = new Guard();

        // This local shadows the field of the same name and holds performMailTest's return value,
        // which is the field's value at the time it returns.
        int lastStatus = performMailTest( getTargetAddress() );

        //report this back
        status.setValue( lastStatus );

        // Zero counts as success here, unlike the NTP probe, which needs a value above 0.
        if ( lastStatus >= 0 ) {
            errorMessage = decrypt("") + lastStatus + decrypt("");
            status.setSuccess( true );
            // Example: minRoundTrip 250 and maxRoundTrip 900 are stored as the strings "250.0" and
            // "900.0".
            Float minDelay = new Float( minRoundTrip );
            Float maxDelay = new Float( maxRoundTrip );
            status.setMessage( errorMessage );
            status.putProperty( decrypt(""), minDelay.toString() );
            status.putProperty( decrypt(""), maxDelay.toString() );
        }
        else {
            // On failure the message comes from whatever setStatus last accepted, and it is null
            // if nothing reported an error.
            status.setProperties( (Properties) null );
            status.setMessage( errorMessage );
            status.setSuccess( false );
        }
        status.setSeverity( severity );
        return status;
    }

    /**
     * Runs the mail test in its own thread and waits for it up to the timeout.
     */
    public int performMailTest( String hostName ) {

        // reset our message handler
        lastStatus = -1;
        // The fields are reset before the worker starts, so a result from an earlier run cannot
        // leak into this one.
        errorMessage = null;
        severity = -1;

        // detach it in a new thread ,
        SmtpProbeThread comm = new SmtpProbeThread(this);
        comm.setName( decrypt("") + hostName + decrypt("") + System.currentTimeMillis() );
        comm.start();

        // wait again when the join is interrupted
        while ( true ) {
            // The wait is timeout × 1000 ms, for example 5000 ms for a timeout of 5; an
            // interrupted join starts the full wait again, and a timeout of 0 makes join wait with
            // no limit.
            try { comm.join( this.getTimeout() * 1000 ); break; } catch ( Exception exp1 ) {}
        }

        if  ( comm.isAlive() ) {
            // ignoreError true overwrites any message the worker already set, so a timed-out run
            // always reports severity 1 and status -1.
            setStatus(decrypt("") + hostName, 1, -1, true );
        }

        if  ( comm.isAlive() ) {
            try
            { // try to stop it!
                comm.interrupt();
            } catch ( Exception exp2 ) {}
            // Polls once a second after the interrupt, so the method does not return while the
            // worker can still write the shared fields.
            while ( comm.isAlive() ) {
                try
                { // and wait until it has finished
                    Thread.sleep( 1 * 1000 );
                } catch ( Exception exp4 ) {}
            }
        }

        return (int) lastStatus;
    }

    /**
     * setSmtpPort
     *
     * @param port int
     */
    public void setSmtpPort( int port ) {
        smtpPort = port;
    }

    /**
     * getSmtpPort
     *
     * @return int
     */
    public int getSmtpPort() {
        return smtpPort;
    }

    /**
     * setPopPort
     *
     * @param pport int
     */
    public void setPopPort( int pport ) {
        popPort = pport;
    }

    /**
     * getPopPort
     *
     * @return int
     */
    public int getPopPort() {
        return popPort;
    }

    /**
     * setPassWord
     *
     * @param pwd String
     */
    public void setPassWord( String pwd ) {
        password = pwd;
    }

    /**
     * getPassWord
     *
     * @return String
     */
    public String getPassWord( ) {
        return password;
    }

    /**
     * setMessage
     *
     * @param in String
     */
    public void setMessage( String in ) {
        // A null argument is ignored, and the previous message and its cached tokens stay in
        // place.
        if ( in == null ) return;

        message = in;
        StringTokenizer strk = new StringTokenizer( message , "" );
        messageLines = new String[ strk.countTokens() ];

        for ( int i=0 ; i < messageLines.length ; i++ ) {
            messageLines[i] = (String) strk.nextElement() ;
        } // for
    }

    /**
     * getMessage
     *
     * @return String[]
     */
    public String[] getMessage() {
        // Tokenizes on first use, which covers the default message set in the constructor when
        // setMessage was never called.
        if (messageLines == null ) {
            StringTokenizer strk = new StringTokenizer( message , "" );
            messageLines = new String[ strk.countTokens() ];

            for ( int i=0 ; i < messageLines.length ; i++ ) {
                messageLines[i] = (String) strk.nextElement() ;
            } // for
        } // if
        return messageLines;
    }

    /**
     * setUsername
     *
     * @param un String
     */
    public void setUsername( String un ) {
        this.username = un;
    }

    /**
     * getUsername
     *
     * @return String
     */
    public String getUsername() {
        return username;
    }

    /**
     * getProperties
     *
     * @return Properties
     */
    public Properties getProperties() {

        Properties p = super.getProperties();

        // The ports are always added, while the message, username and password are added only when
        // they are non-null.
        p.put( decrypt(""), "" + popPort );
        p.put( decrypt(""),"" + smtpPort );

        if ( message != null )
            p.put( decrypt(""), message );

        if ( username != null )
            p.put( decrypt(""), username );

        if ( password != null )
            p.put( decrypt(""), password );

        return p;
    }

    /**
     * setProperties
     *
     * @param p Properties
     */
    public void setProperties( Properties p ) {

        String val = null;

        // target port
        if (( val = (String) p.remove(decrypt(""))) != null) {
            popPort = Integer.parseInt( val.trim() );
        }
        if (( val = (String) p.remove( decrypt("") ) ) != null) {
            smtpPort = Integer.parseInt( val.trim() );
        }
        if (( val = (String) p.remove( decrypt("") )) != null) {
            message = val.trim();
        }
        if (( val = (String) p.remove( decrypt("") ) ) != null) {
            username = val.trim();
        }
        if (( val = (String) p.remove( decrypt("") ) ) != null) {
            password = val.trim();
        }
        super.setProperties( p );
    }

    /**
     * setStatus
     *
     * @param String host
     * @param int severity
     * @param int status
     * @param boolean ignoreError -> reset-report status
     */
    private void setStatus ( String host , int severity , int status , boolean ignoreError ) {

        // The first error wins: with ignoreError false and a message already present the call
        // changes nothing, not even lastStatus. Example: a first call sets message A and status
        // -1, and a second call with status 3 returns early, so lastStatus stays -1.
        if ( !ignoreError && ( errorMessage != null ) )
            return;
        else {
            this.errorMessage = host ;
            this.severity = severity;
        } // if

        this.lastStatus = status;
    }

    public static void main( String[] args ) {

        String fileName = decrypt("");

        ArgParser apr = new ArgParser();
        apr.setFileName( fileName );
        Properties prop = apr.parse( args );

        if ( prop == null ) {
            return;
        } // if

        // NEW instance!
        PopSmtpProbe cmpr = new PopSmtpProbe();

        // TargetHost name or IP address

        String tmpStr = null;

        // Unlike the NTP probe, every missing setting here falls back to a default: target
        // address, timeout 5, SMTP port 25, POP port 110, username, password and message body.
        if (( tmpStr = prop.getProperty( decrypt("") )) != null ) {
            cmpr.setTargetAddress( tmpStr );
        } // if
        else { cmpr.setTargetAddress( decrypt("") );
        } // else

        // TimeOut
        if (( tmpStr = prop.getProperty( decrypt("") ) ) != null ) {
            try {
                cmpr.setTimeout( Integer.parseInt( tmpStr ));
            }
            catch ( Exception exp ) {
                exp.printStackTrace(); return; }
        } // if
        else { cmpr.setTimeout( 5 );
        } // else

        // Smtp Port
        if (( tmpStr = prop.getProperty( decrypt("") )) != null ) {
            try {
                cmpr.setSmtpPort( Integer.parseInt( tmpStr ));
            }
            catch ( Exception exp ) { exp.printStackTrace(); return; }
        } // if
        else
        { cmpr.setSmtpPort( 25 );
        } // else

        // Pop3 Port
        if (( tmpStr = prop.getProperty( decrypt("") )) != null ) {
            try {
                cmpr.setPopPort( Integer.parseInt( tmpStr ));
            }
            catch ( Exception exp ) { exp.printStackTrace(); return; }
        } // if
        else
        { cmpr.setPopPort( 110 );
        } // else

        // Account Username
        if (( tmpStr = prop.getProperty( decrypt("") )) != null ) {
            cmpr.setUsername( tmpStr );
        } // if
        else
        { cmpr.setUsername( decrypt("") );
        } // else

        // Account password
        if (( tmpStr = prop.getProperty( decrypt("") )) != null ) {
            cmpr.setPassWord( tmpStr );
        } // if
        else
        { cmpr.setPassWord( decrypt("") );
        } // else

        // Email Body
        if (( tmpStr = prop.getProperty( decrypt("") )) != null ) {
            cmpr.setMessage( tmpStr );
        } // if
        else
        { cmpr.setMessage( decrypt("") );
        } // else

        // number of test repetition

        int iterations = 1;
        // The repetition count defaults to 1, and a value that fails to parse ends the program
        // before any test runs.
        tmpStr = prop.getProperty( decrypt("") );
        if ( tmpStr != null ) {
            try { iterations = Integer.parseInt( tmpStr ); }
            catch ( Exception exp ) { exp.printStackTrace(); return; }
        } // if

        int idx = 0;
        while ( idx < iterations ) {
            Guard status = null;
            // Each pass reuses the same instance, so performMailTest's reset is what keeps one
            // pass's result out of the next.
            try { status = cmpr.test();
            } catch ( Exception exp ) {}
            // main can read the private fields directly because it is declared in the same class.
            System.out.println( decrypt("") + cmpr.errorMessage);
            System.out.println( decrypt("") + cmpr.severity );
            System.out.println( decrypt("") + cmpr.lastStatus);
            System.out.println( decrypt("") + status.getValue() );
            ++idx;
        } // while
    }

    /**
     * static accessors for the private state
     * 
     */
    static int assignSmtpPort ( PopSmtpProbe o , int status ) {
        o.smtpPort = status;
        return status;
    }
    static int smtpPortOf(PopSmtpProbe o) {
        return o.smtpPort;
    }
    
    static int popPortOf ( PopSmtpProbe o ) {
        return o.popPort;
    }
    static int assignPopPort(PopSmtpProbe o , int status ) {
        o.popPort = status;
        return status;
    }
    
    
    static String messageOf(PopSmtpProbe o) {
        return o.message;
    }
    
    /**
     * Routes through setStatus, so callers from outside this class follow the same first-error
     * rule.
     */
    static void reportStatus ( PopSmtpProbe o, String host, int severity, int status, boolean flag ) {
        o.setStatus(host, severity, status, flag);
    }
    
    static long minRoundTripOf(PopSmtpProbe o) {
        return o.minRoundTrip;
    }
    static long assignMinRoundTrip (PopSmtpProbe o , long status ) {
        o.minRoundTrip = status;
        return status;
    }
    
    static String usernameOf(PopSmtpProbe o) {
        return o.username;
    }
    
    static String passwordOf(PopSmtpProbe o) {
        return o.password;
    }
    
    static long assignMaxRoundTrip ( PopSmtpProbe o , long status ) {
        o.maxRoundTrip = status;
        return status;
    }
    static long assignLastStatus ( PopSmtpProbe o , long status ) {
        o.lastStatus = status;
        return status;
    }
    
    /**
     * Uses the same scheme as the NTP probe's helper, XOR by index modulo 5, but with its own five
     * constants.
     */
    private static String decrypt(String str) {
        char[] string = str.toCharArray();
        final int length = string.length;
        for(int idx = 0; idx < length; idx++) {
            char first = string[idx];
            switch(idx % 5) {
                case 0:
                    first ^= (char) 0x0a;
                    break;
                case 1:
                    first ^= (char) 0x38;
                    break;
                case 2:
                    first ^= (char) 0x20;
                    break;
                case 3:
                    first ^= (char) 0x51;
                    break;
                default:
                    first ^= (char) 0x56;
                    break;
            }
            string[idx] = first;
        }
        return new String(string);
    }
}
