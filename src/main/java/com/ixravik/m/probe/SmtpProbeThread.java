package com.ixravik.m.probe;

class SmtpProbeThread
  extends Thread
{
  private final PopSmtpProbe config;
  
  public void run()
  {
    if (PopSmtpProbe.getSmtpPortOf(config) == 0) {
      PopSmtpProbe.setSmtpPortOf(config, 25);
    }
    if (PopSmtpProbe.getPopPortOf(config) == 0) {
      PopSmtpProbe.setPopPortOf(config, 110);
    }

    String str1 = config.getUsername();
    String str2 = config.getUsername();
    

    StringBuffer localStringBuffer1 = null;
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
    
    int k = (config.getTimeout() - 1) * 1000 / 2;
    

    RunConfig localRunConfig = localSnmpTarget.send(config.getTargetAddress(), config.getSmtpPort(), k, str3, str4, PopSmtpProbe.getMessageOf(config));
    
    int m = localRunConfig.getMode();
    if (m <= 0)
    {
      String str5 = localRunConfig.getLabel();
      int n = localRunConfig.getRetries();
      PopSmtpProbe.setStatusOf(config, str5, n, m, false);
      return;
    }
    PopSmtpProbe.setMinRoundTripOf(config, System.currentTimeMillis() - l);
    try
    {
      Thread.sleep(1000L);
    } catch (InterruptedException localInterruptedException) {}
    

    PopTester localPopTester = new PopTester();
    localRunConfig = localPopTester.mail(config.getTargetAddress(), config.getPopPort(), k, PopSmtpProbe.getUsernameOf(config), PopSmtpProbe.getPasswordOf(config), config.getMessage());
    m = localRunConfig.getMode();
    if (m <= 0)
    {
      String str5 = localRunConfig.getLabel();
      int n = localRunConfig.getRetries();
      PopSmtpProbe.setStatusOf(config, str5, n, m, false);
      return;
    }
    PopSmtpProbe.setMaxRoundTripOf(config, System.currentTimeMillis() - l - PopSmtpProbe.getMinRoundTripOf(config));
    
    PopSmtpProbe.setLastStatusOf(config, System.currentTimeMillis() - l);
  }
  
  SmtpProbeThread(PopSmtpProbe paramPopSmtpProbe)
  {
    config = paramPopSmtpProbe;
  }
}
