/*
 * Decides whether to call trigger from count, limit, key and expected. With debugFlag zero it
 * fires when count is below limit and fires again when key differs from expected, so one check can
 * trigger twice. With a nonzero flag it fires only when count is zero, and a null key throws
 * NullPointerException on the zero-flag path.
 */
package com.ixravik.monitor.alarm;

public class ThresholdChecker {
     String expected;
     int count;
     String key ;
     long lastTime ;
     int limit ;
     
 	void check(){
		int b=AlarmValueLoader.debugFlag;        
        if (b == 0) {
        	if (count < limit) {               
        		trigger();
        	}
        	if (!key.equals(expected))
               trigger();                                 
        } else if (count == 0)
        	trigger();
 	}
    void trigger(){
	
    }       	
}
