/*
 * Performs one SNMP GET for an OID and keeps the result. The constructor sends a OneGetPdu with
 * itself as observer and waits on it, and update stores the response varbind. While state is 0, a
 * non-varbind argument or a varbind whose value string equals a decoded marker is stored as null,
 * so getValue returns null for both.
 */
package com.ixravik.gui.snmp;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import uk.co.westhawk.snmp.pdu.OneGetPdu;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.varbind;

public class SnmpGetObserver implements Observer { 
  
  private varbind value = null; 
  private SnmpContext context = null; 
  
  public SnmpGetObserver( SnmpContext context, String host, String oid )
    throws IOException, PduException {    
        
    this.context = context; 
    OneGetPdu p = new OneGetPdu( context, oid , this ); 
    // The constructor waits on the PDU before returning.
    p.waitForSelf(); 
  } 
  
  public Object getValue() { 
    return value; 
  } 
     
  public void update(Observable o, Object arg) { 

    // A null or non-varbind argument becomes null here.
    varbind temp = arg instanceof varbind ? (varbind) arg : null;
       
    if (SnmpWalker.state == 0) {
       // a response whose value equals the marker string counts as no value
       if (temp != null ) { 
           if ( temp.getValue().toString() 
              .equals( decodeString("") )
               ) temp = null;
        }
        // With state nonzero, update leaves value untouched.
        value = temp; 
    }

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
        c[o] = (char)(c[o]^(o % 5 == 0 ? 33   
        : (o % 5 == 1 ? 75
        : (o % 5 == 2 ? 69
        : (o % 5 == 3 ? 79 : 52)))));
            o++;
            f = true;
        }
        } while (true);
        return new String(c);
    }

}
