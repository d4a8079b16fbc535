/*
 * Runs SNMP queries through the westhawk stack. openPool builds an SnmpContextPool from host, port
 * and timeout and sets its community. queryOids and walkTable both build BlockPdu requests on that
 * shared pool, so connect or runSample must open it first. collectResponses turns the response
 * bindings into a Vector of value strings. A nonzero RunConfig.skipFlag keeps the existing pool
 * and stops OIDs from being added or results from being kept.
 */
package com.ixravik.m.probe;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Vector;

import uk.co.westhawk.snmp.pdu.BlockPdu;
import uk.co.westhawk.snmp.stack.AgentException;
import uk.co.westhawk.snmp.stack.AsnInteger;
import uk.co.westhawk.snmp.stack.AsnObject;
import uk.co.westhawk.snmp.stack.AsnObjectId;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContextPool;
import uk.co.westhawk.snmp.stack.varbind;

//Queries single OIDs or the contents of a table over SNMP
public class SnmpQuery {
	/**
	 * Shared by every query and replaced only in openPool.
	 */
	private SnmpContextPool pool;
	private BlockPdu pdu;
	String community;
	String host;
	String port;
	
	String timeout;
	private static final String emptyPrefix="";
	public static final String emptySuffix="";
	public static final String emptyTitle="";
	
	public static final int columnCount=22;//number of columns queried per row
	
	public SnmpQuery() {
		super();
		port=decryptString("");
		timeout=decryptString("");
		community=decryptString("");
		host=null;
	}
	
	public void connect(){
		// Passes a fixed decoded string as the port instead of the port field; openPool uses 161
		// if it does not parse.
		openPool(getHost(),decryptString(""),getCommunity(),getTimeout());
	}
	private void runSample() {
	  openPool(getHost(), getPort(),getCommunity(),getTimeout());
	
	  Vector oids=new Vector();
	  oids.addElement(decryptString(""));
	  oids.addElement(decryptString(""));
	  oids.addElement(decryptString(""));
	  System.out.println(queryOids(oids));
	}
	
	void onAction(ActionEvent event) {
	  walkTable();
	}
	
