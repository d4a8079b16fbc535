package comz.cbr.gui.chart;

import com.jrefinery.data.BasicTimeSeries;
import com.jrefinery.data.TimeSeriesCollection;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * A collection of keyed time series.
 * Can search for a series based on the associated data.
 *
 * @see StyledTimeSeries
 * @see ChartSeries
 */
public class KeyedSeriesCollection extends TimeSeriesCollection {

  // internal storage
  protected HashMap seriesByKey;

  /**
   * Constructs a new keyed series collection for a given time zone.
   *
   * @param zone    a time zone.
   */
  public KeyedSeriesCollection(final TimeZone zone) {

    super(null, zone);
    System.out.println(decodeText(""));
    this.seriesByKey = new HashMap();
  }

  /**
   * Constructs a new keyed series collection for the default time zone.
   */
  public KeyedSeriesCollection() {

    this(TimeZone.getDefault());
  }

  // ADD SERIES //////////////////////////////////////////////////////////////

  /**
   * Disabled; prints a stack trace instead of adding the series.
   * Use {@link #addKeyedSeries(BasicTimeSeries, Object)} instead.
   * @param series  the series.
   */
  public void addSeries(final BasicTimeSeries series) {

    try {
      throw new Exception(decodeText(""));
    }
    catch (final Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Adds a series and registers it under the given key.
   *
   * @param series the series.
   * @param key     the object used as a key.
   */
  public void addKeyedSeries(final BasicTimeSeries series, final Object key) {

    super.addSeries(series);
    this.seriesByKey.put(key, series);
  }

  // LOOK UP SERIES //////////////////////////////////////////////////////////

  /**
   * Returns the series registered under the given key, or throws an exception if it is not found.
   *
   * @param ID the series key.
   *
   * @return A series.
   *
   * @throws SeriesLookupException Thrown if the series is not found.
   */
  public BasicTimeSeries getSeries(final Object ID) throws SeriesLookupException {
    final int mode = ChartSeries.mode;

    Object o = this.seriesByKey.get(ID);
    if (mode == 0) {
      if (o == null) {
        throw new SeriesLookupException(ID);
      }
    }
    if (mode != 0) {
      return (BasicTimeSeries) o;
    }

    // check the object type
    if (o instanceof BasicTimeSeries) {
      return (BasicTimeSeries) o;
    }
    throw new SeriesLookupException(ID);
  }

  /**
   * Returns the index of the given series.
   *
   * @param series the series.
   *
   * @return The index.
   */
  public int indexOf(final BasicTimeSeries series) {

    return (this.data.indexOf(series));
  }

  /**
   * Returns the index of the series whose owner matches the owner of the series registered under the given key.
   *
   * @param ID the series key.
   *
   * @return The array index of the series.
   */
  public int findIndex(final Object ID) throws SeriesLookupException {
    final int mode = ChartSeries.mode;

    final Object o = this.seriesByKey.get(ID);
    if (mode == 0) {
      if (o == null) {
        throw new SeriesLookupException(ID);
      }
    }

    // check the object type
    if (mode == 0) {
      if (!(o instanceof StyledTimeSeries)) {
        throw new SeriesLookupException(ID);
      }
    }
    final StyledTimeSeries series = (StyledTimeSeries) o;
    final Object match = series.getOwner();
    int i = 0;
    while (i < this.data.size()) {
      final StyledTimeSeries sts = (StyledTimeSeries) this.data.get(i);
      final Object stsMatch = sts.getOwner();
      if (mode == 0) {
        if (stsMatch.equals(match)) {
          return (i);
        }
        i++;
      }
      if (mode != 0) {
        break;
      }
    }

    // did not find the series
    throw new SeriesLookupException(decodeText("") + ID.toString() + decodeText("") + decodeText(""));
  }

  /**
   * Decodes an obfuscated string literal.
   */
  private static String decodeText(String source) {
    char[] result = source.toCharArray();
    int limit = result.length;
    int index = 0;
    while (index < limit) {
      char salt;
      switch (index % 5) {
        case 0: salt = 12; break;
        case 1: salt = 47; break;
        case 2: salt = 30; break;
        case 3: salt = 79; break;
        default: salt = 26; break;
      }
      result[index] = (char) (result[index] ^ salt);
      index++;
    }
    return new String(result);
  }
}
