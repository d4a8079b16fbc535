/*
 * Turns one monitored host's stored settings into a configured job object for the monitor, one
 * builder per kind of check, with createTest choosing the builder. createTest compares serverName
 * case-insensitively against a chain of literal names and calls the matching build method with the
 * host address and the test's Properties. It then stamps the result with selected days, state,
 * interval, target address and a composed test name taken from the schedule Properties. Every
 * builder reads values through props.getProperty(...).toString(), so a missing key throws
 * NullPointerException and a non-numeric value passed to new Integer throws NumberFormatException.
 * The static AlarmValueLoader.debugFlag is read on each call: when it is nonzero, many builders
 * skip setters or overwrite values with fixed defaults. buildListTest pulls extra rows through the
 * SettingsStore held in scriptReader.
 */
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

/**
 * Each instance holds one piece of state, the SettingsStore in scriptReader, which the instance
 * initializer at the end creates for every new SnmpGetter; the build methods otherwise keep
 * nothing between calls.
 */
public class SnmpGetter
{

public SnmpGetter()
{
}

/**
 * Builds either a threshold job or a script job, depending on one boolean property; ipAddress and
 * scheduleProps are not read here.
 */
public Settings buildSnmpGet(String ipAddress, Properties props, Properties scheduleProps)
{
    // new Boolean is true only for the text true in any letter case, so any other present value
    // selects the threshold branch, while an absent key throws at toString.
    if(!(new Boolean(props.getProperty(decryptString("")).toString())).booleanValue())
    {
        ThresholdTestJob thresholdJob = new ThresholdTestJob();
        // If the timeout text does not parse, new Integer throws before any other setter runs; the
        // catch only prints the trace, so the job comes back with OID, name, type and community
        // all unset.
        try
        {
            thresholdJob.setTimeout(new Integer(props.getProperty(decryptString("")).toString()));
            thresholdJob.setOID(decryptString(""));
            thresholdJob.setName(decryptString(""));
            thresholdJob.setTestType(decryptString(""));
            thresholdJob.setCommunity(props.getProperty(decryptString("")).toString());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return thresholdJob;
    } else
    {
        // In the script branch the parent test, type, script, class and property names are fixed
        // literals, while timeout, user name and password come from props, so those three keys
        // must exist.
        ScriptTestJob scriptJob = new ScriptTestJob();
        scriptJob.setParenttest(decryptString(""));
        scriptJob.setTestType(decryptString(""));
        scriptJob.setTimeout((new Integer(props.getProperty(decryptString("")).toString())).intValue());
        scriptJob.setScriptname(decryptString(""));
        scriptJob.setUsername(props.getProperty(decryptString("")).toString());
        scriptJob.setPassword(props.getProperty(decryptString("")).toString());
        scriptJob.setClassname(decryptString(""));
        scriptJob.setPropertyname(decryptString(""));
        // The domain is read without toString, so it may be null here, and the test below decides
        // whether it is applied.
        String domain = props.getProperty(decryptString(""));

        // a missing domain is only tolerated while the flag is cleared
    	if (((AlarmValueLoader.debugFlag != 0) || (domain != null))&&(domain!="") ) 
    	{
    		scriptJob.setDomain(domain.toString());
    	}
        return scriptJob;
    }
}

/**
 * Every key read here must be present and the timeout must parse as an int; the acknowledge flag
 * is true only for the text true.
 */
public Settings buildGatewayTest(String ipAddress, Properties props, Properties scheduleProps)
{
    ConfigProperties gatewayTest = new ConfigProperties();
    gatewayTest.setTestType(decryptString(""));
    gatewayTest.setTimeout((new Integer(props.getProperty(decryptString("")).toString())).intValue());
    gatewayTest.setAckOrNack((new Boolean(props.getProperty(decryptString("")).toString())).booleanValue());
    gatewayTest.setGatewayAddr(props.getProperty(decryptString("")).toString());
    return gatewayTest;
}

/**
 * Has the same shape as buildSnmpGet but builds a ConnectionProperties in the first branch, and
 * its script branch takes more of its values from props.
 */
public Settings buildSnmpWalk(String ipAddress, Properties props, Properties scheduleProps)
{
    if(!(new Boolean(props.getProperty(decryptString("")).toString())).booleanValue())
    {
        ConnectionProperties walkTest = new ConnectionProperties();
        // A bad timeout aborts the remaining setters exactly as in buildSnmpGet, and the partly
        // filled walk job is still returned.
        try
        {
            walkTest.setTimeout(new Integer(props.getProperty(decryptString("")).toString()));
            walkTest.setOID(decryptString(""));
            walkTest.setName(decryptString(""));
            walkTest.setTestType(decryptString(""));
            walkTest.setCommunity(props.getProperty(decryptString("")).toString());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return walkTest;
    } else
    {
        ScriptTestJob scriptJob = new ScriptTestJob();
        scriptJob.setParenttest(decryptString(""));
        scriptJob.setTestType(decryptString(""));
        scriptJob.setTimeout((new Integer(props.getProperty(decryptString("")).toString())).intValue());
        scriptJob.setScriptname(decryptString(""));
        scriptJob.setUsername(props.getProperty(decryptString("")).toString());
        scriptJob.setPassword(props.getProperty(decryptString("")).toString());
        // Unlike buildSnmpGet, the class and property names come from props here, so both keys
        // must exist when the script branch is taken.
        scriptJob.setClassname(props.getProperty(decryptString("")).toString());
        scriptJob.setPropertyname(props.getProperty(decryptString("")).toString());
        String domain = props.getProperty(decryptString(""));

    	if (((AlarmValueLoader.debugFlag != 0) || (domain != null))&&(domain!="") ) 
    	{
    		scriptJob.setDomain(domain.toString());
    	}
        return scriptJob;
    }
}

/**
 * The lookup address and timeout are required, and each of the three boolean options is true only
 * when its text is true.
 */
public Settings buildDnsTest(String ipAddress, Properties props, Properties scheduleProps)
{
    DnsLookup dnsTest = new DnsLookup();
    dnsTest.setTestType(decryptString(""));
    dnsTest.setLookUpAddress(props.getProperty(decryptString("")).toString());
    dnsTest.setTimeout((new Integer(props.getProperty(decryptString("")).toString())).intValue());
    dnsTest.setAuthority((new Boolean(props.getProperty(decryptString("")).toString())).booleanValue());
    dnsTest.setRecursion((new Boolean(props.getProperty(decryptString("")).toString())).booleanValue());
    dnsTest.setLocalRecursion((new Boolean(props.getProperty(decryptString("")).toString())).booleanValue());
    return dnsTest;
}

/**
 * The url is read before the flag check, so its key must exist even when debugFlag is nonzero; in
 * that case only the test type is set and url, credentials and content stay unset.
 */
public Settings buildHttpsTest(String ipAddress, Properties props, Properties scheduleProps)
{
	int debug= AlarmValueLoader.debugFlag;
    PingTarget httpsTest = new PingTarget();
    httpsTest.setTestType(decryptString(""));
    String url = props.getProperty(decryptString("")).toString();
    String domain = props.getProperty(decryptString(""));
	if (debug == 0) 
	{
		// The domain is optional because a null lookup just skips setDomain, while the password,
		// user name and content keys below throw if they are absent.
		if ((domain != null)&&(domain!="") ) 
		{
			httpsTest.setDomain(domain.toString());
		}
		
	    httpsTest.setUrl(url);
	
	    httpsTest.setPassword(props.getProperty(decryptString("")).toString());
	
	    httpsTest.setUserName(props.getProperty(decryptString("")).toString());
	
	    httpsTest.setContent(props.getProperty(decryptString("")).toString());
	}

    return httpsTest;
}

/**
 * Mirrors buildHttpsTest step for step but fills a ResponseTarget, with the same rule that only
 * the test type is set while debugFlag is nonzero.
 */
public Settings buildHttpTest(String ipAddress, Properties props, Properties scheduleProps)
{
	int debug= AlarmValueLoader.debugFlag;
    ResponseTarget httpTest = new ResponseTarget();
    httpTest.setTestType(decryptString(""));

    String url = props.getProperty(decryptString("")).toString();
    String domain = props.getProperty(decryptString(""));
	if (debug == 0) 
	{
		if ((domain != null)&&(domain!="") ) 
		{
			httpTest.setDomain(domain.toString());
		}
		
	    httpTest.setUrl(url);
	
	    httpTest.setPassword(props.getProperty(decryptString("")).toString());
	
	    httpTest.setUserName(props.getProperty(decryptString("")).toString());
	
	    httpTest.setContent(props.getProperty(decryptString("")).toString());
	}

    return httpTest;
}

/**
 * All five string properties are required and applied whatever the flag is; only the domain step
 * below looks at debugFlag.
 */
public Settings buildServiceTest(String ipAddress, Properties props, Properties scheduleProps)
{
    ThresholdTestJob2 serviceTest = new ThresholdTestJob2();
    serviceTest.setTestType(decryptString(""));
    serviceTest.setPassword(props.getProperty(decryptString("")).toString());

    serviceTest.setServerName(props.getProperty(decryptString("")).toString());

    serviceTest.setExpectedValue(props.getProperty(decryptString("")).toString());

    serviceTest.setFilter(props.getProperty(decryptString("")).toString());

    serviceTest.setUrl(props.getProperty(decryptString("")).toString());
	
    String domain = props.getProperty(decryptString(""));

	// While debugFlag is nonzero the null test is bypassed, so a missing domain reaches
	// domain.toString() and throws NullPointerException.
	if (((AlarmValueLoader.debugFlag != 0) || (domain != null))&&(domain!="") ) 
	{		
	    serviceTest.setDomain(domain.toString());
    }
	
    return serviceTest;
}

/**
 * Builds a TestJob whose address list comes from rows looked up by host, server and department,
 * rather than from props directly.
 */
public Settings buildListTest(String ipAddress, Properties props, Properties scheduleProps)
{
	int debug= AlarmValueLoader.debugFlag;
    java.util.Vector addresses = new java.util.Vector();

        // These three required values become the parts of the lookup key that loadTestParameters
        // builds.
        String hostAddress = props.getProperty(decryptString("")).toString();
        String serverName = props.getProperty(decryptString("")).toString();
        String deptId = props.getProperty(decryptString("")).toString();

    	java.util.Vector rows = loadTestParameters(hostAddress, serverName, deptId);
        for(int i = 0; i < rows.size(); i++)
        {
            Properties row = (Properties)rows.elementAt(i);
            // Each row is a Properties object and adds one address, so every row must contain the
            // key or toString throws.
            addresses.addElement(row.getProperty(decryptString("")).toString().replaceAll("", ""));
            
            // With debugFlag nonzero the loop stops after the first row, and the addresses are
            // then never attached, because setAddresses runs only when the flag is zero.
            if(debug!=0)
            {
            	break;
            }
        }

        TestJob listTest = new TestJob();
        listTest.setTestType(decryptString(""));
        listTest.setUrl(props.getProperty(decryptString("")).toString());

        listTest.setPassword(props.getProperty(decryptString("")).toString());
    	
        String domain = props.getProperty(decryptString(""));
		
		if (debug == 0) 
		{
		
			if ((domain != null)&&(domain!="")) 
			{
				listTest.setDomain(domain.toString());
			}
			
		    listTest.setUserName(props.getProperty(decryptString("")).toString());
		    // props.get reads the Hashtable entry directly and ignores any default Properties that
		    // getProperty would consult, so a value present only in the defaults counts as missing
		    // here.
		    listTest.setContent(props.get(decryptString("")).toString());
		    
		}
    	if (debug == 0) 
		{
	    	// This makes sure the vector passed to setAddresses is never empty: with zero rows a
	    	// single placeholder entry is added first.
	    	if(addresses.size()==0)
		    {
		    	addresses.addElement("");
		    }
		    listTest.setAddresses(addresses);	
		}

    return listTest;
}

/**
 * Community, interface type and interface name are taken as text, and the packet size must parse
 * as an int.
 */
public Settings buildInterfaceTest(String ipAddress, Properties props, Properties scheduleProps)
{
    SnmpInterfaceTest interfaceTest = new SnmpInterfaceTest();
    interfaceTest.setTestType(decryptString(""));
    interfaceTest.setCommunity(props.getProperty(decryptString("")).toString());
    interfaceTest.setInterfaceType(props.getProperty(decryptString("")).toString());
    interfaceTest.setEthname(props.getProperty(decryptString("")).toString());
    interfaceTest.setPacketSize((new Integer(props.getProperty(decryptString("")).toString())).intValue());
    return interfaceTest;
}

/**
 * Unlike buildSnmpGet, where the OID is a fixed literal, the OID, expected value and condition all
 * come from props here.
 */
public Settings buildOidValueTest(String ipAddress, Properties props, Properties scheduleProps)
{
    ProbeJob oidTest = new ProbeJob();
    oidTest.setTestType(decryptString(""));
    oidTest.setOID(props.getProperty(decryptString("")).toString());
    oidTest.setValue(props.getProperty(decryptString("")).toString());
    oidTest.setCondition(props.getProperty(decryptString("")).toString());
    return oidTest;
}

/**
 * Timeout and port must parse as ints, binary mode is true only for the text true, and the other
 * four strings are required.
 */
public Settings buildFtpTest(String ipAddress, Properties props, Properties scheduleProps)
{
    FtpTestTask ftpTest = new FtpTestTask();
    ftpTest.setTestType(decryptString(""));
    ftpTest.setTimeout((new Integer(props.getProperty(decryptString("")).toString())).intValue());
    ftpTest.setSrcFileName(props.getProperty(decryptString("")).toString());
    ftpTest.setDestFileName(props.getProperty(decryptString("")).toString());
    ftpTest.setUserName(props.getProperty(decryptString("")).toString());
    ftpTest.setPassWord(props.getProperty(decryptString("")).toString());
    ftpTest.setFtpPort((new Integer(props.getProperty(decryptString("")).toString())).intValue());
    ftpTest.setBinaryMode((new Boolean(props.getProperty(decryptString("")).toString())).booleanValue());
    ftpTest.setCommand(props.getProperty(decryptString("")).toString());
    return ftpTest;
}

/**
 * Splits a token list property into a vector of trimmed tokens and combines it with command,
 * expected result and target host.
 */
public Settings buildTokenTest(String ipAddress, Properties props, Properties scheduleProps)
{
	int debug= AlarmValueLoader.debugFlag;
    TokenListTest tokenTest = new TokenListTest();
    String tokenList = props.getProperty(decryptString(""));
    java.util.Vector tokens = new java.util.Vector();
    // tokenList comes from getProperty without toString, so a missing key reaches the
    // StringTokenizer constructor as null and throws NullPointerException there.
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(tokenList, "");
    do
    {
        if(!tokenizer.hasMoreTokens())
        {
            break;
        }
        tokens.addElement(tokenizer.nextToken().trim());
         
    	// With debugFlag nonzero the method returns right after the first token, before setTokens
    	// and the remaining setters, so that job has no tokens or type; an empty list breaks out
    	// first and falls through normally.
    	if(debug!=0)
    	{
    		return tokenTest;
    	}
    }while(true);
    // The loop ends only through the break once the tokenizer is exhausted, so all tokens are
    // collected in their original order.
    tokenTest.setTokens(tokens);

    tokenTest.setTestType(decryptString(""));
    tokenTest.setCommand(props.getProperty(decryptString("")).toString());
    tokenTest.setExpectedResult(props.getProperty(decryptString("")).toString());
    tokenTest.setTargetHost(props.getProperty(decryptString("")).toString());
    return tokenTest;
}

/**
 * Timeout and port must both parse as ints, and the user name and password keys must exist.
 */
public Settings buildImapTest(String ipAddress, Properties props, Properties scheduleProps)
{
    ImapTest imapTest = new ImapTest();
    imapTest.setTestType(decryptString(""));
    imapTest.setTimeout((new Integer(props.getProperty(decryptString("")).toString())).intValue());
    imapTest.setImapPort((new Integer(props.getProperty(decryptString("")).toString())).intValue());
    imapTest.setUserName(props.getProperty(decryptString("")).toString());
    imapTest.setPassWord(props.getProperty(decryptString("")).toString());
    return imapTest;
}

/**
 * Builds a combined mail probe; the timeout and the two port numbers must parse as ints, and the
 * user name, password and message keys must exist.
 */
public Settings buildMailTest(String ipAddress, Properties props, Properties scheduleProps)
{
    PopSmtpProbe mailTest = new PopSmtpProbe();
    mailTest.setTestType(decryptString(""));
    mailTest.setTimeout((new Integer(props.getProperty(decryptString("")).toString())).intValue());
    mailTest.setSmtpPort((new Integer(props.getProperty(decryptString("")).toString())).intValue());
    mailTest.setPopPort((new Integer(props.getProperty(decryptString("")).toString())).intValue());
    mailTest.setUsername(props.getProperty(decryptString("")).toString());
    mailTest.setPassWord(props.getProperty(decryptString("")).toString());
    mailTest.setMessage(props.getProperty(decryptString("")).toString());
    return mailTest;
}

/**
 * Chooses between a value-check job and a script job using the same boolean test as buildSnmpGet.
 */
public Settings buildSnmpValueTest(String ipAddress, Properties props, Properties scheduleProps)
{
    if(!(new Boolean(props.getProperty(decryptString("")).toString())).booleanValue())
    {
        CheckedUserTestProperties valueTest = new CheckedUserTestProperties();
        valueTest.setTestType(decryptString(""));
        valueTest.setOID(decryptString(""));
        valueTest.setName(decryptString(""));
        // Community and timeout are read through props.get, which ignores Properties defaults.
        valueTest.setCommunity(props.get(decryptString("")).toString());
        valueTest.setTimeout((new Integer(props.get(decryptString("")).toString())).intValue());
        return valueTest;
    } else
    {
        ScriptTestJob scriptJob = new ScriptTestJob();
        scriptJob.setParenttest(decryptString(""));
        scriptJob.setScriptname(decryptString(""));
        scriptJob.setTestType(decryptString(""));
        scriptJob.setTimeout((new Integer(props.get(decryptString("")).toString())).intValue());
        // In this script branch the user name and password are fixed literals, not values from
        // props as in buildSnmpGet.
        scriptJob.setUsername(decryptString(""));
        scriptJob.setPassword(decryptString(""));
        scriptJob.setClassname(decryptString(""));
        scriptJob.setPropertyname(decryptString(""));
        String domain = props.getProperty(decryptString(""));
    	if (((AlarmValueLoader.debugFlag != 0) || (domain != null))&&(domain!="") ) 
    	{
    		scriptJob.setDomain(domain.toString());
    	}
    	 
        return scriptJob;
    }
}

public Settings buildNtpTest(String ipAddress, Properties props, Properties scheduleProps)
{
    NtpProbe ntpTest = new NtpProbe();
    ntpTest.setTestType(decryptString(""));
    // Once toString has run, value is non-null whenever execution goes on, because an absent key
    // throws on this line instead.
    String value = props.getProperty(decryptString("")).toString();
	// With the flag at zero the timeout is set and value is re-read from the port key; with the
	// flag nonzero no timeout is set and the port step relies on the first value.
	if (AlarmValueLoader.debugFlag == 0)
	{
		if (value != null)
		{
			ntpTest.setTimeout((new Integer(props.getProperty(decryptString("")).toString())).intValue());
		}
		value = props.getProperty(decryptString("")).toString();
	}
	
	if (value != null) 
	{
	    ntpTest.setNtpPortNo((new Integer(props.getProperty(decryptString("")).toString())).intValue());
	}
	
    return ntpTest;
}

public Settings buildBasicTest(String ipAddress, Properties props, Properties scheduleProps)
{
    PingTester basicTest = new PingTester();
    basicTest.setTestType(decryptString(""));
    return basicTest;
}

/**
 * Each field is first taken from props and then, when debugFlag is nonzero, overwritten with a
 * default. For example, a port text of 110 gives setPopPort(110) with the flag at zero, but 110
 * and then -1 with the flag set.
 */
public Settings buildPop3Test(String ipAddress, Properties props, Properties scheduleProps)
{
	int debug= AlarmValueLoader.debugFlag;
    PopTester popTester = new PopTester();
    popTester.setTestType(decryptString(""));
    String value = props.getProperty(decryptString("")).toString();
	if (debug == 0) 
	{
	
		if (value != null) 
		{	
			popTester.setTimeout((new Integer(props.getProperty(decryptString("")).toString())).intValue());
		}
	
		// The value re-read here only controls the port step; the port number itself is parsed
		// again from props on the next use.
		value = props.getProperty(decryptString("")).toString();
	}
	if (value != null) 
	{
    
	    popTester.setPopPort((new Integer(props.getProperty(decryptString("")).toString())).intValue());
	    
	    if (debug != 0) 
		{	
	    	popTester.setPopPort(-1);
		}
	}
	else
	{	    
		popTester.setPopPort(-1);
	}
    // User name and password are copied as read, then blanked to the empty literal while debugFlag
    // is nonzero.
    value = props.getProperty(decryptString("")).toString();
	if (value != null) 
	{
		popTester.setUserName(value);
	    if (debug != 0) 
		{	
	    	popTester.setUserName("");
		}
	}
	else
	{	    
		popTester.setUserName("");
	}
			
    value = props.getProperty(decryptString("")).toString();

    if (value != null) 
    {
    
        popTester.setPassWord(value);
        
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

/**
 * Follows the buildPop3Test pattern, except that the port default is 25 and community, user name
 * and password fall back to the empty literal.
 */
public Settings buildSmtpTest(String ipAddress, Properties props, Properties scheduleProps)
{
	int debug= AlarmValueLoader.debugFlag;
	
    DefaultSettings defSettings = new DefaultSettings();

    defSettings.setTestType(decryptString(""));

    String value = props.getProperty(decryptString("")).toString();
	if (debug == 0) 
	{
	
		if (value != null) 
		{
		    // Like every numeric step here, a non-numeric timeout text throws
		    // NumberFormatException out of the builder, because no catch is present.
		    defSettings.setTimeout((new Integer(props.getProperty(decryptString("")).toString())).intValue());
		}
	
		value = props.getProperty(decryptString("")).toString();
	}
	
	if (value != null) 
	{
	
	    defSettings.setPort((new Integer(props.getProperty(decryptString("")).toString())).intValue());
	    
	    if (debug != 0) 
		{	
	    	defSettings.setPort(25);
		}
	}
	else
	{	    
	    defSettings.setPort(25);
	}

    value = props.getProperty(decryptString("")).toString();
	if (value != null) 
	{
	    defSettings.setCommunity(value);
	    
	    if (debug != 0) 
		{	
	    	defSettings.setCommunity("");
		}
	}
	else
	{  
		defSettings.setCommunity("");
	}
		
	value = props.getProperty(decryptString("")).toString();
	
	if (value != null) 
	{
	
	    defSettings.setUserName(value);
	    
	    if (debug != 0) 
		{	
	    	defSettings.setUserName("");
		}
	}
	else
	{	    
	    defSettings.setUserName("");
	}

    value = props.getProperty(decryptString("")).toString();
	if (value != null) 
	{
	    defSettings.setPassword(value);
	    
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


/**
 * When debugFlag is zero the test type and OID are set normally; when it is nonzero no test type
 * is set and the OID receives the literal that would otherwise have been the type.
 */
public Settings buildProxyTest(String ipAddress, Properties props, Properties scheduleProps)
{
	int debug= AlarmValueLoader.debugFlag;
	
	SnmpThresholdJob proxyTest = new SnmpThresholdJob();
    // value first holds this decoded literal, and it is later reused for each property read below.
    String value = decryptString("");

	if (debug == 0) 
	{
		proxyTest.setTestType(value);
	    value = props.getProperty(decryptString("")).toString();
		if (value != null) 
		{
		    proxyTest.setOID(value);
		    
		    if (debug != 0) 
			{	
		    	proxyTest.setOID("");
			}
		}
		else
		{  
	    	proxyTest.setOID("");
		}
		
	}
	else
	{  
	    proxyTest.setOID(value);
	}
	
    // Profile and community are required keys, and both are blanked whenever debugFlag is nonzero.
    value = props.getProperty(decryptString("")).toString();
	if (value != null) 
	{
	
	    proxyTest.setProfile(value);
	    
	    if (debug != 0) 
		{	
	    	proxyTest.setProfile("");
		}
	}
	else
	{	    
	    proxyTest.setProfile("");
	}

    value = props.getProperty(decryptString("")).toString();
	if (value != null) 
	{
	    proxyTest.setCommunity(value);
	    
	    if (debug != 0) 
		{	
	    	proxyTest.setCommunity("");
		}
	}
	else
	{  
		proxyTest.setCommunity("");
	}
	
    return proxyTest;
}

/**
 * With the flag at zero the test type and parsed timeout are set; otherwise no test type is set
 * and the timeout becomes -1. The port follows the same rule, falling back to -1.
 */
public Settings buildPortScanTest(String ipAddress, Properties props, Properties scheduleProps)
{
	int debug= AlarmValueLoader.debugFlag;
	
	// This starting value is replaced before every use, because the port step re-reads value from
	// props.
	String value = "";
    ConnectJob portCheck = new ConnectJob();
	if (debug == 0) 
	{
		portCheck.setTestType(decryptString(""));
	    value = props.getProperty(decryptString("")).toString();
		if (value != null) 
		{
	    
			portCheck.setTimeout((new Integer(props.getProperty(decryptString("")).toString())).intValue());
		    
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
		
    value = props.getProperty(decryptString("")).toString();
	if (value != null) 
	{
	    portCheck.setPortNo((new Integer(props.getProperty(decryptString("")).toString())).intValue());
	    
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

/**
 * Builds a database connection check from nine string properties, applying each one unless
 * debugFlag forces a blank or -1 default.
 */
public Settings buildDatabaseTest(String ipAddress, Properties props, Properties scheduleProps)
{
	int debug= AlarmValueLoader.debugFlag;
    // All of these reads happen before the job exists, so any missing key throws before anything
    // is built.
    String jdbcDriver = props.getProperty(decryptString("")).toString();
    String jndiDriver = props.getProperty(decryptString("")).toString();
    String timeout = props.getProperty(decryptString("")).toString();
    String sqlUserName = props.getProperty(decryptString("")).toString();
    String sqlPassword = props.getProperty(decryptString("")).toString();
    String sqlport = props.getProperty(decryptString("")).toString();
    String dbName = props.getProperty(decryptString("")).toString();
    String sqlQuery = props.getProperty(decryptString("")).toString();
    String connectionURL = props.getProperty(decryptString("")).toString();
    // The result of this read is thrown away, so its only effect is that a missing key throws
    // NullPointerException.
    props.getProperty(decryptString("")).toString();
    DbJob connTester = new DbJob();
    connTester.setTestType(decryptString(""));

    // the user name is only checked once the timeout has been handled
    String checkedValue = timeout;
	if (debug == 0) 
	{

		if (checkedValue != null) 
		{
		    // A non-numeric timeout throws NumberFormatException here, and no catch stops it.
		    connTester.setTimeout((new Integer(timeout)).intValue());
		}
		checkedValue = sqlUserName;
	}

	if (checkedValue != null) 
	{
	
	    connTester.setUserName(sqlUserName);
	    
   	    if (debug != 0) 
	    {		    
		   	// Each call that reaches this line with debugFlag nonzero flips the shared static
		   	// Settings.stateFlag, so two such calls restore it; the flip is seen by everything
		   	// that reads that field.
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
    
        // The port must parse as an int; with the flag set it is parsed and then replaced by -1.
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

    // The driver name is set twice, and this second write wins, so with the flag at zero the JDBC
    // value replaces the JNDI value set just above.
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

/**
 * With the flag at zero the method sets the test type and parsed port, then returns early;
 * otherwise it falls through with port -1 and no test type.
 */
public Settings buildTcpPortTest(String ipAddress, Properties props, Properties scheduleProps)
{
	int debug= AlarmValueLoader.debugFlag;
    PingJob tcpConnectCheck = new PingJob();
	if (debug == 0) 
	{
		tcpConnectCheck.setTestType(decryptString(""));
	    String value = props.getProperty(decryptString("")).toString();
	    if (value != null) 
		{
	    
		    tcpConnectCheck.setTcpPort((new Integer(props.getProperty(decryptString("")).toString())).intValue());
		    
		    if (debug == 0) 
			{	
		    	return tcpConnectCheck;
			}
		}
	}
	
	tcpConnectCheck.setTcpPort(-1);
    return tcpConnectCheck;
}

/**
 * Only the test type is set, and ipAddress, props and scheduleProps are all ignored.
 */
public Settings buildEmptyTest(String ipAddress, Properties props, Properties scheduleProps)
{
    EchoCheck heloCheck = new EchoCheck();
    heloCheck.setTestType(decryptString(""));
    return heloCheck;
}

public Settings buildWebCrawlTest(String ipAddress, Properties props, Properties scheduleProps)
{
	int debug= AlarmValueLoader.debugFlag;
	
	String value = "";
    CrawlJob urlTestJob = new CrawlJob();
    urlTestJob.setTestType(decryptString(""));
    // loadGifs is applied whatever the flag is, while outOfDomain is read here in every case but
    // applied only when the flag is zero.
    urlTestJob.setLoadGifs((new Boolean(props.getProperty(decryptString("")).toString())).booleanValue());
	boolean outOfDomain = (new Boolean(props.getProperty(decryptString("")).toString())).booleanValue();
    if (debug == 0) 
	{
	    urlTestJob.setOutOfDomain(outOfDomain);
	    
		value = props.getProperty(decryptString("")).toString();
		if (value != null) 
		{
		
		    urlTestJob.setTimeout((new Integer(props.getProperty(decryptString("")).toString())).intValue());
		    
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
		urlTestJob.setTimeout(outOfDomain ? 1 : 0);
	}
	
    // The depth must parse as an int; with debugFlag nonzero, or if it were absent, it becomes -1.
    value = props.getProperty(decryptString("")).toString();
	if (value != null) 
	{	    
	    urlTestJob.setDepth((new Integer(props.getProperty(decryptString("")).toString())).intValue());
	    
	    if (debug != 0) 
	    {
	    	urlTestJob.setDepth(-1);
	    }
	}
	else
	{
		urlTestJob.setDepth(-1);
	}
	
    // With the flag at zero the target address is ipAddress followed by the value, and the
    // startsWith test decides whether an extra literal goes between them. createTest then keeps
    // this address because it is non-null.
    value = props.getProperty(decryptString("")).toString();
	if (debug == 0) 
	{
	    
		if (value!="") 
		{
		    if (value.startsWith(""))
		    {
		    	urlTestJob.setTargetAddress((new StringBuffer()).append(ipAddress).append(value).toString());
		    }
		    else
		    {
		    	urlTestJob.setTargetAddress((new StringBuffer()).append(ipAddress).append("").append(value).toString());
		    }
		}
				    
	    // The search string key is required only when the flag is zero, because this read sits
	    // inside that block.
	    urlTestJob.setSearchString(props.getProperty(decryptString("")).toString());
	}
    return urlTestJob;
}

/**
 * Joins literal fragments with the three arguments into one query text and returns the rows that
 * scriptReader.queryRowsByKey yields; the arguments are inserted as given.
 */
private java.util.Vector loadTestParameters(String ipAddress, String serverName, String strDeptId)
{
    return scriptReader.queryRowsByKey(decryptString("") + ipAddress + decryptString("") + serverName + decryptString("") + strDeptId + "");
}

/**
 * Dispatches to one builder by name, then fills in the scheduling fields shared by every job type
 * from scheduleProps.
 */
public Settings createTest(String ipAddress, String serverName, Properties props, Properties scheduleProps)
{
	int debug= AlarmValueLoader.debugFlag;
	
    // selectedDays is read without toString, so it may be null, and it is passed on unchanged to
    // setSelecteddays.
    String selectedDays = scheduleProps.getProperty(decryptString(""));
	System.out.println(decryptString("")+ selectedDays);
    Settings settings = null;

	if (debug == 0) 
	{
	    // Names are compared with equalsIgnoreCase in this order. Several separate names lead to
	    // the same builder: two each for the proxy, SNMP value, walk and get builders.
	    if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildProxyTest(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildProxyTest(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildOidValueTest(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildSnmpValueTest(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildSnmpValueTest(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildSnmpWalk(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildSnmpWalk(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildSnmpGet(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildSnmpGet(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildTcpPortTest(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildEmptyTest(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildImapTest(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildPop3Test(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildSmtpTest(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildBasicTest(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildDatabaseTest(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildNtpTest(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildGatewayTest(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildFtpTest(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildDnsTest(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildInterfaceTest(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildWebCrawlTest(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildMailTest(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildTokenTest(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildHttpsTest(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildHttpTest(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildListTest(ipAddress, props, scheduleProps);
	    }
	    else if(serverName.equalsIgnoreCase(decryptString("")))
	    {
	        settings = buildServiceTest(ipAddress, props, scheduleProps);
	    }
	}
	else if(serverName.equalsIgnoreCase(decryptString("")))
	{
		// with the flag set only the first name is compared
		settings = buildServiceTest(ipAddress, props, scheduleProps);
	}
    // serverName must match one branch: otherwise settings is still null and this call throws
    // NullPointerException, and with debugFlag nonzero only one name can match.
    settings.setSelecteddays(selectedDays);
    String lastPart = settings.getTargetAddress();
	// With the flag at zero, a missing target defaults to ipAddress, state and interval come from
	// the schedule, and lastPart becomes a schedule value. With the flag set, lastPart stays the
	// builder's target, and a null target is appended as null.
	if (debug == 0) 
	{
	    if(lastPart == null)
	    {
	        settings.setTargetAddress(ipAddress);
	    }
	    // State is read through get, which ignores Properties defaults, and it is true only for
	    // the text true; the interval must parse as an int.
	    settings.setState((new Boolean(scheduleProps.get(decryptString("")).toString())).booleanValue());
	    settings.setTestInterval((new Integer(scheduleProps.getProperty(decryptString("")).toString())).intValue());
	    lastPart = scheduleProps.getProperty(decryptString("")).toString();
	}
    String secondPart = scheduleProps.getProperty(decryptString("")).toString();
    String firstPart = scheduleProps.getProperty(decryptString("")).toString();
    // The name is the address, then firstPart, secondPart and lastPart, joined by literals;
    // firstPart is read after secondPart but appended before it.
    settings.setTestName((new StringBuffer()).append(ipAddress).append("").append(firstPart).append("").append(secondPart).append("").append(lastPart).toString());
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
        // The key depends only on the character's position: for example index 7 gives 7 % 5 = 2
        // and key 0x25, and index 9 gives 4, which falls to the default 112.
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
        // XOR with the same key undoes itself, so applying the routine twice returns the input;
        // every key is below 128, so only the low seven bits of each char can change.
        ac[i1] = (char)(ac[i1] ^ key);
        i1++;
    }
    return new String(ac);
}

/**
 * The field is package-private, and the initializer block below runs for every new instance before
 * the constructor body, so loadTestParameters always finds a store.
 */
SettingsStore scriptReader;
{
	scriptReader = new SettingsStore();
}
}
