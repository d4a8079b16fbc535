/*
 * Reads two values from a host over SNMP and stores their ratio as a percentage in
 * config.usagePercent. ProbeRunner.process handles both requested objects and keeps the raw result
 * vector on config.snmpValues. If that result is null, PercentageCalculator computes the value
 * with the same host and community. After storing elapsed time it reports code 2, and exceptions
 * report code 1.
 */
package com.ixravik.m.probe;

import java.util.Vector;

class SnmpProbeThread
  extends Thread
{
  private final CheckedUserTestProperties config;
  
  public void run()
  {
    long l = System.currentTimeMillis();
    ProbeRunner localProcessElements = null;
    try {
      // The order of elements matters, because element 0 becomes the numerator and element 1 the
      // denominator.
      Vector localVector1 = new Vector();
      
      localVector1.addElement(decode(""));
      
      localVector1.addElement(decode(""));
      

      localProcessElements = new ProbeRunner(config.getTargetAddress(), config.getCommunity());
      

      Vector localVector2 = localProcessElements.process(localVector1);
      

      config.snmpValues = localVector2;
      if (config.snmpValues != null)
      {
        // A result with fewer than two elements throws ArrayIndexOutOfBoundsException, which is
        // reported as code 1.
        String str1 = (String)config.snmpValues.elementAt(0);
        
        String str2 = (String)config.snmpValues.elementAt(1);
        
        // Non-numeric text throws NumberFormatException, which the IllegalArgumentException
        // handler catches.
        Double localDouble1 = Double.valueOf(str1);
        
        Double localDouble2 = Double.valueOf(str2);
        
        // For example, "250" over "1000" gives 25.0. A zero denominator yields Infinity or NaN
        // from double division instead of an exception.
        config.usagePercent = (localDouble1.doubleValue() / localDouble2.doubleValue() * 100.0D);
      }
      else
      {
        PercentageCalculator localSnmpSession = new PercentageCalculator();
        
        localSnmpSession.setHost(config.getTargetAddress());
        
        localSnmpSession.setCommunity(config.getCommunity());
        
        config.usagePercent = localSnmpSession.computePercentage();
      }
      
      try
      {
        // A timing failure is only printed, so the success status is still reported.
        CheckedUserTestProperties.setElapsedOf(config, System.currentTimeMillis() - l);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      

      CheckedUserTestProperties.setStatusOf(config, decode(""), 2, -1, true);
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      // Both runtime handlers pass the exception message, which may be null.
      CheckedUserTestProperties.setStatusOf(config, localIllegalArgumentException.getMessage(), 1, -1, true);
    }
    catch (RuntimeException localRuntimeException)
    {
      CheckedUserTestProperties.setStatusOf(config, localRuntimeException.getMessage(), 1, -1, true);
    }
    catch (Exception localException)
    {
      String str3 = localException.getMessage();
      if (str3 == null)
      {
        CheckedUserTestProperties.setStatusOf(config, decode(""), 1, -1, true);
      }
      else
      {
        CheckedUserTestProperties.setStatusOf(config, decode("") + str3, 1, -1, true);
      }
    }
  }
  
  SnmpProbeThread(CheckedUserTestProperties paramCheckedUserTestProperties)
  {
    config = paramCheckedUserTestProperties;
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
        k = 0x49;
        break;
      case 1: 
        k = 0x6A;
        break;
      case 2: 
        k = 0x4;
        break;
      case 3: 
        k = 0x5D;
        break;
      default: 
        k = 0x46;
      }
      
      arrayOfChar[j] = ((char)(arrayOfChar[j] ^ k));j++;
    }
    return new String(arrayOfChar);
  }
}
