package comz.cbr.gui.chart2;

import com.jrefinery.data.BasicTimeSeries;
import com.jrefinery.data.TimeSeriesCollection;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * A collection of time series objects that can be used as a dataset for a plot.
 * It keeps an internal hashmap seriesByKey to allow series objects to be looked up by a key.
 */

public class KeyedSeriesCollection extends TimeSeriesCollection
{

    protected HashMap seriesByKey;

    /**
     * Creates a new (empty) collection.
     *
     * @param zone the time zone.
     */
    public KeyedSeriesCollection(TimeZone zone)
    {
        super(null, zone);
        System.out.println(decode(""));
        seriesByKey = new HashMap();
    }

    /**
     * Creates a new (empty) collection.
     */
    public KeyedSeriesCollection()
    {
        this(TimeZone.getDefault());
    }

    /**
     * Does not add the series; only prints a stack trace.
     * Series are added with addKeyedSeries.
     *
     * @param series the series.
     */
    public void addSeries(BasicTimeSeries series)
    {

        try {
            throw new Exception(decode(""));
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds a series to the collection using a key for referencing.
     *
     * @param series the series (<code>null</code> not permitted).
     */
    public void addKeyedSeries(BasicTimeSeries series, Object key)
    {
        super.addSeries(series);
        seriesByKey.put(key, series);
    }

    /**
     * Returns a series identified by an object key.
     *
     * @param key the key of the series.
     * @return The series.
     * @throws SeriesLookupException if the series does not exist
     */
    public BasicTimeSeries getSeriesByKey(Object key) throws SeriesLookupException
    {
        Object lookup = seriesByKey.get(key);
        if ((lookup == null) || (!(lookup instanceof BasicTimeSeries))) {
            throw new SeriesLookupException(key);
        }
        return (BasicTimeSeries) lookup;
    }


    /**
     * Returns the index of the series.
     *
     * @param series the series (<code>null</code> permitted).
     * @return The index, or a negative value if not found.
     */
    public int indexOfSeries(BasicTimeSeries series)
    {
        return this.data.indexOf(series);
    }

    /**
     * Returns the series index corresponding to a hash key.
     *
     * @param key the series key. The series stored under it must be a StyledTimeSeries.
     * @return The index.
     * @throws SeriesLookupException if the series does not exist, is not a
     * StyledTimeSeries, or its owner is not found in the collection.
     */
    public int indexOfKey(Object key) throws SeriesLookupException
    {
        Object lookup = seriesByKey.get(key);
        if ((lookup == null) || (!(lookup instanceof StyledTimeSeries))) {
            throw new SeriesLookupException(key);
        } 
        Object keyowner = ((StyledTimeSeries) lookup).getOwner();
        StyledTimeSeries probe = null;
        for(int n = 0; n < this.data.size(); n++) {
            probe = (StyledTimeSeries) this.data.get(n);
            Object o = probe.getOwner();
            if (o.equals(keyowner)) 
                return n;
        }
        // not found
        throw new SeriesLookupException(decode("") + key.toString() + decode("") + decode(""));
    }

    /**
     * Decodes an obfuscated string constant.
     */
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 118;
                    break;
                case 3:
                    key = 119;
                    break;
                default:
                    key = 118;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars);
    }

}
