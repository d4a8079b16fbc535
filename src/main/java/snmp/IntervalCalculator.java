package snmp;

/**
 * Utilisation figures of one interface over a measuring interval: two octet counter
 * deltas (A, B) against the capacity (bits per second) read from the third OID,
 * as a percentage of what the capacity carries in the interval.
 */
public class IntervalCalculator {
    int interval;

    public IntervalCalculator(int interval) {
        this.interval = interval;
    }

    /**
     * Bits sent (octets * 8) as a percentage of capacity * seconds, in long arithmetic so large
     * counters do not wrap; zero capacity or zero seconds gives 0. For example, 1250000 octets
     * over 10 s at 1000000 bit/s gives 1000000000 / 10000000 = 100.
     */
    private int percent(long octets, int capacity, int seconds) {
        long carried = (long) capacity * seconds;
        return carried == 0 ? 0 : (int) (octets * 8 * 100 / carried);
    }

    public Integer computeFirst(int deltaA, int capacity, int seconds) {
        return new Integer(percent(deltaA, capacity, seconds));
    }

    public Integer computeSecond(int deltaB, int capacity, int seconds) {
        return new Integer(percent(deltaB, capacity, seconds));
    }

    public int computeCombined(int deltaA, int deltaB, int capacity, int seconds) {
        // The sum is taken in long, so two large int deltas do not wrap before the division.
        return percent((long) deltaA + deltaB, capacity, seconds);
    }

    public int computeDifference(int deltaA, int deltaB, int capacity, int seconds) {
        // A B larger than A gives a negative percentage.
        return percent((long) deltaA - deltaB, capacity, seconds);
    }
}
