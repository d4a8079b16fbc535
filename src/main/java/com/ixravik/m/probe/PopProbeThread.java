/*
 * Runs one POP3 check on its own thread for a PopTester owner. It connects and, when both user
 * name and password exist, logs in through owner.usertest. If the selected test type is on, it
 * lists messages and retrieves each in turn until one's header block matches the owner's expected
 * lines, then issues sendIndexed for that message. Connect time, login time and total elapsed go
 * to the owner, and failures go through recordResultOf and end the run. After connecting, a thread
 * that is no longer the owner's worker exits without reporting anything. cancel() disconnects the
 * session once run has created it.
 */
package com.ixravik.m.probe;

public class PopProbeThread
  extends Thread
{
  private Pop3Client session;
  private int messageCount;
  private boolean testEnabled;
  /**
   * Holds the header lines of the message most recently retrieved.
   */
  private String[] headers;
  private String[] expectedHeaders;
  private final PopTester owner;
  
  public void run()
  {
    Pop3Response localPop3Response = null;
    

    session = new Pop3Client();
    
    long l = System.currentTimeMillis();
    localPop3Response = session.connect(owner
      .getTargetAddress(), owner.getPopPort());
    
    // stop if this thread is no longer the owner's current worker
    if (this != PopTester.workerOf(owner)) {
      return;
    }
    if (!localPop3Response.isOk())
    {
      PopTester.recordResultOf(owner, localPop3Response.message, 1, -1, false);
      return;
    }
    
    // Connect time is stored only after the worker check and a successful connect.
    PopTester.setConnectTime(owner, System.currentTimeMillis() - l);
    

    if (owner.getUserName() != null)
    {
      if (owner.getPassWord() != null)
        localPop3Response = owner.usertest(localPop3Response, session);
    }
    // Login time is now minus start minus connect time, and it is stored even when login was
    // skipped. For example, start 0, connect time 120 and now 150 give 30.
    PopTester.setLoginTime(owner, 
      System.currentTimeMillis() - l - 
      PopTester.connectTimeOf(owner));
    

    if (testEnabled)
    {
      // usertest can return null, which is reported as code 4 with an empty message.
      if (localPop3Response == null)
      {
        PopTester.recordResultOf(owner, "", 4, -1, false);
        return;
      }
      if (!localPop3Response.isOk())
      {
        PopTester.recordResultOf(owner, localPop3Response.message, 4, -1, false);
        return;
      }
      localPop3Response = session.list();
      if (!localPop3Response.isOk())
      {
        PopTester.recordResultOf(owner, localPop3Response.message, 4, -1, false);
        return;
      }
      // The count is the number of LIST reply lines, and retrieval uses indices 1 through that
      // count.
      messageCount = localPop3Response.lines.length;
      
      if (messageCount <= 0)
      {
        String str = decode("") + localPop3Response.getMessage();
        PopTester.recordResultOf(owner, str, 1, -1, false);
        return;
      }
      
      for (int k = 1; k <= messageCount; k++)
      {
        int i3 = 0;
        localPop3Response = session.retrieve(k);
        if (!localPop3Response.isOk())
        {
          PopTester.recordResultOf(owner, localPop3Response.message, 4, -1, false);
          return;
        }
        
        // the header block starts two lines after the marker line
        int j = 0;
        while ((j < localPop3Response.lines.length) && 
          (localPop3Response.lines[j].indexOf(decode("")) < 0)) {
          j++;
        }
        headers = new String[localPop3Response.lines.length - (j + 2)];
        for (int i2 = j + 2; i2 < localPop3Response.lines.length; i2++) {
          headers[(i3++)] = localPop3Response.lines[i2];
        }
        
        // m counts leading equal lines only when the lengths agree. With differing lengths m stays
        // 0, which equals headers.length only for an empty block.
        int m = 0;
        if (headers.length == expectedHeaders.length)
        {
          while ((m < headers.length) && 
            (headers[m].compareTo(expectedHeaders[m]) == 0)) {
            m++;
          }
        }
        if (m == headers.length)
        {
          localPop3Response = session.sendIndexed(k);
          if (!localPop3Response.isOk())
          {
            PopTester.recordResultOf(owner, localPop3Response.message, 4, -1, false);
            return;
          }
          break;
        }
        // Reaching the last message without a match reports the message count and the server
        // reply.
        if (k == messageCount)
        {
          String str1 = decode("") + 
            messageCount + " " + localPop3Response.getMessage();
          
          PopTester.recordResultOf(owner, str1, 1, -1, 
            false);
          return;
        }
      }
    }
    
    // A null response here means usertest returned null while the test type was off, so the
    // session is dropped without QUIT.
    if (localPop3Response == null)
    {
      session.disconnect();
      PopTester.recordResultOf(owner, "", 1, -1, false);
      return;
    }
    if (localPop3Response.ok)
    {
      if (session != null) {
        session.quit();
      }
      if (localPop3Response.ok)
      {
        PopTester.setElapsed(owner, System.currentTimeMillis() - l);
        return;
      }
      String str2 = decode("");
      PopTester.recordResultOf(owner, str2, 1, -1, false);
      return;
    }
    // A failed response disconnects instead of sending QUIT.
    session.disconnect();
    PopTester.recordResultOf(owner, localPop3Response.message, 1, -1, false);
  }
  
  public void cancel()
  {
    if (session == null) {
      return;
    }
    session.disconnect();
  }
  

  /**
   * The test type and the expected header lines are read once, so later changes on the owner do
   * not reach a running thread.
   */
  public PopProbeThread(PopTester paramPopTester)
  {
    session = null;
    messageCount = 0;
    testEnabled = false;
    headers = null;
    expectedHeaders = null;
    owner = paramPopTester;
    testEnabled = paramPopTester.getSelectedTestType();
    expectedHeaders = paramPopTester.getMessage();
  }
  
  // XOR-decodes an obfuscated string literal
  private static String decode(String paramString)
  {
    // Uses the same five-position cycling XOR with this class's own keys.
    char[] arrayOfChar = paramString.toCharArray();int i = arrayOfChar.length;int j = 0;
    
    while (j < i) {
      int k;
      switch (j % 5)
      {
      case 0: 
        k = 0x62;
        break;
      case 1: 
        k = 0x3;
        break;
      case 2: 
        k = 0x7D;
        break;
      case 3: 
        k = 0x3D;
        break;
      default: 
        k = 0x62;
      }
      
      arrayOfChar[j] = ((char)(arrayOfChar[j] ^ k));j++;
    }
    return new String(arrayOfChar);
  }
}
