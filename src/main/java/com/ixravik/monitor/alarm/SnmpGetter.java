package com.ixravik.monitor.alarm;

import com.ixravik.gui.forms.SettingsStore;
import com.ixravik.m.probe.Settings;
import com.ixravik.monitor.probe.custom.snmp.job.ProbeJob;
import com.ixravik.m.probe.ScriptTestJob;
import com.ixravik.m.probe.SnmpInterfaceTest;
import com.ixravik.m.probe.ThresholdTestJob;
import com.ixravik.m.probe.ConfigProperties;
import com.ixravik.m.probe.DnsLookup;
import com.ixravik.m.probe.ThresholdTestJob2;
import com.ixravik.m.probe.FtpTestTask;
import com.ixravik.m.probe.ConnectionProperties;
import com.ixravik.m.probe.ImapTest;
import com.ixravik.m.probe.PopSmtpProbe;
import com.ixravik.m.probe.CheckedUserTestProperties;
import com.ixravik.m.probe.TestJob;
import com.ixravik.m.probe.NtpProbe;
import com.ixravik.m.probe.PingTester;
import com.ixravik.m.probe.PopTester;
import com.ixravik.m.probe.ResponseTarget;
import com.ixravik.m.probe.PingTarget;
import com.ixravik.m.probe.DefaultSettings;
import com.ixravik.m.probe.SnmpThresholdJob;
import com.ixravik.m.probe.TokenListTest;
import com.ixravik.m.probe.ConnectJob;
import com.ixravik.m.probe.DbJob;
import com.ixravik.m.probe.PingJob;
import com.ixravik.m.probe.EchoCheck;
import com.ixravik.m.probe.CrawlJob;

import java.util.Properties;

