package comz.cbr.gui.chart;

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
 * A tool tip generator for {@link com.jrefinery.data.TimeSeriesCollection} objects.
 *
 */
public class DataPairToolTipGenerator extends TimeSeriesToolTipGenerator {
    
    protected SeriesEntityCollection entityCollection = null;
    
    /**
     * Creates a tool tip generator for time series data.
     *
     * @param dateFormatter  the date formatter.
     * @param numberFormatter  the number formatter.
     */
    public DataPairToolTipGenerator(DateFormat dateFormatter, NumberFormat numberFormatter) {
        super(dateFormatter, numberFormatter);
    }

    /**
     * Creates a tool tip generator for time series data, using default formatters for
     * the domain (x) and range (y) values.
     */
    public DataPairToolTipGenerator() {
        this(new SimpleDateFormat(decode(""), new Locale(decode(""), decode(""))), new DecimalFormat(decode("")));
    }
    
    public SeriesEntityCollection getEntityCollection() {
		return entityCollection;
	}

	public void setEntityCollection(SeriesEntityCollection entityCollection) {
		this.entityCollection = entityCollection;
	}
	
	 /**
     * Generates a tool tip text item for a particular data item within a series.
     *
     * @param series  the dataset.
     * @param sereisIndx  the series index.
     * @param pairIndx  the index of the data pair within the series.
     *
     * @return the tool tip text.
     */
    public String generateToolTip(XYDataset series, int sereisIndx, int pairIndx) {
    	
        String result = "";

        if ((series != null) && (sereisIndx < series.getSeriesCount())) {

            StringBuffer label = new StringBuffer();

            label.append(series.getSeriesName(sereisIndx));
            label.append(decode(""));

            long millis = series.getXValue(sereisIndx, pairIndx).longValue();

            label.append(decode(""));
            label.append(this.domainFormat.format(new Date(millis)));

            Number y = series.getYValue(sereisIndx, pairIndx);
            if (y == null) {
                label.append(decode(""));
            }
            else {
                label.append(decode(""));
                label.append(this.rangeFormat.format(y));
            }
                
            StyledTimeSeries ds = (StyledTimeSeries)((TimeSeriesCollection)series).getSeries(sereisIndx);	
            // there may be a chance that this method is invoked on an empty series 
        	if (pairIndx >= ds.getItemCount()) {
        		return label.toString();             		
        	}
        	
            // get the base value from the data pair
            DefaultData dp = (DefaultData)ds.getDataPair(pairIndx);               
            Double base = new Double(dp.getBaseValue());
            
            if (base == null) {
            	label.append(decode(""));
            }else {
            	label.append(decode(""));
            	label.append(rangeFormat.format(base));
            }
           
            result = label.toString();

        }
        return result;
    }

    /**
     * Decodes an encoded string literal (XOR with a repeating 5-value key).
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
            case 0:
                key = 79;
                break;
            case 1:
                key = 127;
                break;
            case 2:
                key = 77;
                break;
            case 3:
                key = 88;
                break;
            default:
                key = 54;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }

}
