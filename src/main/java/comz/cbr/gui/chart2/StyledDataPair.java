package comz.cbr.gui.chart2;

import com.jrefinery.data.TimePeriod;
import com.jrefinery.data.TimeSeriesDataPair;

import java.awt.Paint;

/**
 * Class wrapper for a TimeSeriesDataPair with additional style attributes
 */
public class StyledDataPair extends TimeSeriesDataPair
{

    protected Paint fillPaint = null;
    protected Paint outlinePaint = null;
    protected double delta = 0.0;

    /**
     * Default constructor.
     *
     * @param period     the time period.
     * @param value      the value.
     * @param fillPaint  the paint.
     */
    public StyledDataPair(TimePeriod period, Number value, Paint fillPaint)
    {
        super(period, value);
        setFillPaint(fillPaint);
        copyFillToOutline();
    }

    /**
     * Constructor for unboxed numbers
     */
    public StyledDataPair(TimePeriod period, double value, Paint fillPaint)
    {
        super(period, value);
        setFillPaint(fillPaint);
        copyFillToOutline();
    }

    /**
     * @return Returns the fillPaint.
     */
    public Paint getFillPaint()
    {
        return fillPaint;
    }

    /**
     * @param paint The fillPaint to set.
     */
    public void setFillPaint(Paint paint)
    {
        fillPaint = paint;
    }

    /**
     * @return Returns the outlinePaint.
     */
    public Paint getOutlinePaint()
    {
        return outlinePaint;
    }

    /**
     * @param paint The outlinePaint to set.
     */
    public void setOutlinePaint(Paint paint)
    {
        outlinePaint = paint;
    }

    public void copyFillToOutline()
    {
        setOutlinePaint(getFillPaint());
    }

    public double getDelta()
    {
        return delta;
    }

    public void setDelta(double d)
    {
        delta = d;
    }
}
