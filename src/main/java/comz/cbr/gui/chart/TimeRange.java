package comz.cbr.gui.chart;

/**
 * A time range has a start and an end time.
 */
public interface TimeRange {

  /**
   * Returns the start time.
   *
   * @return the start time.
   */
  long getStartTime();

  /**
   * Returns the end time.
   *
   * @return the end time.
   */
  long getEndTime();

}
