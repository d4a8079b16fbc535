/*
 * An SnmpWalker that finishes its walk in the constructor and reports the number of entries found
 * divided by a divisor set afterwards.
 */
package com.ixravik.gui.snmp;

import uk.co.westhawk.snmp.stack.SnmpContext;

public class AveragingWalker extends SnmpWalker {
   
    private int divisor = 0;
    private int limit = 0;
    
    public AveragingWalker(SnmpContext context, String host, String prefix) {
        super(context, host, prefix); 
    }
    
    public void setDivisor(int divisor) {
        this.divisor = divisor;    
    }
    
    public int getDivisor() {
        return divisor;
    }
    
    public int getAverage() {
        // This is integer division: 10 entries with divisor 3 give 3. The divisor starts at 0, so
        // it must be set nonzero first or ArithmeticException is thrown.
        return (int) getCount()/getDivisor();
    }
    
}