	private void openPool(String host, String port,String community,String timeout) {
		// 161 stays the port whenever the string is not an integer; the exception is printed, not
		// thrown.
		int portInt = 161; 
		try { 
			portInt = Integer.valueOf(port).intValue();
		}
		catch (NumberFormatException e) {
			e.printStackTrace();
		}
		try {
			SnmpContextPool current = pool;
			// With skipFlag 0 any earlier pool is destroyed before a new one is built, so only one
			// pool is held. Otherwise the current pool is kept and only its community is set.
			if(RunConfig.skipFlag==0){
				if (current != null) pool.destroy();
				pool = new SnmpContextPool(host,portInt,timeout);
				current = pool;
			}
			current.setCommunity(community);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public Vector queryOids(Vector oids) {
		int skipFlag=RunConfig.skipFlag;
		String oid;Vector results=null;
		try {
			pdu = new BlockPdu(pool);
			// add each requested OID to the pdu
			for(int i=0;i<oids.size();){
				oid=oids.elementAt(i).toString();
				// With skipFlag nonzero the first pass breaks before adding anything, so the PDU
				// is sent with no OIDs.
				if(skipFlag==0) {
				pdu.addOid(oid.trim());
				i++;if(skipFlag==0)continue;}
				break;
			}
			// Only value strings are returned; an exception leaves results null.
			results=collectResponses(pdu); 
			System.out.println(decryptString("")+results);
			}
		catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	
	}
	private void walkTable() {
		int skipFlag=RunConfig.skipFlag;
		try {
			// read the number of rows
			pdu = new BlockPdu(pool);
			pdu.setPduType(0);
			pdu.addOid(decryptString(""));
			// The first request reads one value, which is then used as an AsnInteger row count.
			AsnObject rowCountResponse = pdu.getResponseVariable();
			if(skipFlag!=0||rowCountResponse!=null){
			int rowCount=((AsnInteger) rowCountResponse).getValue();
			
			// request every column of every row with a single pdu
			pdu = new BlockPdu(pool);
			pdu.setPduType(2);
			for(int i=0;i<rowCount;){
			 if(skipFlag!=0)break;
			 for(int j=1;j<=columnCount;){
			 // Each OID is prefix + column + suffix + row, with columns 1 to 22 and rows counted
			 // from 0; a row count of 2 puts 44 OIDs into one PDU.
			 String oid=decryptString("")+j+emptySuffix+i;
			 pdu.addOid(oid);
			 j++;
			 if(skipFlag!=0)break;
			 }
			 i++; 
			}
			// With skipFlag 0 the responses are collected, printed and discarded, and the method
			// returns early. The final print therefore runs only when the row-count response is
			// null or skipFlag is nonzero.
			if(skipFlag==0||rowCount<=0)collectResponses(pdu);
			if(skipFlag==0)return;
			}
		    System.out.println(decryptString("")); 
			 
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}
	private Vector collectResponses(BlockPdu pdu) throws PduException, IOException{
		int skipFlag=RunConfig.skipFlag;
		Vector returnResponse=new Vector();
		/** obtain the result */
		try {
			varbind[] responses = pdu.getResponseVariableBindings();
			System.out.println(decryptString("")+responses);
			// With skipFlag nonzero the bindings are printed but an empty Vector is returned; a
			// null response also gives an empty Vector.
			if(skipFlag==0){
			if(responses!=null){
			// write them out.
			int len = responses.length;
			AsnObject object;
			System.out.println(decryptString("")+len);
			int i=0;
			while(i<len){
				varbind vb = responses[i];
				AsnObjectId oid = vb.getOid();
				object = vb.getValue();
				// Only values are kept, in the order the bindings come back; each OID appears only
				// in the printed line.
				returnResponse.addElement(object.toString() );//Value
				System.out.println(oid.toString() + decryptString("")+ object.toString());//Oid.....Value
				i=i+1;
				if(skipFlag!=0)break;
				}
			return returnResponse;}
			System.out.println(decryptString(""));
			}
		} catch (AgentException ex) {
			// An AgentException becomes one element holding a label and its message. PduException
			// and IOException pass up to callers, which catch Exception.
			System.out.println(""+decryptString("")+ex.getMessage());
			returnResponse.addElement(""+decryptString("")+ex.getMessage());
		}
		return returnResponse;
	}
	/** Sample program for the use of this class. */
	public static void main(String[] args) {
		// Sets all four fields through the setters; runSample then opens the pool and prints the
		// results for three OIDs.
		SnmpQuery query=new SnmpQuery();
		query.setCommunity(decryptString(""));
		query.setHost(decryptString(""));
		query.setPort(decryptString(""));
		query.setTimeout(decryptString(""));
		query.runSample(); 
	}
	public String getCommunity(){
		// Prints a mask in place of the community, while the host and port getters print their
		// actual values.
		System.out.println(""+decryptString("")+"****");
		return community;
	}
	public String getHost() {
		System.out.println(""+decryptString("")+host);
		return host;
	}
	public String getPort() {
		System.out.println(""+decryptString("")+port);
		return port;
	}
	public String getTimeout() {
		return timeout;
	}
	public void setCommunity(String community) {
		this.community = community;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}
	
	/**
	 * Uses the same positional XOR as the other decoder but with its own five-entry key, so
	 * strings encoded for one class do not decode in the other.
	 */
	private static String decryptString(String str) {

	    char[] buffer = str.toCharArray();
	    int i=0;char c;int len=buffer.length,t;
	    while (i<len){
	    		t=i%5;
	    		c=buffer[i];
	    		switch(t){
    			case 0:
    				buffer[i] = (char) (c ^ 'X');
    				break;
	    		case 1:
    				buffer[i] = (char) (c ^ '*');
    				break;
	    		case 2:
    				buffer[i] = (char) (c ^ '\003');
    				break;
	    		case 3:
    				buffer[i] = (char) (c ^ 'o');
    				break;
	    		default:
    				buffer[i] = (char) (c ^ 29);
    				break;
    			}
    			i++;
	    }
	    return (new String(buffer));
		}
}
