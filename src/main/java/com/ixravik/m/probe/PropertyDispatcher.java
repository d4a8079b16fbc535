package com.ixravik.m.probe;

import com.ixravik.snmp.SnmpPropertyResolver;

import snmp2.SnmpClient;

import java.util.Properties;
import java.util.Vector;

public class PropertyDispatcher {

	SnmpClient converter = new SnmpClient();
	 
	String host = "";
	String user ="";
	String port = unscramble("");
	
	
	public PropertyDispatcher(String host)
	{
		this.host = host;

	}
	
	public PropertyDispatcher(String host,String user)
	{
		this.host = host;
		this.user = user;

	}
	
	public PropertyDispatcher(String host,String user,String port)
	{
		this.host = host;
		this.user = user;
		this.port = port;

	}
	
	
	public Properties sendProperties(Properties values)
	{
		Properties returnProperties = null;

		Object[] retrieved = values.keySet().toArray();
		
		// Scenario one
		SnmpPropertyResolver snmpspres = new SnmpPropertyResolver();
		snmpspres.configure(host, Integer.parseInt(port), user);
		
		try
		{
			returnProperties = snmpspres.resolveProperties(values);

		}
		catch (Exception e) {
			e.printStackTrace();
		}

		
		return returnProperties;
		
	}
	
	
	public Properties fetchProperties(Properties values)
	{
		Properties returnProperties = null;

		Object[] retrieved = values.keySet().toArray();
		
		for(int i=0;i<retrieved.length;i++)
		{
			System.out.println(unscramble("") + retrieved[i]);
		}
		
		
		// Scenario two
		MailSender snmpspres = new MailSender();
		
			snmpspres.address = host;
			snmpspres.name = user;
			
			try
			{
				snmpspres.localPort = Integer.parseInt(port);
			
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		
			System.out.println(unscramble(""));
			
		
		try
		{
			
			returnProperties = snmpspres.dispatch(retrieved);
			System.out.println(returnProperties);

		}
		catch (Exception e) {
		
			e.printStackTrace();
		
		}
				
		return returnProperties;
		
	}
	
	public static void main(String[] args)
	{
		ProbeRunner abc = new ProbeRunner(unscramble(""), unscramble(""));
		Vector mnb = abc.decodeResults(unscramble(""));
		System.out.println(mnb);
	}

	// Decodes an XOR-obfuscated string constant
	private static String unscramble(String str)
	{
		char[] tempArray = str.toCharArray();
		int length = tempArray.length;
		int i = 0;
		while (i < length)
		{
			int key;
			switch (i % 5)
			{
			case 0:	key = 22;
			break;
			case 1: key = 16;
			break;
			case 2:	key = 86;
			break;
			case 3:	key = 95;
			break;
			default:key = 118;
			}
			tempArray[i] = (char) (tempArray[i] ^ key);
			i++;
		}
		return new String(tempArray);
	}
	
}
