/*
 * Computes one SNMP value as a percentage of another. A SnmpClient fetch gives the denominator as
 * a string, and the values of one row from a SnmpTableWalker are summed to give the numerator. The
 * constructor sets defaults, including port 161, and setters may change them before
 * computePercentage runs. RunConfig.skipFlag decides whether any row value is summed at all.
 * Errors from parsing are printed and do not propagate.
 */
package com.ixravik.m.probe;

import snmp2.SnmpClient;
import snmp2.SnmpTableWalker;

import java.io.File;
import java.util.Vector;

public class PercentageCalculator{

	/**
	 * walker supplies the table whose row is summed and counter supplies the single total;
	 * computePercentage configures both again on every call.
	 */
	SnmpTableWalker walker;SnmpClient counter;   
	String host,community,systemName;
	int port;
	String fileSeparator;
	private double percentage;

	public double computePercentage(){
		int skipFlag=RunConfig.skipFlag;
		Vector row;Double tot;Double perc;
		int total=0,loop;int i;double percentage=0d;
		
		counter.configure(host, community, port,decryptString(""));
		String t= counter.fetch();
		walker.configure(host, community, port,decryptString(""), "");
		Vector table=walker.getRows();
		// With skipFlag 0 the table needs at least two rows, and row index 1 is summed. With
		// skipFlag nonzero the whole table becomes the row and i starts at its size, so nothing is
		// added and total stays 0.
		if(skipFlag!=0||table.size()>1){
		row=skipFlag!=0?table:(Vector)table.elementAt(1);	//retrieve row 1
		if(skipFlag!=0||row.size()>0){
		i=skipFlag!=0?row.size():0;
		while(i<row.size()){
			try{
			 // Each cell is parsed as an int; a cell that fails is printed and skipped, so cells
			 // 3, 5 and "x" give a total of 8.
			 loop=new Integer((row.elementAt(i).toString())).intValue();
			 total+=loop;
			}
			catch(Exception ex){
				ex.printStackTrace(); 
				}
			i++;
			if(skipFlag!=0)break;
			} 
			}}
		
		try{
		tot=new Double(t);
		perc=new Double(total);
		// Example: total 8 and a fetched "16" give 8/16*100 = 50.0. An unparseable fetch leaves
		// the local result at 0. A fetch of 0 gives Infinity, or NaN when total is also 0, because
		// this is double division.
		percentage=(perc.doubleValue()/(tot.doubleValue()) * 100);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return percentage;
		
	}
	public static void main(String[] args){
		PercentageCalculator p=new PercentageCalculator();
		p.computePercentage();
	}
	
	/**
	 * @return Returns the community.
	 */
	public String getCommunity() {
		return community;
	}
	/**
	 * @return Returns the host.
	 */
	public String getHost() {
		return host;
	}
	/**
	 * @return Returns the systemName.
	 */
	public String getSystemName() {
		return systemName;
	}
	/**
	 * @return Returns the port.
	 */
	public int getPort() {
		return port;
	}
	/**
	 * @param community The community to set.
	 */
	public void setCommunity(String community) {
		this.community = community;
	}
	/**
	 * @param host The host to set.
	 */
	public void setHost(String host) {
		this.host = host;
	}
	/**
	 * @param percentage The percentage to set.
	 */
	public void setPercentage(double percentage) {
		this.percentage = percentage;
	}
	/**
	 * @param systemName The systemName to set.
	 */
	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}
	/**
	 * @param port The port to set.
	 */
	public void setPort(int port) {
		this.port = port;
	}
	/**
	 * Port defaults to 161; systemName is read from a system property and the other string
	 * defaults come from decryptString.
	 */
	public PercentageCalculator(){
		systemName=System.getProperty(decryptString(""));
		fileSeparator=File.separator;
		community=decryptString("");
		host=decryptString("");
		port=161;
		walker= new SnmpTableWalker();
		counter=new SnmpClient();
	}
	
	/**
	 * XORs each char with one of five key chars, chosen by position modulo 5; since XOR undoes
	 * itself, applying the method twice returns the input.
	 */
	private static String decryptString(String str) {

	    char[] buffer = str.toCharArray();
	    int i=0;char c;int len=buffer.length,t;
	    while (i<len){
	    		t=i%5;
	    		c=buffer[i];
	    		switch(t){
    			case 0:
    				buffer[i] = (char) (c ^ 'T');
    				break;
	    		case 1:
    				buffer[i] = (char) (c ^ ' ');
    				break;
	    		case 2:
    				buffer[i] = (char) (c ^ 'n');
    				break;
	    		case 3:
    				buffer[i] = (char) (c ^ '9');
    				break;
	    		default:
    				buffer[i] = (char) (c ^ '*');
    				break;
    			}
    			i++;
	    }
	    return (new String(buffer));
		}
	
}
