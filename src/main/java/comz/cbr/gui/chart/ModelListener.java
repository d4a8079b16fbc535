package comz.cbr.gui.chart;

/**
 * Listener for clients wishing to be notified when an axis event has occurred.
 *
 * @see AxisEvent
 */
public interface ModelListener {

  /**
   * Receives a {@link AxisEvent}.
   *
   * @param event  the event.
   */
  void onEvent(AxisEvent event);

}
