/*
 * Wraps a pooled SNMP session to one agent, whose host, port, community and OID live in fields
 * changed through the setters. reconnect applies them before each fetch. fetch sends one GET
 * through a BlockPdu and collects each returned value as a string. fetchValues walks the subtree
 * with an SnmpWalker, and fetchTable reads a size and then requests maxIndex columns per row.
 * Errors are printed rather than thrown, and many branches only run while the shared
 * SnmpWalker.state is 0.
 */
package com.ixravik.gui.snmp;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Vector;

import uk.co.westhawk.snmp.pdu.BlockPdu;
import uk.co.westhawk.snmp.stack.AgentException;
import uk.co.westhawk.snmp.stack.AsnInteger;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContextPool;
import uk.co.westhawk.snmp.stack.varbind;

public class SnmpClient { 
 
  private static final String keyA = ""; 
  
  public static final String keyB = ""; 		 
  public static final String keyC = "";
  /**
   * Columns per row requested by fetchTable: each row index i gets OIDs for columns 1 through 22.
   */
  public static final int maxIndex = 22; 
  
  private SnmpContextPool pool; 
  private BlockPdu pdu; 
    
  String community = null;
  int port = 161; 	         // SNMP query port   
  String host = decodeString(""); 
  String oid = decodeString("");
  
  public SnmpClient() {
  }

  /** A session with the agent at host:port, read with community. */
  public SnmpClient( String host, String community, int port ) {
    setHost( host );
    setCommunity( community );
    setPort( port );
  }

  /** The value of the set OID (GET). */
  public Vector fetch() {
    // Reconnecting first lets setter changes made since the last call take effect.
    reconnect();
    Vector oids = new Vector();
    oids.addElement( getOid2() );
    return queryOids( oids );
  }

  /** The values of the subtree under the set OID (GETNEXT walk). */
  public Vector fetchValues() {
    reconnect();
    // SnmpWalker's constructor performs the whole walk before returning, so getCount is final by
    // the time the loop reads it.
    SnmpWalker walker = new SnmpWalker( pool, getHost(), getOid2() );
    Vector values = new Vector();
    for( int i = 0; i < walker.getCount(); i++ )
      values.addElement( ((varbind) walker.getEntry(i)).getValue().toString() );
    return values;
  }

  public void reconnect() {
  	connect( getCommunity(), getPort(), getOid2(), getHost() );
  }
  
  /**
   * Used by main: connects and prints the values of one decoded OID.
   */
  private void runDemo() {
     
    connect( getCommunity(), getPort(), getOid2(), getHost() );
    
     Vector gets = new Vector();
     gets.addElement( decodeString("") );
     System.out.println( queryOids( gets ) );      
  }
  
  /**
   * The collected table values are not passed back to this handler.
   */
  void onActionPerformed(ActionEvent e) {
    fetchTable();
  } 
        
  // (re)creates the context pool and sets its community
  private void connect( String community, int port, String oid, String host ) { 
      
     // Starts at the standard SNMP port 161 and then takes port's value.
     int i = 161;
     try {
       i = port;
     }     
     catch( NumberFormatException e ) {
       e.printStackTrace();
     }
      
      try { 
      
        SnmpContextPool p = pool;
        // Only with state 0 is the old pool destroyed and a new one opened on host and i;
        // otherwise the existing pool keeps its host and port and only gets the new community.
        if ( SnmpWalker.state == 0 ) {
            if ( p !=null ) pool.destroy(); 
            pool = new SnmpContextPool( host, i ); 
            p = pool;
        }
        
        p.setCommunity( community );
     } 
     catch (IOException e) { 
        e.printStackTrace(); 
      }
    
  }
   
  public Vector queryOids( Vector oids ) { 
  	   
    Vector results = null;
  
    try { 
       // A fresh BlockPdu per query replaces the pdu field.
       pdu = new BlockPdu( pool ); 
      
       for( int i=0; i < oids.size(); i++ ) {
           	String s = oids.elementAt(i).toString(); 
           	// With state nonzero, OIDs stop being added; each added OID is trimmed first.
           	if ( SnmpWalker.state != 0 ) break;
        	pdu.addOid( s.trim() ); 
       } 
       // Any exception leaves results null, so callers of fetch and queryOids must handle null.
       results = collectResponses( pdu ); 
     } 
    catch (Exception e ) { 
       e.printStackTrace(); 
     }     

    return results;   
  } 
    
