/*
 * Holds one chart series: key, label, note, start and end times, fill and outline paints, and
 * lower and upper bounds. Both bounds start at -1, and ChartDialogHandler checks values only while
 * the upper bound is above zero, so a new entry raises no alert until a positive bound is set.
 * toString returns the label, so Swing lists and combo boxes that show this object display its
 * label.
 */
package comz.cbr.gui.chart2;

import java.awt.Paint;

public class SeriesEntry implements TimeSpan {
	protected String key;
	protected String label;
	protected String notes;
	protected long startTime;
	protected long endTime;
	protected Paint fillPaint;
	protected Paint outlinePaint;
	protected double lowerBound;
	protected double upperBound;
        public static int guard;

	public SeriesEntry( String key, String label, long startTime, long endTime ) {
		this.startTime = startTime;
		this.key = key;
		this.label = label;
		this.endTime = endTime;
		// -1 marks a bound as unset. For the upper bound, any value of zero or less disarms the
		// check in ChartDialogHandler, which writes -1 back after each alert.
		lowerBound = -1;
		upperBound = -1; // alert when a value reaches this
	}

	public long getStartTime() {
		return startTime;
	}
	
	public long getEndTime() {
		return endTime;
	}

	public String getNote() {
		return notes;
	}

	public void setNote(String note) {
		this.notes = note;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel( String label ) {
		this.label = label;
	}

	public double getLowerBound() {
		return lowerBound;
	}

	public void setLowerBound(double lowerBound) {
		this.lowerBound = lowerBound;
	}

	public double getUpperBound() {
		return upperBound;
	}

	public void setUpperBound(double upperBound) {
		this.upperBound = upperBound;
	}

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * @return Returns the fillPaint.
     */
    public Paint getFillPaint() {
        return fillPaint;
    }

    /**
     * @param fillPaint The fillPaint to set.
     */
    public void setFillPaint(Paint fillPaint) {
        this.fillPaint = fillPaint;
    }

    /**
     * @return Returns the outlinePaint.
     */
    public Paint getOutlinePaint() {
        return outlinePaint;
    }

    /**
     * @param outlinePaint The outlinePaint to set.
     */
    public void setOutlinePaint(Paint outlinePaint) {
        this.outlinePaint = outlinePaint;
    }

    public String toString() {
        // Returns null when the label is null; neither the constructor nor setLabel rejects a null
        // label.
        return label;
    }

}
