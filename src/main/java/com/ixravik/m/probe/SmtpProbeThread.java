/*
 * Runs a mail round trip for a PopSmtpProbe. It sends a message as user@target through
 * SnmpTarget.send, waits one second, and then fetches it back with PopTester.mail. A mode of zero
 * or less from either step reports that step's label and retries and stops the run. The send
 * duration becomes the minimum round trip, and the total becomes the last status.
 */
package com.ixravik.m.probe;

class SmtpProbeThread
  extends Thread
{
  private final PopSmtpProbe config;
  
  public void run()
  {
    // Zero ports fall back to 25 for SMTP and 110 for POP before any use.
    if (PopSmtpProbe.smtpPortOf(config) == 0) {
      PopSmtpProbe.assignSmtpPort(config, 25);
    }
    if (PopSmtpProbe.popPortOf(config) == 0) {
      PopSmtpProbe.assignPopPort(config, 110);
    }

    String str1 = config.getUsername();
    String str2 = config.getUsername();
    

    StringBuffer localStringBuffer1 = null;
    // A null user name makes the StringBuffer constructor throw, so the address becomes just "@"
    // plus the target.
    try {
      localStringBuffer1 = new StringBuffer(str1);
    } catch (Exception localException1) {
      localStringBuffer1 = new StringBuffer();
    }
    localStringBuffer1.append("@");
    localStringBuffer1.append(config.getTargetAddress());
    String str3 = localStringBuffer1.toString();
    

    StringBuffer localStringBuffer2 = null;
    try {
      localStringBuffer2 = new StringBuffer(str2);
    } catch (Exception localException2) {
      localStringBuffer2 = new StringBuffer();
    }
    localStringBuffer2.append("@");
    localStringBuffer2.append(config.getTargetAddress());
    String str4 = localStringBuffer2.toString();
    

    long l = System.currentTimeMillis();
    SnmpTarget localSnmpTarget = new SnmpTarget();
    
    // Each step gets half of (timeout − 1) seconds in milliseconds, using integer math. For
    // example, timeout 10 gives 4500, and timeout 1 gives 0.
    int k = (config.getTimeout() - 1) * 1000 / 2;
    

    RunConfig localRunConfig = localSnmpTarget.send(config.getTargetAddress(), config.getSmtpPort(), k, str3, str4, PopSmtpProbe.messageOf(config));
    
    int m = localRunConfig.getMode();
    if (m <= 0)
    {
      String str5 = localRunConfig.getLabel();
      int n = localRunConfig.getRetries();
      PopSmtpProbe.reportStatus(config, str5, n, m, false);
      return;
    }
    PopSmtpProbe.assignMinRoundTrip(config, System.currentTimeMillis() - l);
    try
    {
      // An interrupt is ignored and the POP step still runs.
      Thread.sleep(1000L);
    } catch (InterruptedException localInterruptedException) {}
    

    PopTester localPopTester = new PopTester();
    localRunConfig = localPopTester.mail(config.getTargetAddress(), config.getPopPort(), k, PopSmtpProbe.usernameOf(config), PopSmtpProbe.passwordOf(config), config.getMessage());
    m = localRunConfig.getMode();
    if (m <= 0)
    {
      String str5 = localRunConfig.getLabel();
      int n = localRunConfig.getRetries();
      PopSmtpProbe.reportStatus(config, str5, n, m, false);
      return;
    }
    // This value includes the one-second pause. For example, a send finishing at 400 ms and a
    // fetch finishing at 2100 ms give 1700.
    PopSmtpProbe.assignMaxRoundTrip(config, System.currentTimeMillis() - l - PopSmtpProbe.minRoundTripOf(config));
    
    PopSmtpProbe.assignLastStatus(config, System.currentTimeMillis() - l);
  }
  
  SmtpProbeThread(PopSmtpProbe paramPopSmtpProbe)
  {
    config = paramPopSmtpProbe;
  }
}
