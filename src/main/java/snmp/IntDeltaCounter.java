/*
 * Tracks one counter as a long and reports how far it moved since the previous reading. setCurrent
 * must be called first to seed last. Each computeDelta returns the new reading minus last as an
 * int and then makes the new reading the baseline, so readings 1000 then 1250 give 250.
 */
package snmp;

public class IntDeltaCounter {
    Thread thread = null;
    SnmpValueFetcher fetcher = new SnmpValueFetcher();
    Long current;
    Long previous;
    Long last;
    int delta;
    boolean changed;
    static boolean debugEnabled = false;

    public void setCurrent(String current) {
        this.current = new Long(current);
        this.last = this.current;
    }

    public Integer computeDelta(String nextCount) {
        Integer latest = null;
        this.current = new Long(nextCount);
        this.previous = this.current;
        this.delta = (int) (this.previous.longValue() - this.last.longValue());
        latest = new Integer(this.delta);
        this.last = this.previous;
        return latest;
    }
}