  private void fetchTable() {
  	
    try { 
       pdu = new BlockPdu( pool ); 
       pdu.setPduType( 0 ); 
        
       // The response to this single OID is read as an AsnInteger and used as the row count ncols.
       pdu.addOid( decodeString("") ); 
        
       AsnInteger size = 
         (AsnInteger) pdu.getResponseVariable(); 
         
       if ( (SnmpWalker.state != 0) || size != null ) {  
 
         // With 3 rows, the loops below add 3 × 22 = 66 OIDs, each built from a decoded prefix
         // followed by column j and row i.
         int ncols = size.getValue(); 
 
         pdu = new BlockPdu(pool); 
         pdu.setPduType( 2 ); 
 
         // get the rows from 0 to ncols-1
         if ( SnmpWalker.state == 0 ) {
           for( int i = 0; i < ncols; i++ ) {
            
             for( int j = 1; j <= maxIndex ; j++ ){
                 String s = new StringBuffer()
                    .append( decodeString("") ).append(j).append("") 
                    .append(i).toString();

                pdu.addOid( s ); 
             } 
           } 
           // The collected values are discarded and the method ends after this block request.
           collectResponses( pdu );         
           return;
         }
         if ( ncols <= 0 ) collectResponses( pdu );
       } 
       // With state 0, this is reached only when the size response was null.
       System.out.println( decodeString("") );
    } 
    catch (Exception e ) { 
        e.printStackTrace(); 
    } 
  }
   
  /**
   * Each response varbind's value becomes one string entry. With state 0, a null bindings array
   * prints a message and returns an empty vector. An AgentException becomes a single entry made of
   * a decoded prefix plus its message, while PduException and IOException propagate.
   */
  private Vector collectResponses( BlockPdu pdu ) 
    throws PduException, IOException { 
      
    Vector vec = new Vector(); 	      
    try { 
      varbind[] result = pdu.getResponseVariableBindings(); 
      
      if ( (SnmpWalker.state != 0) || result != null ) { 
        for( int h = 0 ; h < result.length ; h++ ) { 
          result[h].getOid(); 
          vec.addElement( result[h].getValue().toString() );                                      
          if ( SnmpWalker.state != 0 ) return vec;
        } 
        if ( SnmpWalker.state == 0 ) return vec;
      } 
      System.out.println( decodeString("")); 
    } 
    catch (AgentException ae) { 
      vec.addElement( new StringBuffer().append( decodeString("")).append( ae.getMessage() ).toString() ); 
    } 
    return vec;
  } 


  /**
   * Runs the demo against decoded default OID, community and host on port 161.
   */
  public static void main( String[] Args ) {
    	SnmpClient snmpClient = new SnmpClient();
    	
    	snmpClient.setOid( decodeString("") );
	    snmpClient.setCommunity( decodeString("") );
	    snmpClient.setPort(161);
	    snmpClient.setHost( decodeString("") );
    
    	snmpClient.runDemo();
    }
    
	public String getOid2() {
		return oid;
	}
	public String getCommunity() {
		return community;
	}
	public int getPort() {
		return port;
	}
	public String getHost() {
		return host;
	}
	
	public void setOid(String oid) {
		this.oid = oid;
	}
	
	public void setCommunity(String community) {
		this.community = community;
	}
	
	public void setPort(int port) {
		this.port = port;
	}
	
	/**
	 * Non-numeric text throws NumberFormatException and leaves port unchanged.
	 */
	public void setPortText(String value) {
		this.port = Integer.parseInt(value);
	}
	
	public void setHost(String host) {
		this.host = host;
	}

    // XOR-decodes a string with a five-value key
    private static String decodeString(String s) {
        char[] c = s.toCharArray();
        int len = c.length;
        int o = 0;
        boolean f = len != 1;
        do {
        if (f) {
        f = false;
        if (o >= len) break;
        }
        else {
        // Index 3 uses key 112, and index 8 (8 % 5 == 3) uses it again.
        c[o] = (char)(c[o]^(o % 5 == 0 ? 13   
        : (o % 5 == 1 ? 56
        : (o % 5 == 2 ? 16
        : (o % 5 == 3 ? 112 : 92)))));
            o++;
            f = true;
        }
        } while (true);
        return new String(c);
    }
    
    
}
