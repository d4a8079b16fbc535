package comz.cbr.gui.chart;

/**
 * Interface for reacting to item events.
 */
public interface PointListener {

  /**
   * Invoked when an item has been added.
   *
   * @param event the event.
   */
  void itemAdded(ChartEvent event);

  /**
   * Invoked when an item has been removed.
   *
   * @param event the event.
   */
  void itemRemoved(ChartEvent event);

}
