/*
 * Runs one IMAP check on its own thread for an ImapTest. It configures the client from the test,
 * connects, and asks for status. If both user and password are set, it logs in, selects a mailbox
 * and closes it. It then logs out. A failed step reports a status whose message ends with the
 * target address, and on a clean logout it records the time elapsed since before the connect.
 * close() closes the client's socket and discards any exception.
 */
package com.ixravik.m.probe;

class ImapProbeThread
  extends Thread
{
  ImapClient session = null;
  StatusHolder folder = null;
  private final ImapTest config;
  
  public void run()
  {
    session.configure(ImapTest.clientSettingsOf(config));
    
    // Tracks whether a logout is still owed. It starts true so that a failed connect skips logout
    // in finally, turns false once connected, and turns true again after the normal logout.
    boolean bool = true;
    String str1 = config.getTargetAddress();
    long l = System.currentTimeMillis();
    try
    {
      folder = session.connect(str1, config.getImapPort());
      if (!folder.getEnabled())
      {
        ImapTest.setStatusOf(config, decode("") + str1, 1, -1, true);
        return;
      }
      bool = false;
      folder = session.status();
      if (folder.getEnabled())
      {
        if ((ImapTest.userOf(config) != null) && (ImapTest.passwordOf(config) != null))
        {
          System.out.println(decode("") + ImapTest.userOf(config) + decode("") + 
            "********" + decode("") + str1);
          
          folder = session.login(ImapTest.userOf(config), ImapTest.passwordOf(config));
          if (!folder.getEnabled())
          {
            // A failed login reports code 4 unless a user property holds an integer override. A
            // non-integer value throws NumberFormatException, which the catch below only prints,
            // and finally still logs out because bool is false.
            int i2 = 4;
            String str2 = config.getUserProperty(decode(""));
            if (str2 != null) {
              i2 = Integer.parseInt(str2);
            }
            ImapTest.setStatusOf(config, decode("") + str1, i2, -1, true);
            return;
          }
          folder = session.selectMailbox(decode(""));
          folder = session.closeMailbox();
        }
      }
      else
      {
        // This is the same override rule as for a failed login. There is no return here, so logout
        // still runs, and a successful logout also records elapsed time.
        int i1 = 4;
        if (config.getUserProperty(decode("")) != null) {
          i1 = Integer.parseInt(config.getUserProperty(decode("")));
        }
        ImapTest.setStatusOf(config, decode("") + str1, i1, -1, true);
      }
      folder = session.logout();
      bool = true;
      if (folder.getEnabled()) {
        ImapTest.setElapsedOf(config, System.currentTimeMillis() - l);
      } else {
        ImapTest.setStatusOf(config, decode("") + str1, 1, -1, true);
      }
    }
    catch (Exception localException)
    {
      // An exception prints only its message and reports no status.
      System.err.println(localException.getMessage());
    }
    finally
    {
      // log out only when connected and not logged out yet
      if (!bool) {
        folder = session.logout();
      }
    }
  }
  
  public void close()
  {
    try
    {
      session.closeSocket();
    }
    catch (Exception localException) {}
  }
  
  /**
   * Each thread gets its own client and status holder, so threads never share a session.
   */
  ImapProbeThread(ImapTest paramImapTest)
  {
    config = paramImapTest;
    session = null;
    folder = null;
    
    session = new ImapClient();
    folder = new StatusHolder();
  }
  
  // XOR-decodes an obfuscated string literal
  private static String decode(String paramString)
  {
    // XORs each char with a key that cycles every five positions, so the length is kept and
    // decoding twice restores the input.
    char[] arrayOfChar = paramString.toCharArray();int i = arrayOfChar.length;int j = 0;
    
    while (j < i) {
      int k;
      switch (j % 5)
      {
      case 0: 
        k = 0x19;
        break;
      case 1: 
        k = 0xA;
        break;
      case 2: 
        k = 0x54;
        break;
      case 3: 
        k = 0x73;
        break;
      default: 
        k = 0x1A;
      }
      
      arrayOfChar[j] = ((char)(arrayOfChar[j] ^ k));j++;
    }
    return new String(arrayOfChar);
  }
}