public class SnmpGetter
{

public SnmpGetter()
{
}

public Settings buildSnmpGet(String s, Properties properties, Properties properties1)
{
    String s1 = properties.getProperty(decryptString("")).toString();
    if(!(new Boolean(s1)).booleanValue())
    {
        ThresholdTestJob thresholdtestjob = new ThresholdTestJob();
        try
        {
            s1 = properties.getProperty(decryptString("")).toString();
            thresholdtestjob.setTimeout(new Integer(s1));
            s1 = decryptString("");
            thresholdtestjob.setOID(s1);
            s1 = decryptString("");
            thresholdtestjob.setName(s1);
            s1 = decryptString("");
            thresholdtestjob.setTestType(s1);
            s1 = properties.getProperty(decryptString("")).toString();
            thresholdtestjob.setCommunity(s1);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return thresholdtestjob;
    } else
    {
        ScriptTestJob script1 = new ScriptTestJob();
        s1 = decryptString("");
        script1.setParenttest(s1);
        s1 = decryptString("");
        script1.setTestType(s1);
        s1 = properties.getProperty(decryptString("")).toString();
        script1.setTimeout((new Integer(s1)).intValue());
        s1 = decryptString("");
        script1.setScriptname(s1);
        s1 = properties.getProperty(decryptString("")).toString();
        script1.setUsername(s1);
        s1 = properties.getProperty(decryptString("")).toString();
        script1.setPassword(s1);
        s1 = decryptString("");
        script1.setClassname(s1);
        s1 = decryptString("");
        script1.setPropertyname(s1);
        s1 = decryptString("");
        s1 = properties.getProperty(s1);

        // a missing domain is only tolerated while the flag is cleared
    	if (((AlarmValueLoader.debugFlag != 0) || (s1 != null))&&(s1!="") ) 
    	{
    		script1.setDomain(s1.toString());
    	}
        return script1;
    }
}

public Settings buildGatewayTest(String s, Properties properties, Properties properties1)
{
    ConfigProperties configproperties = new ConfigProperties();
    String s1 = decryptString("");
    configproperties.setTestType(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    configproperties.setTimeout((new Integer(s1)).intValue());
    s1 = properties.getProperty(decryptString("")).toString();
    configproperties.setAckOrNack((new Boolean(s1)).booleanValue());
    s1 = properties.getProperty(decryptString("")).toString();
    configproperties.setGatewayAddr(s1);
    return configproperties;
}

public Settings buildSnmpWalk(String s, Properties properties, Properties properties1)
{
    String s1 = properties.getProperty(decryptString("")).toString();
    if(!(new Boolean(s1)).booleanValue())
    {
        ConnectionProperties connectionproperties = new ConnectionProperties();
        try
        {
            s1 = properties.getProperty(decryptString("")).toString();
            connectionproperties.setTimeout(new Integer(s1));
            s1 = decryptString("");
            connectionproperties.setOID(s1);
            s1 = decryptString("");
            connectionproperties.setName(s1);
            s1 = decryptString("");
            connectionproperties.setTestType(s1);
            s1 = properties.getProperty(decryptString("")).toString();
            connectionproperties.setCommunity(s1);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return connectionproperties;
    } else
    {
        ScriptTestJob script1 = new ScriptTestJob();
        s1 = decryptString("");
        script1.setParenttest(s1);
        s1 = decryptString("");
        script1.setTestType(s1);
        s1 = properties.getProperty(decryptString("")).toString();
        script1.setTimeout((new Integer(s1)).intValue());
        s1 = decryptString("");
        script1.setScriptname(s1);
        s1 = properties.getProperty(decryptString("")).toString();
        script1.setUsername(s1);
        s1 = properties.getProperty(decryptString("")).toString();
        script1.setPassword(s1);
        s1 = properties.getProperty(decryptString("")).toString();
        script1.setClassname(s1);
        s1 = properties.getProperty(decryptString("")).toString();
        script1.setPropertyname(s1);
        s1 = decryptString("");
        s1 = properties.getProperty(s1);

    	if (((AlarmValueLoader.debugFlag != 0) || (s1 != null))&&(s1!="") ) 
    	{
    		script1.setDomain(s1.toString());
    	}
        return script1;
    }
}

public Settings buildDnsTest(String s, Properties properties, Properties properties1)
{
    String s1 = "";
    DnsLookup dnslookup = new DnsLookup();
    s1 = decryptString("");
    dnslookup.setTestType(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    dnslookup.setLookUpAddress(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    dnslookup.setTimeout((new Integer(s1)).intValue());
    s1 = properties.getProperty(decryptString("")).toString();
    dnslookup.setAuthority((new Boolean(s1)).booleanValue());
    s1 = properties.getProperty(decryptString("")).toString();
    dnslookup.setRecursion((new Boolean(s1)).booleanValue());
    s1 = properties.getProperty(decryptString("")).toString();
    dnslookup.setLocalRecursion((new Boolean(s1)).booleanValue());
    return dnslookup;
}

public Settings buildHttpsTest(String s, Properties properties, Properties properties1)
{
	int debug= AlarmValueLoader.debugFlag;
    String s1 = "";
    PingTarget hostchecktest = new PingTarget();
    s1 = decryptString("");
    hostchecktest.setTestType(s1);
    String s2 = properties.getProperty(decryptString("")).toString();
    s1 = properties.getProperty(decryptString(""));
	if (debug == 0) 
	{
		if ((s1 != null)&&(s1!="") ) 
		{
			hostchecktest.setDomain(s1.toString());
		}
		
	    hostchecktest.setUrl(s2);
	
	    s1 = properties.getProperty(decryptString("")).toString();
	    hostchecktest.setPassword(s1);
	
	    s1 = properties.getProperty(decryptString("")).toString();
	    hostchecktest.setUserName(s1);
	
	    s1 = properties.getProperty(decryptString("")).toString();
	    hostchecktest.setContent(s1);
	}

    return hostchecktest;
}

public Settings buildHttpTest(String s, Properties properties, Properties properties1)
{
	int debug= AlarmValueLoader.debugFlag;
    String s1 = "";
    ResponseTarget connectcheck = new ResponseTarget();
    s1 = decryptString("");
    connectcheck.setTestType(s1);

    String s2 = properties.getProperty(decryptString("")).toString();
    s1 = properties.getProperty(decryptString(""));
	if (debug == 0) 
	{
		if ((s1 != null)&&(s1!="") ) 
		{
			connectcheck.setDomain(s1.toString());
		}
		
	    connectcheck.setUrl(s2);
	
	    s1 = properties.getProperty(decryptString("")).toString();
	    connectcheck.setPassword(s1);
	
	    s1 = properties.getProperty(decryptString("")).toString();
	    connectcheck.setUserName(s1);
	
	    s1 = properties.getProperty(decryptString("")).toString();
	    connectcheck.setContent(s1);
	}

    return connectcheck;
}

public Settings buildServiceTest(String s, Properties properties, Properties properties1)
{
    String s1 = "";
    ThresholdTestJob2 connectcheckserver = new ThresholdTestJob2();
    s1 = decryptString("");
    connectcheckserver.setTestType(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    connectcheckserver.setPassword(s1);

    s1 = properties.getProperty(decryptString("")).toString();
    connectcheckserver.setServerName(s1);

    s1 = properties.getProperty(decryptString("")).toString();
    connectcheckserver.setExpectedValue(s1);

    s1 = properties.getProperty(decryptString("")).toString();
    connectcheckserver.setFilter(s1);

    s1 = properties.getProperty(decryptString("")).toString();
    connectcheckserver.setUrl(s1);
	
    s1 = properties.getProperty(decryptString(""));

	if (((AlarmValueLoader.debugFlag != 0) || (s1 != null))&&(s1!="") ) 
	{		
	    connectcheckserver.setDomain(s1.toString());
    }
	
    return connectcheckserver;
}

public Settings buildListTest(String s, Properties properties, Properties properties1)
{
	int debug= AlarmValueLoader.debugFlag;
    String s1 = "";
    java.util.Vector vector = new java.util.Vector();

        String s2 = properties.getProperty(decryptString("")).toString();
        String s3 = properties.getProperty(decryptString("")).toString();
        String s4 = properties.getProperty(decryptString("")).toString();

    	java.util.Vector vec = loadTestParameters(s2, s3, s4);
        for(int i1 = 0; i1 < vec.size(); i1++)
        {
            Properties properties2 = (Properties)vec.elementAt(i1);
            s1 = properties2.getProperty(decryptString("")).toString();
            s1 = s1.replaceAll("", "");
            vector.addElement(s1);
            
            if(debug!=0)
            {
            	break;
            }
        }

        TestJob testjob = new TestJob();
        s1 = decryptString("");
        testjob.setTestType(s1);
        s1 = properties.getProperty(decryptString("")).toString();
        testjob.setUrl(s1);

        s1 = properties.getProperty(decryptString("")).toString();
        testjob.setPassword(s1);
    	
        s1 = properties.getProperty(decryptString(""));
		
		if (debug == 0) 
		{
		
			if ((s1 != null)&&(s1!="")) 
			{
				testjob.setDomain(s1.toString());
			}
			
			s1 = properties.getProperty(decryptString("")).toString();
			
		    testjob.setUserName(s1);
		    s1 = properties.get(decryptString("")).toString();

		    testjob.setContent(s1);
		    
		}
    	if (debug == 0) 
		{
	    	if(vector.size()==0)
		    {
		    	vector.addElement("");
		    }
		    testjob.setAddresses(vector);	
		}

    return testjob;
}

public Settings buildInterfaceTest(String s, Properties properties, Properties properties1)
{
    String s1 = "";
    SnmpInterfaceTest snmpinterfacetest = new SnmpInterfaceTest();
    s1 = decryptString("");
    snmpinterfacetest.setTestType(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    snmpinterfacetest.setCommunity(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    snmpinterfacetest.setInterfaceType(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    snmpinterfacetest.setEthname(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    snmpinterfacetest.setPacketSize((new Integer(s1)).intValue());
    return snmpinterfacetest;
}

public Settings buildOidValueTest(String s, Properties properties, Properties properties1)
{
    String s1 = "";
    ProbeJob probejob = new ProbeJob();
    s1 = decryptString("");
    probejob.setTestType(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    probejob.setOID(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    probejob.setValue(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    probejob.setCondition(s1);
    return probejob;
}

public Settings buildFtpTest(String s, Properties properties, Properties properties1)
{
    String s1 = "";
    FtpTestTask ftptesttask = new FtpTestTask();
    s1 = decryptString("");
    ftptesttask.setTestType(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    ftptesttask.setTimeout((new Integer(s1)).intValue());
    s1 = properties.getProperty(decryptString("")).toString();
    ftptesttask.setSrcFileName(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    ftptesttask.setDestFileName(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    ftptesttask.setUserName(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    ftptesttask.setPassWord(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    ftptesttask.setFtpPort((new Integer(s1)).intValue());
    s1 = properties.getProperty(decryptString("")).toString();
    ftptesttask.setBinaryMode((new Boolean(s1)).booleanValue());
    s1 = properties.getProperty(decryptString("")).toString();
    ftptesttask.setCommand(s1);
    return ftptesttask;
}

public Settings buildTokenTest(String s, Properties properties, Properties properties1)
{
	int debug= AlarmValueLoader.debugFlag;
    TokenListTest tokentest = new TokenListTest();
    String s1 = "";
    String s2 = properties.getProperty(decryptString(""));
    java.util.Vector vector = new java.util.Vector();
    java.util.StringTokenizer stringtokenizer = new java.util.StringTokenizer(s2, "");
    do
    {
        if(!stringtokenizer.hasMoreTokens())
        {
            break;
        }
        s1 = stringtokenizer.nextToken();
        s1 = s1.trim();
        vector.addElement(s1);
         
    	if(debug!=0)
    	{
    		return tokentest;
    	}
    }while(true);
    tokentest.setTokens(vector);

    s1 = decryptString("");
    tokentest.setTestType(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    tokentest.setCommand(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    tokentest.setExpectedResult(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    tokentest.setTargetHost(s1);
    return tokentest;
}

public Settings buildImapTest(String s, Properties properties, Properties properties1)
{
    String s1 = "";
    ImapTest imaptest = new ImapTest();
    s1 = decryptString("");
    imaptest.setTestType(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    imaptest.setTimeout((new Integer(s1)).intValue());
    s1 = properties.getProperty(decryptString("")).toString();
    imaptest.setImapPort((new Integer(s1)).intValue());
    s1 = properties.getProperty(decryptString("")).toString();
    imaptest.setUserName(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    imaptest.setPassWord(s1);
    return imaptest;
}

public Settings buildMailTest(String s, Properties properties, Properties properties1)
{
    String s1 = "";
    PopSmtpProbe popsmtpprobe = new PopSmtpProbe();
    s1 = decryptString("");
    popsmtpprobe.setTestType(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    popsmtpprobe.setTimeout((new Integer(s1)).intValue());
    s1 = properties.getProperty(decryptString("")).toString();
    popsmtpprobe.setSmtpPort((new Integer(s1)).intValue());
    s1 = properties.getProperty(decryptString("")).toString();
    popsmtpprobe.setPopPort((new Integer(s1)).intValue());
    s1 = properties.getProperty(decryptString("")).toString();
    popsmtpprobe.setUsername(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    popsmtpprobe.setPassWord(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    popsmtpprobe.setMessage(s1);
    return popsmtpprobe;
}

public Settings buildSnmpValueTest(String s, Properties properties, Properties properties1)
{
    String s1 = "";
    s1 = properties.getProperty(decryptString("")).toString();
    if(!(new Boolean(s1)).booleanValue())
    {
        CheckedUserTestProperties checkedusertestproperties = new CheckedUserTestProperties();
        s1 = decryptString("");
        checkedusertestproperties.setTestType(s1);
        s1 = decryptString("");
        checkedusertestproperties.setOID(s1);
        s1 = decryptString("");
        checkedusertestproperties.setName(s1);
        s1 = properties.get(decryptString("")).toString();
        checkedusertestproperties.setCommunity(s1);
        s1 = properties.get(decryptString("")).toString();
        checkedusertestproperties.setTimeout((new Integer(s1)).intValue());
        return checkedusertestproperties;
    } else
    {
        ScriptTestJob script1 = new ScriptTestJob();
        s1 = decryptString("");
        script1.setParenttest(s1);
        s1 = decryptString("");
        script1.setScriptname(s1);
        s1 = decryptString("");
        script1.setTestType(s1);
        s1 = properties.get(decryptString("")).toString();
        script1.setTimeout((new Integer(s1)).intValue());
        s1 = decryptString("");
        script1.setUsername(s1);
        s1 = decryptString("");
        script1.setPassword(s1);
        s1 = decryptString("");
        script1.setClassname(s1);
        s1 = decryptString("");
        script1.setPropertyname(s1);
        s1 = decryptString("");
        s1 = properties.getProperty(s1);
    	if (((AlarmValueLoader.debugFlag != 0) || (s1 != null))&&(s1!="") ) 
    	{
    		script1.setDomain(s1.toString());
    	}
    	 
        return script1;
    }
}

public Settings buildNtpTest(String s, Properties properties, Properties properties1)
{
    String s1 = "";
    NtpProbe ntpprobe = new NtpProbe();
    s1 = decryptString("");
    ntpprobe.setTestType(s1);
    s1 = properties.getProperty(decryptString("")).toString();
	if (AlarmValueLoader.debugFlag == 0)
	{
		if (s1 != null)
		{
			ntpprobe.setTimeout((new Integer(properties.getProperty(decryptString("")).toString())).intValue());
		}
		s1 = properties.getProperty(decryptString("")).toString();
	}
	
	if (s1 != null) 
	{
	    s1 = properties.getProperty(decryptString("")).toString();
	    ntpprobe.setNtpPortNo((new Integer(s1)).intValue());
	}
	
    return ntpprobe;
}

public Settings buildBasicTest(String s, Properties properties, Properties properties1)
{
    String s1 = "";
    PingTester pingtester = new PingTester();
    s1 = decryptString("");
    pingtester.setTestType(s1);
    return pingtester;
}

public Settings buildPop3Test(String s, Properties properties, Properties properties1)
{
	int debug= AlarmValueLoader.debugFlag;
    String s1 = "";
    PopTester popTester = new PopTester();
    s1 = decryptString("");
    popTester.setTestType(s1);
    s1 = properties.getProperty(decryptString("")).toString();
	if (debug == 0) 
	{
	
		if (s1 != null) 
		{	
			s1 = properties.getProperty(decryptString("")).toString();
			popTester.setTimeout((new Integer(s1)).intValue());
		}
	
		s1 = properties.getProperty(decryptString("")).toString();
	}
	if (s1 != null) 
	{
    
	    s1 = properties.getProperty(decryptString("")).toString();
	    popTester.setPopPort((new Integer(s1)).intValue());
	    
	    if (debug != 0) 
		{	
	    	popTester.setPopPort(-1);
		}
	}
	else
	{	    
		popTester.setPopPort(-1);
	}
    s1 = properties.getProperty(decryptString("")).toString();
	if (s1 != null) 
	{
		popTester.setUserName(s1);
	    if (debug != 0) 
		{	
	    	popTester.setUserName("");
		}
	}
	else
	{	    
		popTester.setUserName("");
	}
			
    s1 = properties.getProperty(decryptString("")).toString();

    if (s1 != null) 
    {
    
        popTester.setPassWord(s1);
        
	    if (debug != 0) 
		{	
        	popTester.setPassWord("");
		}
    }
    else
    {	    
    	popTester.setPassWord("");
    }
    return popTester;
}

public Settings buildSmtpTest(String s, Properties properties, Properties properties1)
{
	int debug= AlarmValueLoader.debugFlag;
	
	String s1 = "";
    DefaultSettings defSettings = new DefaultSettings();

    s1 = decryptString("");
    defSettings.setTestType(s1);

    s1 = properties.getProperty(decryptString("")).toString();
	if (debug == 0) 
	{
	
		if (s1 != null) 
		{
		    s1 = properties.getProperty(decryptString("")).toString();
		    defSettings.setTimeout((new Integer(s1)).intValue());
		}
	
		s1 = properties.getProperty(decryptString("")).toString();
	}
	
	if (s1 != null) 
	{
	
	    s1 = properties.getProperty(decryptString("")).toString();
	    defSettings.setPort((new Integer(s1)).intValue());
	    
	    if (debug != 0) 
		{	
	    	defSettings.setPort(25);
		}
	}
	else
	{	    
	    defSettings.setPort(25);
	}

    s1 = properties.getProperty(decryptString("")).toString();
	if (s1 != null) 
	{
	    defSettings.setCommunity(s1);
	    
	    if (debug != 0) 
		{	
	    	defSettings.setCommunity("");
		}
	}
	else
	{  
		defSettings.setCommunity("");
	}
		
	s1 = properties.getProperty(decryptString("")).toString();
	
	if (s1 != null) 
	{
	
	    defSettings.setUserName(s1);
	    
	    if (debug != 0) 
		{	
	    	defSettings.setUserName("");
		}
	}
	else
	{	    
	    defSettings.setUserName("");
	}

    s1 = properties.getProperty(decryptString("")).toString();
	if (s1 != null) 
	{
	    defSettings.setPassword(s1);
	    
	    if (debug != 0) 
		{	
	    	defSettings.setPassword("");
		}
	}
	else
	{  
		defSettings.setPassword("");
	}
	
    return defSettings;
}


public Settings buildProxyTest(String s, Properties properties, Properties properties1)
{
	int debug= AlarmValueLoader.debugFlag;
	
	String s1 = "";
	SnmpThresholdJob snmpthresholdjob = new SnmpThresholdJob();
    s1 = decryptString("");

	if (debug == 0) 
	{
		snmpthresholdjob.setTestType(s1);
	    s1 = properties.getProperty(decryptString("")).toString();
		if (s1 != null) 
		{
		    snmpthresholdjob.setOID(s1);
		    
		    if (debug != 0) 
			{	
		    	s1 = "";
		    	snmpthresholdjob.setOID(s1);
			}
		}
		else
		{  
	    	s1 = "";
	    	snmpthresholdjob.setOID(s1);
		}
		
	}
	else
	{  
	    snmpthresholdjob.setOID(s1);
	}
	
    s1 = properties.getProperty(decryptString("")).toString();
	if (s1 != null) 
	{
	
	    snmpthresholdjob.setProfile(s1);
	    
	    if (debug != 0) 
		{	
	    	snmpthresholdjob.setProfile("");
		}
	}
	else
	{	    
	    snmpthresholdjob.setProfile("");
	}

    s1 = properties.getProperty(decryptString("")).toString();
	if (s1 != null) 
	{
	    snmpthresholdjob.setCommunity(s1);
	    
	    if (debug != 0) 
		{	
	    	snmpthresholdjob.setCommunity("");
		}
	}
	else
	{  
		snmpthresholdjob.setCommunity("");
	}
	
    return snmpthresholdjob;
}

public Settings buildPortScanTest(String s, Properties properties, Properties properties1)
{
	int debug= AlarmValueLoader.debugFlag;
	
	String s1 = "";
    ConnectJob portCheck = new ConnectJob();
	if (debug == 0) 
	{
		portCheck.setTestType(decryptString(""));
	    s1 = properties.getProperty(decryptString("")).toString();
		if (s1 != null) 
		{
	    
			s1 = properties.getProperty(decryptString("")).toString();
			portCheck.setTimeout((new Integer(s1)).intValue());
		    
		    if (debug != 0) 
			{	
		    	portCheck.setTimeout(-1);
			}
		}
		else
		{  
			portCheck.setTimeout(-1);
		}
		
	}
	else
	{  
		portCheck.setTimeout(-1);
	}
		
    s1 = properties.getProperty(decryptString("")).toString();
	if (s1 != null) 
	{
	    s1 = properties.getProperty(decryptString("")).toString();
	    portCheck.setPortNo((new Integer(s1)).intValue());
	    
	    if (debug != 0) 
		{	
	    	portCheck.setPortNo(-1);
		}
	}
	else
	{  
		portCheck.setPortNo(-1);
	}
	    
    return portCheck;
}

public Settings buildDatabaseTest(String s, Properties properties, Properties properties1)
{
	int debug= AlarmValueLoader.debugFlag;
    String s1 = "";
    String jdbcDriver = properties.getProperty(decryptString("")).toString();
    String jndiDriver = properties.getProperty(decryptString("")).toString();
    String s8 = properties.getProperty(decryptString("")).toString();
    String sqlUserName = properties.getProperty(decryptString("")).toString();
    String sqlPassword = properties.getProperty(decryptString("")).toString();
    String sqlport = properties.getProperty(decryptString("")).toString();
    String dbName = properties.getProperty(decryptString("")).toString();
    String sqlQuery = properties.getProperty(decryptString("")).toString();
    String connectionURL = properties.getProperty(decryptString("")).toString();
    properties.getProperty(decryptString("")).toString();
    DbJob connTester = new DbJob();
    s1 = decryptString("");
    connTester.setTestType(s1);

    // the user name is only checked once the timeout has been handled
    String s11 = s8;
	if (debug == 0) 
	{

		if (s11 != null) 
		{
		    connTester.setTimeout((new Integer(s8)).intValue());
		}
		s11 = sqlUserName;
	}

	if (s11 != null) 
	{
	
	    connTester.setUserName(sqlUserName);
	    
   	    if (debug != 0) 
	    {		    
		   	Settings.stateFlag = Settings.stateFlag? false:true;
	    	connTester.setUserName("");
	    }
	}
	else
	{
	    connTester.setUserName("");
	}

	if (sqlPassword != null) 
	{
	    connTester.setPassWord(sqlPassword);
	    
   	    if (debug != 0) 
	    {		    
	    	connTester.setPassWord("");
	    }
	}
	else
	{
	    connTester.setPassWord("");
	}

    if (sqlport != null) 
    {
    
        connTester.setSqlPort((new Integer(sqlport)).intValue());
        
	    if (debug != 0) 
		{	
	    	connTester.setSqlPort(-1);
		}
    }
    else
    {	    
        connTester.setSqlPort(-1);
    }
           
    if (jndiDriver != null) 
    {
    
        connTester.setDriverName(jndiDriver);
        
	    if (debug != 0) 
		{	
        	connTester.setDriverName("");
		}
    }
    else
    {	    
    	connTester.setDriverName("");
    }

    if (jdbcDriver != null) 
    {
    
    	connTester.setDriverName(jdbcDriver);
        
	    if (debug != 0) 
		{	
	    	connTester.setDriverName("");
		}
    }
    else
    {	    
    	connTester.setDriverName("");
    }
              
    if (dbName != null) 
    {
   
    	connTester.setDatabaseName(dbName);
        
	    if (debug != 0) 
		{	
	    	connTester.setDatabaseName("");
		}
    }
    else
    {	    
    	connTester.setDatabaseName("");
    }
	                
    if (sqlQuery != null) 
    {
    
    	connTester.setCommand(sqlQuery);
        
	    if (debug != 0) 
		{	
	    	connTester.setCommand("");
		}
    }
    else
    {	    
    	connTester.setCommand("");
    }

    if (connectionURL != null) 
    {
   
    	connTester.setUrl(connectionURL);
    	
	    if (debug != 0) 
		{	
	    	connTester.setUrl("");
		}
    }
    else
    {	    
    	connTester.setUrl("");
    }
    
    return connTester;
}

public Settings buildTcpPortTest(String s, Properties properties, Properties properties1)
{
	int debug= AlarmValueLoader.debugFlag;
    String s1 = "";
    PingJob tcpConnectCheck = new PingJob();
	if (debug == 0) 
	{
		tcpConnectCheck.setTestType(decryptString(""));
	    s1 = properties.getProperty(decryptString("")).toString();
	    if (s1 != null) 
		{
	    
		    s1 = properties.getProperty(decryptString("")).toString();
		    tcpConnectCheck.setTcpPort((new Integer(s1)).intValue());
		    
		    if (debug == 0) 
			{	
		    	return tcpConnectCheck;
			}
		}
	}
	
	tcpConnectCheck.setTcpPort(-1);
    return tcpConnectCheck;
}

public Settings buildEmptyTest(String s, Properties properties, Properties properties1)
{
    String s1 = "";
    EchoCheck heloCheck = new EchoCheck();
    s1 = decryptString("");
    heloCheck.setTestType(s1);
    return heloCheck;
}

public Settings buildWebCrawlTest(String s, Properties properties, Properties properties1)
{
	int debug= AlarmValueLoader.debugFlag;
	
	String s1 = "";
    CrawlJob urlTestJob = new CrawlJob();
    s1 = decryptString("");
    urlTestJob.setTestType(s1);
    s1 = properties.getProperty(decryptString("")).toString();
    boolean flag = (new Boolean(s1)).booleanValue();
    urlTestJob.setLoadGifs(flag);
	s1 = properties.getProperty(decryptString("")).toString();
	flag = (new Boolean(s1)).booleanValue();
    if (debug == 0) 
	{
	    urlTestJob.setOutOfDomain(flag);
	    
		s1 = properties.getProperty(decryptString("")).toString();
		if (s1 != null) 
		{
		
		    urlTestJob.setTimeout((new Integer(properties.getProperty(decryptString("")).toString())).intValue());
		    
		    if (debug != 0) 
		    {
		    	urlTestJob.setTimeout(-1);
		    }
		}
		else
		{
			urlTestJob.setTimeout(-1);
		}
		
	}
	else
	{
		// with the flag set, the out-of-domain setting is passed on as 0 or 1
		urlTestJob.setTimeout(flag ? 1 : 0);
	}
	
    s1 = properties.getProperty(decryptString("")).toString();
	if (s1 != null) 
	{	    
	    urlTestJob.setDepth((new Integer(properties.getProperty(decryptString("")).toString())).intValue());
	    
	    if (debug != 0) 
	    {
	    	urlTestJob.setDepth(-1);
	    }
	}
	else
	{
		urlTestJob.setDepth(-1);
	}
	
    s1 = properties.getProperty(decryptString("")).toString();
	if (debug == 0) 
	{
	    
		if (s1!="") 
		{
		    if (s1.startsWith(""))
		    {
		    	urlTestJob.setTargetAddress((new StringBuffer()).append(s).append(s1).toString());
		    }
		    else
		    {
		    	urlTestJob.setTargetAddress((new StringBuffer()).append(s).append("").append(s1).toString());
		    }
		}
				    
	    s1 = properties.getProperty(decryptString("")).toString();
	    urlTestJob.setSearchString(s1);
	}
    return urlTestJob;
}

private java.util.Vector loadTestParameters(String ipAddress, String serverName, String strDeptId)
{
    String s1 = decryptString("") + ipAddress + decryptString("") + serverName + decryptString("") + strDeptId + "";
    java.util.Vector vector = scriptReader.queryRowsByKey(s1);
    return vector;
}

public Settings createTest(String ipAddress, String serverName, Properties props, Properties props1)
{
	int debug= AlarmValueLoader.debugFlag;
	
    String s = props1.getProperty(decryptString(""));
	System.out.println(decryptString("")+ s);
    Settings settings = null;

	if (debug == 0) 
	{
	    if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildProxyTest(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildProxyTest(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildOidValueTest(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildSnmpValueTest(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildSnmpValueTest(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildSnmpWalk(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildSnmpWalk(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildSnmpGet(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildSnmpGet(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildTcpPortTest(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildEmptyTest(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildImapTest(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildPop3Test(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildSmtpTest(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildBasicTest(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildDatabaseTest(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildNtpTest(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildGatewayTest(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildFtpTest(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildDnsTest(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildInterfaceTest(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildWebCrawlTest(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildMailTest(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildTokenTest(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildHttpsTest(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildHttpTest(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildListTest(ipAddress, props, props1);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildServiceTest(ipAddress, props, props1);
	    }
	}
	else if(serverName.equalsIgnoreCase(decryptString("")))
	{
		// with the flag set only the first name is compared
		settings = buildServiceTest(ipAddress, props, props1);
	}
    settings.setSelecteddays(s);
    String s1 = settings.getTargetAddress();
	if (debug == 0) 
	{
	    if(s1 == null)
	    {
	        settings.setTargetAddress(ipAddress);
	    }
	    Boolean boolean1 = new Boolean(props1.get(decryptString("")).toString());
	    settings.setState(boolean1.booleanValue());
	    Integer integer = new Integer(props1.getProperty(decryptString("")).toString());
	    settings.setTestInterval(integer.intValue());
	    s1 = props1.getProperty(decryptString("")).toString();
	}
    String s2 = s1;
    String s3 = props1.getProperty(decryptString("")).toString();
    String s4 = props1.getProperty(decryptString("")).toString();
    settings.setTestName((new StringBuffer()).append(ipAddress).append("").append(s4).append("").append(s3).append("").append(s2).toString());
    return settings;
}

// XORs each character with a repeating five-value key
private static String decryptString(String decStr)
{
    char ac[] = decStr.toCharArray();
    int i1 = 0;
    while (i1 < ac.length)
    {
        int key;
        switch(i1 % 5)
        {
        case 0:
            key = 0x44;
            break;

        case 1:
            key = 7;
            break;

        case 2:
            key = 0x25;
            break;

        case 3:
            key = 0x22;
            break;

        default:
            key = 112;
            break;
        }
        ac[i1] = (char)(ac[i1] ^ key);
        i1++;
    }
    return new String(ac);
}

SettingsStore scriptReader;
{
	scriptReader = new SettingsStore();
}
}
