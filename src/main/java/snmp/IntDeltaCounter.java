package snmp;

public class IntDeltaCounter {
    Thread thread = null;
    SnmpValueFetcher fetcher = new SnmpValueFetcher();
    Integer current;
    Integer previous;
    Integer last;
    int delta;
    boolean changed;
    static boolean debugEnabled = false;

    public void setCurrent(String current) {
        this.current = new Integer(current);
        this.last = this.current;
    }

    public Integer computeDelta(String nextCount) {
        Integer latest = null;
        this.current = new Integer(nextCount);
        this.previous = this.current;
        this.delta = this.previous.intValue() - this.last.intValue();
        latest = new Integer(this.delta);
        this.last = this.previous;
        return latest;
    }
}
