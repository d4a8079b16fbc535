package comz.cbr.gui.chart2;

import com.jrefinery.data.BasicTimeSeries;
import com.jrefinery.data.SeriesChangeEvent;
import com.jrefinery.data.SeriesException;
import com.jrefinery.data.TimePeriod;

import java.awt.Color;
import java.awt.Paint;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class wrapper for a BasicTimeSeries with additional style attributes.
 * Items that are added to this object are of class StyledDataPair which has specific
 * color properties for each element.
 */
public class StyledTimeSeries extends BasicTimeSeries
{
    protected Paint fillPaint = null;
    protected Paint outlinePaint = null;
    protected Paint shadowPaint = null;
    protected Paint highlightPaint = null;
    protected Object owner = null;
    protected List items = null;

    /**
     * Creates a new series with the supplied name, description and no items.
     *
     * @param name           the series name.
     * @param description    the series description.
     * @param timePeriodName the name of the time period class.
     * @param timePeriodClass The class of the time period.
     * @param fillPaint      the default paint used to fill.
     * @param outlinePaint   the default paint used to outline.
     */
    public StyledTimeSeries(Object _owner, String name, String description, String timePeriodName,
                            Class timePeriodClass, Paint fillPaint, Paint outlinePaint)
    {
        super(name, description, timePeriodName, timePeriodClass);
        owner = _owner;
        initPaints(fillPaint, outlinePaint);
        items = new ArrayList();
    }

    /**
     * Creates a new series with the supplied name and no items.
     *
     * @param name         the series name.
     * @param fillPaint    the paint used to fill.
     * @param outlinePaint the paint used to outline.
     */
    public StyledTimeSeries(Object _owner, String name, Paint fillPaint, Paint outlinePaint)
    {
        super(name);
        owner = _owner;
        initPaints(fillPaint, outlinePaint);
        items = new ArrayList();
    }

    /**
     * Creates a new series with the supplied name, time period class and no items.
     *
     * @param name            the series name.
     * @param timePeriodClass the class of the time period.
     * @param fillPaint       the paint used to fill.
     * @param outlinePaint    the paint used to outline.
     */
    public StyledTimeSeries(Object _owner, String name, Class timePeriodClass,
                            Paint fillPaint, Paint outlinePaint)
    {
        super(name, timePeriodClass);
        owner = _owner;
        setFillPaint(fillPaint);
        setOutlinePaint(outlinePaint);
        items = new ArrayList();
    }

    /**
     * Initializes line colors. Copies fill-paint over to the highlight and shadow attributes
     * @param fillPaint
     * @param outlinePaint
     */
    private void initPaints(Paint fillPaint, Paint outlinePaint)
    {
        setFillPaint(fillPaint);
        setOutlinePaint(outlinePaint);
        setShadowPaint(getFillPaint());
        setHighlightPaint(getFillPaint());
    }

    /**
     * @return Returns the context object this series is associated with.
     */
    public Object getOwner()
    {
        return owner;
    }

    /**
     * @return Returns the fillPaint.
     */
    public Paint getFillPaint()
    {
        return fillPaint;
    }

    /**
     * @param fillPaint The fillPaint to set.
     */
    public void setFillPaint(Paint fillPaint)
    {
        this.fillPaint = fillPaint;
    }

    /**
     * @return Returns the outlinePaint.
     */
    public Paint getOutlinePaint()
    {
        return outlinePaint;
    }

    /**
     * @param outlinePaint The outlinePaint to set.
     */
    public void setOutlinePaint(Paint outlinePaint)
    {
        this.outlinePaint = outlinePaint;
    }

    /**
     * @return Returns the shadowPaint.
     */
    public Paint getShadowPaint()
    {
        return shadowPaint;
    }

    /**
     * @param shadowPaint The shadowPaint to set.
     */
    public void setShadowPaint(Paint shadowPaint)
    {
        this.shadowPaint = shadowPaint;
    }

    /**
     * @return Returns the highlightPaint.
     */
    public Paint getHighlightPaint()
    {
        return highlightPaint;
    }

