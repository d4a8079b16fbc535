package com.ixravik.m.probe;

import java.io.Serializable;
import java.util.Vector;

public class AlarmRecord implements ResponseTimeListener,Serializable
{
	String name;
	Vector responseTypes = new Vector();
	
	
	int responseTime = -1;
	int responseType;
	long value = -1;
	String responseMessage;
	String stringValue;
	String rule;
	String purename;
	String purenameFull;
	
	String testname = null;
	String thresholdName = null;
	String alarmName = null;
	String triggerTime = null;
	

	public AlarmRecord(String name)
	{
		this.name = name;
		
		responseTypes.add(unscramble(""));
		responseTypes.add(unscramble(""));
		responseTypes.add(unscramble(""));
		responseTypes.add(unscramble(""));

		
	
	}
	
	public AlarmRecord()
	{
		
	}
	
	public String getRule()
	{
		return rule;
	}
	
	public void setRule(String rule)
	{
		if(rule != null)
		{
			this.rule = rule;
		}
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public void setResponseTime(int responseTime)
	{
		this.responseTime = responseTime;
	}
	
	public int getResponseTime()
	{
		return this.responseTime;
	}
	
	
	public void setValue(long value)
	{
		this.value = value;
	}
	public long getValue()
	{
		return this.value;
	}
	
	public void setResponsemessage(String responseMessage)
	{
		this.responseMessage = responseMessage;
	}
	public String getResponsemessage()
	{
		return this.responseMessage;
	}
	
	public String getPurename()
	{
	 return this.purename;
	}
	
	public void setPurename(String purename)
	{
	this.purename = purename;
	}
	
	public String getPurenameFull()
	{
		return this.purenameFull;
	}
	
	public void setPurenameFull(String purenameFull)
	{
		this.purenameFull = purenameFull;
	}
	
	
	public int getResponseType()
	{
		return this.responseType;	
	}
	
	public void setResponseType(int responseType)
	{
		this.responseType = responseType;
	}
	

	public Vector getResponsetypevector()
	{
		return responseTypes;
	}
	
	public void setResponsetypevector(Vector responseType)
	{
		this.responseTypes = responseType;
	}
	
	public String getStringvalue()
	{
		return this.stringValue;
	}
	
	public void setStringvalue(String stringValue)
	{
		this.stringValue = stringValue;
	}
	
	public String getTestname()
	{
		return this.testname;
	}
	public String getThresholName()
	{
		return this.thresholdName;
	}
	public void setTestname(String testname)
	{
		this.testname = testname;
	}
	public void setThresholName(String thresholdName)
	{
		this.thresholdName = thresholdName;
	}
	
	public String getAlarmName()
	{
		return this.alarmName;
	}
	
	public void setAlarmName(String name)
	{
		this.alarmName = name;
	}
	
	public String getTriggertime()
	{
		return this.triggerTime;
	}
	
	public void setTriggertime(String time)
	{
		this.triggerTime = time;	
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
			case 0:	key = 110;
			break;
			case 1: key = 83;
			break;
			case 2:	key = 41;
			break;
			case 3:	key = 125;
			break;
			default:key = 7;
			}
			tempArray[i] = (char) (tempArray[i] ^ key);
			i++;
		}
		return new String(tempArray);
	}
	
}
