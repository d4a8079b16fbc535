/*
 * Carries one new series point to the series' handlers as its value plus its change, from which
 * the low and high getters recover the previous value.
 */
package comz.cbr.gui.chart2;

import java.util.EventObject;

/**
 * A new point of a series, handed to the series' bound handlers (ResultHandler):
 * its value and its change from the previous point.
 */
public class Evaluable extends EventObject {
    protected double value;
    protected double delta;

    public Evaluable(Object source, double value, double delta) {
        super(source);
        this.value = value;
        this.delta = delta;
    }

    public double getValue() {
        return value;
    }

    /** The lower of the previous and the new value. */
    public double getLowValue() {
        // The previous value is value - delta: value 5 with delta -2 gives a previous value of 7,
        // so low is 5 and high is 7.
        return Math.min(value - delta, value);
    }

    /** The higher of the previous and the new value. */
    public double getHighValue() {
        return Math.max(value - delta, value);
    }
}
