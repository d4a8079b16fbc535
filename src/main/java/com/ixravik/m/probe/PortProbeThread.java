/*
 * Runs a single probe for a TestJob on its own thread. It stores the lines returned by runProbe
 * for the target and user name on the job, records the response time and reports code 2. Null
 * output reports code 1. Each exception type maps to its own status.
 */
package com.ixravik.m.probe;

class PortProbeThread
  extends Thread
{
  private final TestJob config;
  
  public void run()
  {
    long l = System.currentTimeMillis();
    
    try
    {
      config.outputLines = config.runProbe(config.getTargetAddress(), config.userName);
      
      if (config.outputLines == null)
      {
        TestJob.reportStatus(config, decode(""), 1, -1, true);
        return;
      }
      
      try
      {
        // A timing failure is only printed, so the success status is still reported.
        TestJob.storeResponseTime(config, System.currentTimeMillis() - l);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      
      TestJob.reportStatus(config, decode(""), 2, -1, true);
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      // This catch must come before RuntimeException because IllegalArgumentException is its
      // subclass, and reversing the two would not compile.
      TestJob.reportStatus(config, localIllegalArgumentException.getMessage(), 3, -1, true);
    }
    catch (RuntimeException localRuntimeException)
    {
      TestJob.reportStatus(config, localRuntimeException.getMessage(), 1, -1, true);
    }
    catch (Exception localException)
    {
      String str = localException.getMessage();
      if (str == null)
      {
        TestJob.reportStatus(config, decode(""), 1, -1, true);
      }
      else
      {
        // A checked exception with a message has that message appended to the prefix.
        TestJob.reportStatus(config, decode("") + str, 1, -1, true);
      }
    }
  }
  
  PortProbeThread(TestJob paramTestJob)
  {
    config = paramTestJob;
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
        k = 0x19;
        break;
      case 1: 
        k = 0x5A;
        break;
      case 2: 
        k = 0x78;
        break;
      case 3: 
        k = 0x49;
        break;
      default: 
        k = 0x17;
      }
      
      arrayOfChar[j] = ((char)(arrayOfChar[j] ^ k));j++;
    }
    return new String(arrayOfChar);
  }
}
