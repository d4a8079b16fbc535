/*
 * Turns two successive samples of three string values into interval-based metrics. The constructor
 * parses the interval in seconds and creates both delta counters and the IntervalCalculator. run
 * must be called twice: the first call seeds the first two values as baselines and sleeps for the
 * interval, and the second computes their deltas and parses the third value. The metric getters
 * then pass the deltas, the third value and the interval to IntervalCalculator, and return 0 while
 * any value they need is still null.
 */
package snmp;

public class CollectionSession {
    boolean done = false;
    String[] args;
    IntDeltaCounter tracker = null;
    LongDeltaCounter counter = null;
    ValueParser parser = null;
    int step = 0;
    Integer baseValue = null;
    int interval = 0;
    IntervalCalculator scheduler = null;
    Integer first = null;
    Integer second = null;
    Integer third = null;

    public CollectionSession(String readint) {
        // A non-numeric string makes new Integer throw NumberFormatException; "30" gives a
        // 30-second wait between samples.
        this.baseValue = new Integer(readint);
        this.interval = this.baseValue;
        this.tracker = new IntDeltaCounter();
        this.counter = new LongDeltaCounter();
        this.scheduler = new IntervalCalculator(this.interval);
    }

    public void run(String[] result_array) {
        boolean debug = SnmpValueFetcher.debugEnabled;
        this.args = result_array;
        if (!debug) {
            // The first call only records the baseline and waits one interval
            if (!this.done) {
                // If the sleep is interrupted, done stays false, so the next call seeds fresh
                // baselines and waits again instead of computing deltas.
                this.waitInterval(result_array);
                if (!debug) {
                    return;
                }
            }

            this.first = this.tracker.computeDelta(result_array[0]);
            this.second = this.counter.computeDelta(result_array[1]);
            this.parser = new ValueParser((long) this.interval);
        }

        this.third = this.parser.parseInteger(result_array[2]);
    }

    public Integer getFirstMetric() {
        try {
            // The NullPointerException catch covers calls made before the second run pass has
            // filled first and third, for example after only one run call, and turns them into 0.
            return this.scheduler.computeFirst(this.first.intValue(), this.third.intValue(), this.interval);
        } catch (NullPointerException e) {
            return new Integer(0);
        }
    }

    public Integer getSecondMetric() {
        try {
            return this.scheduler.computeSecond(this.second.intValue(), this.third.intValue(), this.interval);
        } catch (NullPointerException e) {
            return new Integer(0);
        }
    }

    public Integer getCombinedMetric() {
        try {
            int combined = this.scheduler.computeCombined(this.first.intValue(), this.second.intValue(), this.third.intValue(), this.interval);
            return new Integer(combined);
        } catch (NullPointerException e) {
            return new Integer(0);
        }
    }

    public Integer getDifferenceMetric() {
        try {
            int diff = this.scheduler.computeDifference(this.first.intValue(), this.second.intValue(), this.third.intValue(), this.interval);
            return new Integer(diff);
        } catch (NullPointerException e) {
            return new Integer(0);
        }
    }

    private void waitInterval(String[] result_array) {
        this.tracker.setCurrent(result_array[0]);
        this.counter.setCurrent(result_array[1]);

        try {
            // The multiplication happens in int before widening to long, so an interval of 30
            // sleeps for 30000 ms.
            Thread.sleep((long) (this.interval * 1000));
            this.done = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
