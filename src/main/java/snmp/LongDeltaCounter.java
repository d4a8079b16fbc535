package snmp;

import java.util.Vector;

public class LongDeltaCounter {
    Thread thread = null;
    Integer current;
    Long timestamp;
    Integer last;
    Integer previous;
    int delta;
    boolean changed;
    static boolean debugEnabled = false;

    public Integer computeDelta(String count) {
        Integer measure = null;
        Vector following = new Vector();
        this.current = new Integer(count);
        this.last = this.current;
        this.delta = this.last.intValue() - this.previous.intValue();
        measure = new Integer(this.delta);
        this.previous = this.last;
        return measure;
    }

    public void setCurrent(String nextCount) {
        this.current = new Integer(nextCount);
        this.previous = this.current;
    }
}
