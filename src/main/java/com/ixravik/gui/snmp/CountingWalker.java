/*
 * An SnmpWalker whose getSize exposes the count of entries found under the prefix;
 * VarbindTableBuilder uses it as both its row count and its stride.
 */
package com.ixravik.gui.snmp;

import uk.co.westhawk.snmp.stack.SnmpContext;

public class CountingWalker extends SnmpWalker {
    
    private int position = 0;
    
    public CountingWalker(SnmpContext context, 
                          String host,
                          String prefix) {
        super(context, host, prefix);
    }
    
    public int getSize() { 
        return getCount();
    } 
}
