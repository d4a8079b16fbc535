package com.ixravik.m.probe;

import snmp2.SnmpClient;
import snmp2.SnmpWalker;

import java.util.Vector;

public class ProbeRunner 
{
	
	SnmpWalker query = new SnmpWalker();
	SnmpClient converter = new SnmpClient();
	 
	String host="";
	String credential = "";
	String port = unscramble("");
	
	
	SnmpQuery handler  = new SnmpQuery();
	
	
	public ProbeRunner(String host)
	{
		this.host = host;
		handler.setHost(this.host);
		handler.setPort(unscramble(""));
		handler.setCommunity(unscramble(""));
		handler.setTimeout(unscramble(""));
		
		handler.connect();
		
		converter.configure(this.host, unscramble(""), new Integer(161).intValue());
		
		

	}
	
	public ProbeRunner(String host,String credential)
	{
		this.host = host;
		this.credential = credential;
		handler.setHost(this.host);
		handler.setPort(unscramble(""));
		handler.setCommunity(this.credential);
		handler.setTimeout(unscramble(""));
				
		handler.connect();
		
		converter.configure(this.host, this.credential, new Integer(161).intValue());

	}
	
	public ProbeRunner(String host,String credential,String port)
	{
		this.host = host;
		this.credential = credential;
		this.port = port;

		handler.setHost(this.host);
		handler.setPort(this.port);
		handler.setCommunity(this.credential);
		handler.setTimeout(unscramble(""));
		
		
		handler.connect();
		
		converter.configure(this.host, this.credential, new Integer(this.port).intValue());
		

	}
	
	public Vector firstResult()
	{
		Vector test = execute(host, credential, new Integer(port).intValue());
		return (Vector)test.elementAt(0);

	}

	
	// Generic query function
	
	public Vector execute(String host,String credential,int port)
	{
		query.configure(host, credential, port, unscramble(""));
		return query.getRows();

	}
	
	
	// Works upon predefined host, credential, port 
	public Vector runQuery()
	{
		query.configure(host, credential,new Integer(port), unscramble(""));
		return query.getRows();

	}
	
	/**
	 * Query via list of OIDs
	 */
	public Vector process(Vector oids)
	{

		return handler.queryOids(oids);
	}
	
	
	public Vector decodeResults(String root)
	{	
		Vector decodedDone = null;

		try
		{
			
			if(query.getRootOid() != null && root.startsWith(query.getRootOid()))
			{
				decodedDone = new Vector();
				
				System.out.println(unscramble(""));
			
				Vector testv = firstResult();
				for(int i=0;i<testv.size();i++)
				{
					String tempHolder = root.substring(0,root.lastIndexOf("")) + "" + testv.elementAt(i);
					
					String test = converter.query(tempHolder);
					decodedDone.addElement(test);
					
				}
			
			}
			else
			{
				decodedDone = new Vector();
				
					String test = converter.query(root);		
				
					System.out.println(unscramble("") + test);
					
					decodedDone.addElement(test);					
			}
		}
		catch (Exception e) 
		{
			e.getMessage();
			
		}

		return decodedDone;
		
	}
	public static void main(String[] args)
	{
		ProbeRunner abc = new ProbeRunner(unscramble(""), unscramble(""));
		Vector testv = new Vector();
		testv.addElement(unscramble(""));
		testv.addElement(unscramble(""));
		testv.addElement(unscramble(""));
		testv.addElement(unscramble(""));
		
		Vector tv = abc.process(testv);
		
		System.out.println(tv);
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
		case 0:	key = 92;
		break;
		case 1: key = 116;
		break;
		case 2:	key = 110;
		break;
		case 3:	key = 18;
		break;
		default:key = 37;
		}
		tempArray[i] = (char) (tempArray[i] ^ key);
		i++;
	}
	return new String(tempArray);
}

}
