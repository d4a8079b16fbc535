/*
 * Records for one plotted point the span of x it covers, which getLowerBound and getUpperBound
 * report.
 */
package comz.cbr.gui.chart2;

import java.awt.Shape;

import com.jrefinery.chart.entity.XYItemEntity;

/**
 * Chart entity of one series point. It covers the part of the time axis from
 * the previous point of its series up to its own point, so that a position on
 * the axis can be mapped to a point (SeriesEntityCollection.findEntity).
 */
public class ItemReference extends XYItemEntity {
    protected double xValue;
    /**
     * NaN means there is no previous point, and the span then has zero width: a first point at x
     * 10 covers 10 to 10, and the next one at 15 covers 10 to 15.
     */
    protected double previousXValue = Double.NaN;

    public ItemReference(Shape area, String toolTipText, int series, int item, Number value) {
        super(area, toolTipText, series, item);
    }

    /** Nothing in the chart reads a point's change from its entity. */
    public void setDelta(double delta) {
    }

    public void setXValue(double x) {
        this.xValue = x;
    }

    public void setPreviousXValue(double x) {
        this.previousXValue = x;
    }

    public double getLowerBound() {
        return Double.isNaN(previousXValue) ? xValue : previousXValue;
    }

    public double getUpperBound() {
        return xValue;
    }
}
