package com.ixravik.m.probe;

import java.util.Properties;

public class RunConfig
{
	private int mode = 0;
	private String label = null;
	private int retries = 0;
	
	private Properties properties = null;
	private boolean flag = false;
	public static int skipFlag = 0;
	
	
	
	public RunConfig()
	{
		label = "";
		retries = -1;
		flag = false;
	}
	
	public int getMode()
	{
		return mode;
	}
	
	public void setMode(int caller)
	{
		mode = caller;
	}
	
	public String getLabel()
	{
		return label;
	}
	
	public void setLabel(String caller)
	{
		if(caller != null)
		{
			label = caller;
		}
	}

	public void setRetries(int caller)
	{
		retries = caller;
	}
	
	public int getRetries()
	{
		return retries;
	}
	
	public void setFlag(boolean caller)
	{
		flag = caller;
	}
	
	public boolean getFlag()
	{
		return flag;
	}
	
	// A null value or one matching the reserved marker is stored as an empty string
	public void putProperty(String key,String value)
	{
		if(properties == null)
			properties = new Properties();
		
		if(value != null)
		{
			if(!value.equalsIgnoreCase(unscramble("")))
				properties.put(key,value);
			else
				properties.put(key,"");	
		}
		else
		{
			properties.put(key,"");
		}
	}
	
	public String getProperty(String key)
	{

		
		
		if(properties == null)
			return null;
		else
			return properties.getProperty(key);
	}
	
	public String takeProperty(String key)
	{

		
		
		if(properties == null)
			return null;
		else
			{
				String returnValue =  properties.getProperty(key);
				properties.remove(key);
				return returnValue;
			}
	}
	
	public Properties getProperties()
	{
			return properties;
	}
	
	public void setProperties(Properties value)
	{
		properties = value;
	}
	
	// Decodes an XOR-obfuscated string constant
	private static String unscramble(String str)
	{
		char[] tempArray = str.toCharArray();
		int length = tempArray.length;
		int i = 0;
		do
		{
			int key;
			switch (i % 5)
			{
			case 0:	key = 52;
			break;
			case 1: key = 27;
			break;
			case 2:	key = 63;
			break;
			case 3:	key = 8;
			break;
			default:key = 108;
			}
			tempArray[i] = (char) (tempArray[i] ^ key);
			i++;
		}
		while (i < length);
		return new String(tempArray);
	}
}
