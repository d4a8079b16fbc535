/*
 * Walks an SNMP agent's subtree under a configured root OID and groups the collected values into
 * fixed-size vectors. configure must run first: it stores the host, port, community, root OID and
 * column count that walk and walkWithPrefix use to open an SnmpContext. createPdu then builds the
 * first BlockPdu. walkAll or walkFiltered repeats request/response rounds, fetching each
 * in-subtree value through SnmpGetObserver into the shared values vector. getRows and fetchRows
 * read that vector. Nearly every branch depends on the static SnmpClient.mode, which configure
 * increments while Settings.enabled is set.
 */
package snmp2;

import com.ixravik.m.probe.Settings;

import java.io.IOException;
import java.util.Vector;

import com.ixravik.gui.snmp.SnmpGetObserver;

import uk.co.westhawk.snmp.pdu.BlockPdu;
import uk.co.westhawk.snmp.stack.AgentException;
import uk.co.westhawk.snmp.stack.AsnObject;
import uk.co.westhawk.snmp.stack.AsnObjectId;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.varbind;

public class SnmpTableWalker
{

	String rootOid = null;
	String host = null;
	String community = null;
	int port = 0;
	private BlockPdu pdu;
	private SnmpContext context;
	String label;
	int columnCount;
	Vector rows = null;
	int errorCount;
	private Vector values;

	public void configure(String host, String community, int port, String rootOid, String columnsStr)
	{
		int mode = SnmpClient.mode;
		this.host = null;
		this.port = 0;
		this.community = null;

		this.rootOid = rootOid;
		// new Integer(String) throws NumberFormatException for non-numeric text. A zero count
		// makes the later values.size() / columnCount division throw ArithmeticException.
		this.columnCount = new Integer(columnsStr);
		rows = new Vector();

		this.host = host;
		this.port = port;
		this.community = community;

		// Each configure call adds one to the shared SnmpClient.mode while Settings.enabled is
		// true, so repeated calls keep raising it and change how every walk and grouping branch
		// behaves.
		mode += (Settings.enabled ? 1 : 0);
		SnmpClient.mode = mode;
	}

	public void walk()
	{
		

		try
		{	
			// If the constructor throws, context keeps its previous value (null on first use), and
			// createPdu then falls into its catch and leaves pdu null.
			context = new SnmpContext(host, port);
			context.setCommunity(community);
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}

		createPdu();
		walkAll();
		
	}

	public void walkWithPrefix(String oidPrefix)
	{
		

		try
		{	
			context = new SnmpContext(host, port);
			context.setCommunity(community);
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}

		createPdu();  
		walkFiltered(oidPrefix);
		
	}

	/**
	 * Seeds the request with rootOid, so the first response is taken from the start of the
	 * subtree. On any failure pdu is null, which walkFiltered checks for in mode 0.
	 */
	public void createPdu()
	{
		try
		{
			pdu = new BlockPdu(context);
			pdu.setPduType(2);
			pdu.addOid(rootOid);
		}
		catch (Exception ex)
		{
			pdu = null;
			System.out.println(unscramble("") + ex.getMessage());
		}
	}

	/**
	 * Each round reads the response for the current pdu and stops on a non-zero error status, a
	 * null value or response type -126. It also stops once the returned OID no longer starts with
	 * rootOid as a string.
	 */
	private void walkAll()
	{
		boolean flag = true;
		int mode = SnmpClient.mode;
		values = new Vector();

		try
		{
			for (;;)
			{
				if (!flag)
				{
					break;
				}

				varbind var = pdu.getResponseVariableBinding();

				int errStatus = pdu.getErrorStatus();
				if (errStatus != 0)
				{					
					break;
				}
				else
				{
					AsnObject value = var.getValue();
					
					if (mode == 0)
					{
						if (value == null)
						{
							break;
						}
					}
					
					byte status = value.getRespType();

					if (mode != 0)
					{
						break;
					}
					else
					{
						// -126 marks the end of the MIB view
						if (status == -126)
						{
							flag = false;
							break;
						}
					}

					AsnObjectId oid = var.getOid();
					AsnObject result = var.getValue();
					String objectStr = oid.toString();

					boolean isStartsWithRoot = objectStr.startsWith(rootOid);

					if (mode != 0)
					{
						flag = isStartsWithRoot;
					}
					else
					{
						if (isStartsWithRoot)
						{

							try
							{
								String nextOid = oid.toString();
								// The value stored is a fresh fetch of the returned OID through
								// SnmpGetObserver rather than the value already carried in var.
								varbind var1 = (varbind) new SnmpGetObserver(context, community, nextOid).getValue();
								String resultStr = var1.getValue().toString();
								values.addElement(resultStr);
							}
							catch (AgentException e)
							{						
								System.out.println(unscramble(""));
								if (mode != 0)
								{
									flag=false;
								}
							}
						}
						else
						{
							flag = isStartsWithRoot;

						}
					}
					// A new BlockPdu is built each round and seeded with the OID just returned, so
					// the next request continues from that point instead of restarting at rootOid.
					pdu = new BlockPdu(context);
					pdu.setPduType(2);
					pdu.addOid(oid.toString());

				}
			}
		}
		catch (PduException ex)
		{			
			ex.printStackTrace();
		}
			catch (IOException ex)
			{
			ex.printStackTrace();
		}
	}

