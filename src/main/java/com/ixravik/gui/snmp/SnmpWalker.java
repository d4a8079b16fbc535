/*
 * Walks an SNMP subtree with successive GETNEXT requests, all inside the constructor, collecting
 * each varbind whose OID starts with the starting OID. The constructor and update share done,
 * waiting and currentOid. The constructor polls once a second until update clears waiting, then
 * sends the next GETNEXT from currentOid. update records each answer and sets done when the walk
 * leaves the prefix or a null response arrives; a failed request sets done as well.
 */
package com.ixravik.gui.snmp;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import uk.co.westhawk.snmp.pdu.OneGetNextPdu;
import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.SnmpContextBasisFace;
import uk.co.westhawk.snmp.stack.varbind;

public class SnmpWalker implements Observer { 
  
  /**
   * Set true once the first varbind under the prefix is stored.
   */
  public boolean found = false; 
  /**
   * Can hold more entries than count: responses matching the decoded marker are stored here
   * without being counted.
   */
  private Vector results = new Vector(1,1); 
  private int count = 0; 
     
  private String prefix;
  private String currentOid;
  private SnmpContext context; 
  private boolean done = false; 
  private boolean waiting = true; 
  private OneGetNextPdu pdu; 

  /**
   * Static and shared by every class in this package that reads it; it starts at 0, and nonzero
   * values end several loops early.
   */
  public static int state = 0;
  
  public SnmpWalker( SnmpContextBasisFace pool, String host, String oid ) { 
    prefix = oid; 
        
    try { 
      // The first request starts from the prefix itself; if it fails, done skips the whole loop.
      OneGetNextPdu p = new OneGetNextPdu( pool, oid, this ); 
      p.waitForSelf(); 
     }
    catch ( Exception e ) { 
       done = true; 
    }
  
    while ( !done ) { 
    
      // wait until update() has handled the last response
      boolean send = true;
      // Polls every 1000 ms. With state 0, an interrupt just retries, so the loop ends only when
      // update clears waiting.
      while ( waiting ) { 
        try { 
            Thread.sleep(1000); 
         } 
         catch ( InterruptedException ie ) { 
            if ( SnmpWalker.state != 0 ) break;
            continue;
         }         
         if ( SnmpWalker.state != 0 ) {
            send = false;
            break;
         }
      } 
       
      if ( send && !done ) { 
         // Set before sending so the next poll waits for this reply.
         waiting = true; 
         try { 
            // Continues from the OID that update recorded last.
            pdu = new OneGetNextPdu( pool, currentOid, this ); 
            pdu.waitForSelf(); 
        }
        catch( Exception pe ) { 
            done = true; 
            if ( SnmpWalker.state != 0 ) return;
        }         
     } 
   } 
 } 
   
  public int getCount() { 
    return count; 
  } 
  
  public Object getEntry( int i ) {
  	return results.elementAt(i);
  }
  
  public void update(Observable o, Object arg ) {
    varbind curr;

    // String.valueOf gives "null" for a null argument, so the marker check below is always safe to
    // run.
    Object next = String.valueOf( arg );
    
    if (SnmpWalker.state == 0) {
        if (((String) next).indexOf( decodeString("") ) > -1 ) {
            results.addElement(arg);
            // currentOid is not advanced here, so the next request repeats the previous OID.
            waiting = false;
            return;
        }
        // A null arg becomes curr == null below and ends the walk.
        next = arg;
    }
    curr = (varbind)next;
         
    if (curr == null) { 
      done = true; 
      waiting = false; 
      return; 
    } 
        
    currentOid = curr.getOid().toString(); 
      
   // With prefix 1.3.6.1.2.1.1, the OID 1.3.6.1.2.1.1.5.0 is kept and 1.3.6.1.2.1.2.1.0 ends the
   // walk.
   if (currentOid.startsWith( prefix )) {         
        found = true; 
    	results.addElement( curr );
    	count++;   	
        
    } 
    else { 
        done = true; 
    } 

    
    // Cleared last, after done is settled, so the polling constructor sees the final done value.
    waiting = false;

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
      // Position 5 gives 5 % 5 == 0, so that character is XORed with 4.
      c[o] = (char)(c[o]^(o % 5 == 0 ? 4   
      : (o % 5 == 1 ? 110
      : (o % 5 == 2 ? 80
      : (o % 5 == 3 ? 37 : 95)))));
          o++;
          f = true;
      }
      } while (true);
      return new String(c);
  }
}
