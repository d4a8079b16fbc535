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
	public static int skip = 0;
	public static int controlFlag = 0;
	
	
	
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
	
	// the same four values under the names other callers use
	public void setMessage(String s) { setLabel(s); }
	public String getMessage() { return getLabel(); }
	public String getDescription() { return getLabel(); }
	public void setSuccess(boolean b) { setFlag(b); }
	public boolean isSuccess() { return getFlag(); }
	public void setPassed(boolean b) { setFlag(b); }
	public boolean isPassed() { return getFlag(); }
	public void setRunning(boolean b) { setFlag(b); }
	public boolean isRunning() { return getFlag(); }
	public boolean isFlag() { return getFlag(); }
	public void setValue(int v) { setMode(v); }
	public int getValue() { return getMode(); }
	public void setResponseTime(int v) { setMode(v); }
	public int getResponseTime() { return getMode(); }
	public void setSeverity(int v) { setRetries(v); }
	public int getSeverity() { return getRetries(); }
	public void setErrorLevel(int v) { setRetries(v); }
	public int getErrorLevel() { return getRetries(); }
	public void setStatus(int v) { setRetries(v); }
	public int getUserId() { return getRetries(); }
	public void setProperty(String key, String value) { putProperty(key, value); }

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
		return new String(tempArray);
	}
}