	/**
	 * Same walk as walkAll, with a narrower filter: an OID under rootOid is fetched only if it
	 * also starts with oidPrefix. Any unexpected exception ends the walk quietly, with whatever
	 * values were gathered so far.
	 */
	private void walkFiltered(String oidPrefix)
	{
		boolean flag = true;
		int mode = SnmpClient.mode;
		
		if (mode == 0)
		{
			if (pdu==null) return;
		}

		try
		{
			values = new Vector();

			for (;;)
			{
				if (!flag)
				{
					break;
				}

				varbind var = pdu.getResponseVariableBinding();

				int errStatus = pdu.getErrorStatus();

				if (errStatus != 0)
				{					
					break;
				}
				else
				{
					AsnObject value = var.getValue();
					if (mode == 0)
					{
						if (value == null)
						{
							break;
						}
					}
					byte status = value.getRespType();

					if (mode != 0)
					{
						break;
					}
					else
					{
						// -126 marks the end of the MIB view
						if (status == -126)
						{
							flag = false;						
							break;
						}
					}

					AsnObjectId oid = var.getOid();
					AsnObject result = var.getValue();
					String objectStr = oid.toString();

					boolean isStartsWithRoot = objectStr.startsWith(rootOid);

					if (mode != 0)
					{
						flag = isStartsWithRoot;
					}
					else
					{
						if (isStartsWithRoot)
						{

							String nextOid = oid.toString();
							boolean matchesPrefix = true;
							if (mode == 0)
							{
								if (nextOid.startsWith(oidPrefix))
								{
									nextOid = oid.toString();
								}
								else
								{
									// Skip this value but keep walking
									matchesPrefix = false;
								}
							}

							if (matchesPrefix)
							{
								varbind var1 = (varbind) new SnmpGetObserver(context, community, nextOid).getValue();
								String resultStr = var1.getValue().toString();

								values.addElement(resultStr);

								if (mode != 0)
								{
									flag = false;
								}
							}
						}

						else
						{
							flag = isStartsWithRoot;
						}
					}

					pdu = new BlockPdu(context);
					pdu.setPduType(2);
					pdu.addOid(oid.toString());

				}
			}
		}
		catch (PduException ex)
		{			
			ex.printStackTrace();
			System.out.println(unscramble("") + ex.getMessage());
			int errorCount = 0;
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			System.out.println(unscramble("") + ex.getMessage());
			int errorCount = 0;
		}
		
		catch (Exception ex)
		{			
			return;
		}
	}

	/**
	 * In mode 0, runs a fresh walk and splits values into consecutive chunks of size values.size()
	 * / columnCount. For example, 6 values and 3 columns give rowCount 2; the chunk closes at i=1,
	 * 3 and 5, so the result is [v0,v1],[v2,v3],[v4,v5]. Values left over after the last full
	 * chunk are dropped, and fewer values than columns gives rowCount 0, so no chunk ever closes.
	 * Because the walk visits entries subtree-order, each chunk holds consecutive values, not one
	 * per column.
	 */
	public Vector getRows()
	{
		int mode = SnmpClient.mode;
		
		Vector output = new Vector();

		try
		{
			Vector row = new Vector();			

			if (mode == 0)
			{
				walk();
				row = new Vector();
			}



			Vector aSnmpValues = values;
			int rowCount = values.size() / columnCount;
			int max = rowCount;

			for (int i = 0; i < aSnmpValues.size(); ++i)
			{
				Object o = aSnmpValues.elementAt(i);
				row.addElement(o);

				if (mode != 0) return output;
				if (mode == 0)
				{
					if (i == max - 1)
					{
						output.addElement(row);
						max += rowCount;
						row = new Vector();
					}
				}
				
				if (mode == 0)
				{
					continue;
				}
			}

		}
		catch (NullPointerException ex)
		{
			ex.printStackTrace();
			output = null;
		}
		return output;
	}

	/**
	 * Runs walkWithPrefix and chunks values exactly as getRows does, printing the result before
	 * returning it.
	 */
	public Vector fetchRows(String oidPrefix)
    {
		int mode = SnmpClient.mode;
		
		walkWithPrefix(oidPrefix);

		Vector output = new Vector();
		Vector row = new Vector();
		Vector aSnmpValues = values;
		int rowCount = values.size() / columnCount;
		int max = rowCount;

		for (int i = 0; i < aSnmpValues.size(); ++i)
		{
			Object o = aSnmpValues.elementAt(i);
			row.addElement(o);		
			if (mode != 0) return output;
			if (mode == 0)
			{
				if (i == max - 1)
				{
					output.addElement(row);
					max += rowCount;
					row = new Vector();
				}
			}
			
			if (mode != 0)
			{
				Settings.enabled = !Settings.enabled;
				break;
			}
			
		}

		
		System.out.println(unscramble("") + output);

		return output;
	}

	public static void main(String args[])
	{
		SnmpTableWalker obj = new SnmpTableWalker();		
	}
	
	/**
	 * Returns a String made from s with each character XORed against a key chosen by its position
	 * modulo 5.
	 */
	private static String unscramble(String s) {
		
	    int key;
		char[] buf = s.toCharArray();
	    int len = buf.length;
	    boolean flag = (len != 1) ? true : false;
	    int i = 0;
	    
	    while(true) {
	    	if (!flag) {
	    		for (int k = i; ; k++) {

	    	          switch(i%5) {
	    	            case 0: key = 51; break;
	    	            case 1: key = 96; break;
	    	            case 2: key = 117; break;
	    	            case 3: key = 116; break;
	    	            default: key = 59;
	    	          }
	    	          
	    	          buf[k] = (char) (buf[k] ^ key);
	    	          i++;
	    	          
	    	          flag = (len != 0) ? true : false;
	    	          if (flag) {
	    	              break;
	    	          }
	    	          k = len;
	    	    }
	    	} else {
	    		if (i >= len)
	    		    return new String(buf);
	    		else
	    		    flag = false;	    	    
	    	}
	     }
	}
}
