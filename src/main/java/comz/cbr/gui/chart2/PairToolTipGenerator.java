package comz.cbr.gui.chart2;

import com.jrefinery.chart.tooltips.TimeSeriesToolTipGenerator;
import com.jrefinery.data.TimeSeriesCollection;
import com.jrefinery.data.XYDataset;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Special ToolTip generator to take into account the delta data values.
 *
 */
public class PairToolTipGenerator extends TimeSeriesToolTipGenerator {
    protected SeriesEntityCollection collection;

    /**
     * Constructs a tooltip generator, specifying the date formatter for x
     * values and the number formatter for y values.
     *
     * @param domainFormatter  the date formatter.
     * @param rangeFormatter  the number formatter.
     */
    public PairToolTipGenerator(DateFormat domainFormatter, NumberFormat rangeFormatter) {
        super(domainFormatter, rangeFormatter);
        collection = null;
    }

    /**
     * Constructs a tooltip generator with default formatters for the domain
     * and range values.
     *
     */
    public PairToolTipGenerator() {
        this(new SimpleDateFormat(decodeText(""), new Locale(decodeText(""), decodeText(""))), new DecimalFormat(decodeText("")));
    }

    public SeriesEntityCollection getCollection() {
        return collection;
    }

    public void setCollection(SeriesEntityCollection collection) {
        this.collection = collection;
    }

    /**
     * Generates a tooltip text item for one data item in the series.
     *
     * @param dataset  the dataset.
     * @param series   the series index (zero-based).
     * @param item     the item index (zero-based).
     *
     * @return the tooltip text or an empty string.
     */
    public String generateToolTip(XYDataset dataset, int series, int item) {
        if (dataset == null || series >= dataset.getSeriesCount()) {
            return "";
        }

        StringBuffer result = new StringBuffer();

        result.append(dataset.getSeriesName(series));
        result.append(decodeText(""));

        Number x = dataset.getXValue(series, item);
        long millis = x.longValue();
        result.append(decodeText(""));
        result.append(this.domainFormat.format(new Date(millis)));

        Number y = dataset.getYValue(series, item);
        if (y == null) {
            result.append(decodeText(""));
        } else {
            result.append(decodeText(""));
            result.append(this.rangeFormat.format(y));
        }

        StyledTimeSeries sts = (StyledTimeSeries) ((TimeSeriesCollection) dataset).getSeries(series);
        if (item >= sts.getItemCount()) {
            return result.toString();
        }

        StyledDataPair sip = (StyledDataPair) sts.getDataPair(item);
        Double deltaNumber = new Double(sip.getDelta());

        if (deltaNumber == null) {
            result.append(decodeText(""));
            return result.toString();
        } else {
            result.append(decodeText(""));
            result.append(this.rangeFormat.format(deltaNumber));
        }

        return result.toString();
    }

    // XORs each character with a key cycling through five values.
    private static String decodeText(String str) {
        char[] as = str.toCharArray();
        int i = as.length;
        int j = 0;
        while (j < i) {
            char c = as[j];
            int l;
            switch (j % 5) {
                case 0:
                    l = 104;
                    break;

                case 1:
                    l = 65;
                    break;

                case 2:
                    l = 19;
                    break;

                case 3:
                    l = 107;
                    break;

                default:
                    l = 11;
                    break;
            }
            as[j] = (char) (c ^ l);
            j++;
        }
        return new String(as);
    }
}
