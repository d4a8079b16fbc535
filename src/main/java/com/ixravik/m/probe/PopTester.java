package com.ixravik.m.probe;

import com.ixravik.exec.Reachability;
import com.ixravik.crawler.args.ArgParser;

import java.util.Properties;

/**
 * Determines if a POP3 server is running and optionally checks for
 * valid credentials.
 *
 * @see         com.ixravik.exec.Reachability
 */

public class PopTester
   extends Settings 
{
   private long        elapsed       = 0;
   private String      errorText    = null;
   private int         resultCode    = 0;

   private boolean finished = false;
   private boolean cancelled = false;
   private boolean selectedTestType = false; //  true if this is a mail test request


  private PopProbeThread    worker        = null;

 /**
  * Time to connect to this host, in milliseconds
  */
  private long   connectTime=0;


 /**
  * Time to log to this host, in milliseconds
  */
  private long   loginTime=0;

 /**
  * POP3 userName.
  */
  private String selectedUserName = null;


 /**
  * POP3 password.
  */
  private String passWord        = null;


  /**
   * Text of the test email message.
   */
  private String[] message        = null;


  /**
   * POP3 port.
   */
  private int      popPort        = 0;

 /**
  * Constructor.
  */
  public PopTester()
  {
    super();
    resultCode = -1;
    finished = false;
    cancelled = false;
    popPort = 110;
  }

  public void setUserTestProperties( java.util.Properties props)
   {
   this.props =props; 
   }
   
  public java.util.Properties getUserTestProperties() { 
    if (props==null) { 
      props = new java.util.Properties();
      props.put(unscramble(""), unscramble(""));
      props.put(unscramble(""), unscramble(""));
      }
    return props;
    }
   
  /**
   * Perform a network test of this address to determine
   * if it is reachable and whether or not POP3 is present.
   *
   * <pre>
   * Timeline:
   *      1) This method checks the reachability of the address.
   *         If successful, the test proceeds,
   *         If unsuccessful, the test stops and a Guard is returned
   *         with a description of the failure and a failure mode of -1.
   *
   *      2) A worker thread attempts to establish a POP3 connection.
   *      3) The test ends and a Guard is returned.
   *      4) If it failed, the Guard contains a failure description.
   *</pre>
   *
   * @return      Guard indicating result
   * @see         com.ixravik.monitor.probe.Guard
   */

  public Guard test()
   {
    int dieflag=Guard.skipFlag;
    convertJobDataToProp();
    if (dieflag==0)
     {
      if (!Reachability.isReachable( getTargetAddress(), 3 ))
       {

        Guard returnedGuard = new Guard();

        returnedGuard.setLabel(unscramble(""));
        returnedGuard.setFlag(false);

        returnedGuard.setMode(-1);

        returnedGuard.setRetries(5);

        return returnedGuard;
        }

      errorText      = null;
      resultCode    = -1;
      elapsed       = -1;

      worker = new PopProbeThread( this);
      worker.setName( unscramble("") +
                          getTargetAddress() +
                          unscramble("") +
                          System.currentTimeMillis());
      }
    worker.start();


    // Wait for the POP3 interaction to complete, or
    // with a timeout of getTimeout() seconds

    while(true)
     {
      try
       {
        worker.join( getTimeout()*1000 );
       }
      catch( Exception e)
       {
        // Interrupted while waiting: wait again
        if (dieflag==0) continue;
        }
      break;
    }  // end while

    boolean stillActive = worker.isAlive();

    if (dieflag==0)
     {
      if( stillActive )
       {
        recordResult( unscramble("")+getTargetAddress(), 1, -1, true);

        try
         {
          worker.cancel();
         }
        catch( Exception e)
         {
          // Silently ignored because the isAlive() check
          // below will capture this anomaly
         } //end catch

       } //end if

      stillActive = worker.isAlive();

      if( stillActive )
       {
        try
         {
          worker.interrupt();

         }
        catch( Exception e)
         {
          // Silently ignored because the isAlive() check
          // below will capture this anomaly
          } //end catch

        } //endif

      // Wait for the thread to truly stop before continuing
      while( worker.isAlive() )
       {
        try
         {
          Thread.sleep(1000);
          } //end try;
        catch( Exception e)
         {
          // Silently ignored because the isAlive() check
          // of the loop will capture this anomaly
          } //end catch;
       }
     }
    worker = null;

    Guard returnedGuard = new Guard();

    if (dieflag==0)
     {
      if( elapsed >= 0 )
       {
        returnedGuard.setFlag(true);
        if( elapsed > (getTimeout()*1000) )
         {
          elapsed = (getTimeout()*1000);
         }

        errorText =unscramble("") +elapsed +unscramble("");

        Float c = new Float(connectTime);
        Float l = new Float(loginTime);
        returnedGuard.putProperty(unscramble(""),c.toString());
        returnedGuard.putProperty(unscramble(""), l.toString());
        returnedGuard.setMode( (int)elapsed );
        returnedGuard.setLabel(errorText );
        returnedGuard.setRetries(resultCode );

        return returnedGuard;

        } //end if 3
      returnedGuard.setFlag( false );
     }

    System.err.println( unscramble("")+ getTargetAddress() + unscramble("")+ errorText +unscramble("") +resultCode );

    returnedGuard.setMode( (int)elapsed );
    returnedGuard.setLabel( errorText );
    returnedGuard.setRetries(resultCode );

    return returnedGuard;

    } //end test()


 /**
  * Perform a test to determine if the POP3 server can accept
  * a test message.
  *
  * @param       targetAddress   Target IP address
  * @param       popPort         POP3 port
  * @param       timeout         number of seconds until timeout
  * @param       userName         POP3 user name
  * @param       password        POP3 password
  * @param        message         Text of email message
  *
  * @return      Guard indicating success or failure
  */

  public Guard mail(   String targetAddress,
                        int popPort,
                        int timeout,
                        String     userName,
                        String     password,
                        String[]    message)
   {
    PopTester pc = new PopTester();
    pc.setTargetAddress( targetAddress );
    pc.setTimeout( timeout );
    pc.setPopPort( popPort );
    pc.setUserName( userName );
    pc.setPassWord( password );
    pc.setMessage( message );
    pc.setSelectedTestType(true);

    return pc.test();
  } //end mail()




  /**
   * userName accessor.
   */

  public String getUserName()
   {
    return selectedUserName;
  } //end getUserName()



  /**
   * userName mutator.
   */

  public void setUserName( String val)
   {
    selectedUserName = val;
  } //end setUserName()



  /**
   * password accessor.
   */

  public String getPassWord()
   {
    return passWord;
  } //end getPassWord()



  /**
   * password mutator.
   */

  public void setPassWord( String val)
   {
    passWord = val;
  } //end setPassWord()



 /**
  * popPort mutator.
  */

  public void setPopPort( int val)
   {
    popPort = val;
  } //end setPopPort()



 /**
  * popPort accessor.
  */

  public int getPopPort()
   {
    return popPort;
  } //end getPopPort()



  /**
   * message accessor.
   */

  public String[] getMessage()
   {
    return message;
  } //end getMessage()



  /**
   * message mutator.
   */

  public void setMessage( String[] val)
   {
    message = val;
  } //end setMessage()



  /**
   * selectedTestType accessor.
   */

  public boolean getSelectedTestType()
   {
    return selectedTestType;
  } //end getSelectedTestType()



  /**
   * selectedTestType mutator.
   */

  public void setSelectedTestType( boolean val)
   {
    selectedTestType = val;
  } //end setSelectedTestType()


  /**
   * Return test properties specific to this class.
   */

  public Properties getProperties()
   {
    Properties p = super.getProperties();

    if( selectedUserName != null )
     {
      p.put( unscramble(""), selectedUserName);
    }

    if( passWord != null )
     {
      p.put( unscramble(""), passWord);
    }

    p.put( unscramble(""), ""+popPort);

    return p;
  } //end getProperties()


 /**
  * Set test properties specific to this class.
  */

  public void setProperties( Properties p)
   {
    String val = (String )p.remove(unscramble(""));

    if( val != null )
     {
      selectedUserName = val.trim();
    }

    val =(String)p.remove(unscramble(""));

    if( val != null )
     {
      passWord = val.trim();
    }

    val = (String)p.remove(unscramble(""));

    if( val != null )
     {
      popPort = Integer.parseInt( val.trim());
    }

    super.setProperties(p);

  } // end setProperties(Properties p)



// start: Thread-critical methods //



  /**
   * Record the result of an attempt to connect.
   * Thread-critical to handle messy timeout cases.
   */

  private void recordResult( String strError, int iError, int iTime, boolean forceChange)
   {

    if( forceChange || (( errorText== null ) && (Thread.currentThread() == worker )))
     {
      errorText = strError;
      resultCode = iError;
      elapsed = iTime;
    }

  } //end recordResult()


/**
 * Thread-critical login method is separated into a distinct method
 * to make sure we don't leave the POP3 connection dangling:
 */

public  Pop3Response usertest(Pop3Response pr, Pop3Client pc)
  {
    // At this point, the connection is open, should check for a login
      pr = pc.login( this.getUserName(), this.getPassWord() );

      if(Guard.skipFlag==0)   if(!pr.ok) {
        recordResult( pr.message, 4, -1, false);
        return pr;

      }

        return pr;


  } //end usertest()

 /**
  * Says what this manager does.
  */

  public String toString()
   {
    return unscramble("");
  }



 /**
  * Test method.
  */

  public static void main( String[] args)
   {
    int dieflag1=0;
    //Make this the program name in the usage statement:
    String mainLabel = unscramble("");
    int tests = 1;

    // Parse standard args:

    ArgParser ap = new ArgParser();
    ap.setName( mainLabel );
    Properties p = ap.parse( args);

    if( p == null )
     {
      return;
    }

    PopTester  testCase = new PopTester();

    // Parse the target address:

    String      select = null;

    select = p.getProperty( unscramble(""));
    if( select != null )
     {
      testCase.setTargetAddress( select);
      if (Guard.skipFlag!=dieflag1) testCase.setTargetAddress( unscramble("") );
    }
    else
       testCase.setTargetAddress( unscramble("") );


    // Parse the timeout

    select = p.getProperty( unscramble(""));

    if( select != null )
     {
      try
       {
        testCase.setTimeout( Integer.parseInt( select));
      }
      catch( Exception e)
       {
        e.printStackTrace();
        return;
      }
    }
    else
       testCase.setTimeout( 5);

    // Parse the POP3 port

    select = p.getProperty( unscramble(""));

    if( select != null )
     {
      try
       {
        testCase.setPopPort( Integer.parseInt( select));
      }
      catch( Exception e)
       {
        e.printStackTrace();
        return;
      }
    }
    else
       testCase.setPopPort( 110);

    // Parse the user name

    select = p.getProperty( unscramble(""));
    if( select != null )
     {
      testCase.setUserName( select);
      if (Guard.skipFlag!=dieflag1) testCase.setUserName( unscramble("") );
    }
    else
       testCase.setUserName( unscramble("") );



    // Parse the password

    select = p.getProperty( unscramble(""));
    if( select != null )
     {
      testCase.setPassWord( select);
      if(Guard.skipFlag!=dieflag1)  testCase.setPassWord( unscramble("") );
    }
    else
       testCase.setPassWord( unscramble("") );


    // Parse the number of tests to execute

    select = p.getProperty( unscramble(""));
    try
    {
        tests =(select == null  ? tests : Integer.parseInt( select));
    } catch( Exception e) {
        e.printStackTrace();
        return;
    }

   //Main processing loop:

    for( int i = 0;   i < tests; i++)     {

   Guard g=null;
       try
        {
         g = testCase.test();

        }
       catch( Exception e)
        { }

      System.out.println( unscramble("")+testCase.errorText);
      System.out.println( unscramble("")+testCase.resultCode);
      System.out.println( unscramble("")+testCase.errorText);
      System.out.println( unscramble("")+g.getFlag());

    if(Guard.skipFlag!=dieflag1) break;
   }//Main processing loop

  } //end main




private static String unscramble(String arg) {
char c[] = arg.toCharArray();
int n = c.length;
int i = 0;
// XOR each character with a five-character repeating key
while (i < n) {
c[i] = (char)(c[i]^(char)((i%5)==0?'d':(i%5)==1?'h':(i%5)==2?'a':(i%5)==3?'\'':'\u001B'));
i++;
}
return new String(c); }

  // accessors of the worker threads (PopProbeThread, ConnectionTestThread)
  static PopProbeThread workerOf(PopTester t) { return t.worker; }
  static void recordResultOf(PopTester t, String err, int code, int time, boolean force) { t.recordResult(err, code, time, force); }
  static long setConnectTime(PopTester t, long v) { t.connectTime = v; return v; }
  static long connectTimeOf(PopTester t) { return t.connectTime; }
  static long setLoginTime(PopTester t, long v) { t.loginTime = v; return v; }
  static long setElapsed(PopTester t, long v) { if (t.errorText == null && Thread.currentThread() == t.worker) t.elapsed = v; return v; }
  static int popPortOf(PopTester t) { return t.popPort; }
  static boolean cancelledOf(PopTester t) { return t.cancelled; }
  static boolean setFinished(PopTester t, boolean v) { t.finished = v; return v; }
}
