package comz.cbr.gui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the stored series ID and collection to the chart panel when an action occurs.
 */
class SeriesAddListener implements ActionListener {

  private final CrosshairChartPanel owner;
  // the series ID
  private final Object key;
  // the plotted collection
  private final KeyedSeriesCollection collection;

  /**
   * Constructs the listener.
   *
   * @param owner    the panel that owns the collection.
   * @param key        the series ID.
   * @param collection  the collection.
   */
  SeriesAddListener(final CrosshairChartPanel owner, final Object key, final KeyedSeriesCollection collection) {

    this.owner = owner;
    this.key = key;
    this.collection = collection;
  }

  /**
   * Tells the chart panel to select the series in the collection.
   *
   * @param ae the event.
   */
  public void actionPerformed(final ActionEvent ae) {

    this.owner.selectSeries(this.key, this.collection);
  }

}
