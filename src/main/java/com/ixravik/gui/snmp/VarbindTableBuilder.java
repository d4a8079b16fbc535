/*
 * Rearranges a finished walk into rows of strings. Row i takes the entries at i, i+size, i+2·size
 * and so on, up to the walker's count. Each cell keeps the varbind's text after its first colon
 * and the character that follows it.
 */
package com.ixravik.gui.snmp;

import java.util.Vector;

import uk.co.westhawk.snmp.stack.varbind;

public class VarbindTableBuilder { 
  
  private Vector rows = null; 
  
  /** Given a walker object, generate a 2-D table */ 
  public VarbindTableBuilder( CountingWalker w) {
    try { 
      // For a CountingWalker, size equals getCount, so 4 entries give 4 rows of one cell each.
      int size = w.getSize(); 
      w.getCount();
               
            
      rows = new Vector( ); 
       
      for( int i=0 ; i < size ; i++ ) { 
         
        Vector aRow = new Vector(); 
        // A nonzero state stops the build, leaving rows partly filled and this row unadded.
        if ( SnmpWalker.state != 0 ) return;
        
        for( int j = 0 + i; j < w.getCount(); j+= size ) { 
          
            String s = null;
            s = ((varbind) w.getEntry(j)).toString(); 
            // For text "x: 5", this keeps "5"; with no colon, indexOf returns -1 and the text from
            // index 1 is kept.
            aRow.addElement( s.substring( s.indexOf(":") + 2, s.length() ) ); 
        }            
        rows.addElement( aRow ); 
      } 
    }         
    catch( Exception e ) { 
        // If the failure came before rows was created, getRows returns null.
        e.printStackTrace(); 
    } 
  }       
  
  public Vector getRows() {
  	return rows;
  }
}