    /**
     * @param highlightPaint The highlightPaint to set.
     */
    public void setHighlightPaint(Paint highlightPaint)
    {
        this.highlightPaint = highlightPaint;
    }

    /**
     * Sets the highlight to a darker version of the shadow paint.
     */
    public void darkenHighlight()
    {
        if (getShadowPaint() instanceof Color) {
            setHighlightPaint(((Color) getShadowPaint()).darker());
        }
    }

    /**
     * Sets the highlight to a brighter version of the shadow paint.
     */
    public void brightenHighlight()
    {
        if (getShadowPaint() instanceof Color) {
            setHighlightPaint(((Color) getShadowPaint()).brighter());
        }
    }

    public void addStyledItem(StyledDataPair item) throws SeriesException {
        super.add(item);
        fireChanged();
    }

    public void addValue(TimePeriod period, double value, boolean dropFill) throws SeriesException
    {
        if (!dropFill)
            addStyledItem(new StyledDataPair(period, value, fillPaint));
        else
            addStyledItem(new StyledDataPair(period, value, outlinePaint));
    }

    public void addNumberValue(TimePeriod period, Number value, boolean dropFill) throws SeriesException
    {
        if (!dropFill)
            addStyledItem(new StyledDataPair(period, value, fillPaint));
        else
            addStyledItem(new StyledDataPair(period, value, outlinePaint));
    }

    public void addDeltaValue(TimePeriod period, double value, boolean dropFill) throws SeriesException
    {
        if (!dropFill)
            addDeltaItem(period, value, fillPaint);
        else
            addDeltaItem(period, value, outlinePaint);
    }

    public void addDirectValue(TimePeriod period, double value, boolean dropFill) throws SeriesException
    {
        if (!dropFill)
            addDirectItem(period, value, fillPaint);
        else
            addDirectItem(period, value, outlinePaint);
    }

    /**
     * Adds a value to the time series. The stored value is the difference between
     * the new value and the previous one; the first item gets 10.0 and a delta of -1.
     *
     * @param period the time period to add.
     * @param value the new value.
     */
    protected void addDeltaItem(TimePeriod period, double value, Paint paint)
    {
        double delta = 0.0;
        double cash = 10.0;
        if (data.isEmpty()) {
            delta = -1;
            cash = 10.0;
        }
        else {
            StyledDataPair lastPair = (StyledDataPair) data.get(data.size() - 1);
            double last = lastPair.getDelta();
            delta = (value - last);
            cash = delta;
        }
        StyledDataPair newPair = new StyledDataPair(period, cash, paint);
        newPair.setDelta(value);

        Evaluable secondary = new Evaluable(this, value, delta);
        addStyledItem(newPair);
        notifyObservers(secondary);
    }

    /**
     * Adds a value to the time series. The value is set directly; the first item gets 10.0.
     *
     * @param period the time period to add.
     * @param value the new value.
     */
    protected void addDirectItem(TimePeriod period, double value, Paint paint)
    {
        StyledDataPair newPair = null;
        Evaluable secondary = null;
        if (data.isEmpty()) {
            newPair = new StyledDataPair(period, 10.0, paint);
            newPair.setDelta(value);
            secondary = new Evaluable(this, value, -1);
        }
        else {
            newPair = new StyledDataPair(period, value, paint);
            newPair.setDelta(value);
            secondary = new Evaluable(this, value, value);
        }
        addStyledItem(newPair);
        notifyObservers(secondary);
    }


    protected void fireChanged()
    {

        // set up the event object...
        SeriesChangeEvent event = new SeriesChangeEvent(this);

        // inform all listeners that the data source for the series has been
        // updated...
        SeriesChangeHandler eh = null;
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            Object o = iterator.next();
            if (o instanceof SeriesChangeHandler) {
                eh = (SeriesChangeHandler) o;
                eh.onSeriesChanged(event);
            }
        }
    }

    public void addObserver(ResultHandler o) {
        items.add(o);
    }

    /**
     * Notifies all observers of a new event.
     */
    protected void notifyObservers(Evaluable arg) {
        for (Iterator i = items.iterator(); i.hasNext();) {
            ResultHandler o = (ResultHandler) i.next();
            o.evaluate(arg);
        }
    }


}
