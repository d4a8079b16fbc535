package comz.cbr.gui.chart2;

/**
 * Handler interface for series addition and removal events.
 */
public interface SeriesListener
{

    /**
     * Handler for item addition events.
     * @param e the event that affects the series
     */
    public void onItemAdded(BaseEvent e);

    /**
     * Handler for item removal events.
     * @param e the event that affects the series
     */
    public void onItemRemoved(BaseEvent e);
}
