/*
 * Describes a time range by its start time and end time as long values.
 */
package comz.cbr.gui.chart2;

public interface TimeSpan {

    public long getStartTime();

    public long getEndTime();

}
