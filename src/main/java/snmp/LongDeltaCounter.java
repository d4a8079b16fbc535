/*
 * Works like IntDeltaCounter but keeps its baseline in previous. setCurrent seeds previous. Each
 * computeDelta returns the reading minus previous, cast to int, then stores the reading as the new
 * baseline. Calling computeDelta before setCurrent leaves previous null and throws
 * NullPointerException.
 */
package snmp;

import java.util.Vector;

public class LongDeltaCounter {
    Thread thread = null;
    Long current;
    Long timestamp;
    Long last;
    Long previous;
    int delta;
    boolean changed;
    static boolean debugEnabled = false;

    public Integer computeDelta(String count) {
        Integer measure = null;
        Vector following = new Vector();
        this.current = new Long(count);
        this.last = this.current;
        this.delta = (int) (this.last.longValue() - this.previous.longValue());
        measure = new Integer(this.delta);
        this.previous = this.last;
        return measure;
    }

    public void setCurrent(String nextCount) {
        this.current = new Long(nextCount);
        this.previous = this.current;
    }
}
