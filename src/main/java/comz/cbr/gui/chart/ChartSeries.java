/*
 * A named time range that also holds a description, a key, lower and upper bounds and fill and
 * outline paints. DialogChartCommand reads and resets the upper bound. The start and end times are
 * fixed at construction, and every other property has a setter.
 */
package comz.cbr.gui.chart;

import java.awt.Paint;

/** ChartSeries models a named time range with a
    description, a key, lower and upper bounds and
    fill and outline paints.
    */
public class ChartSeries implements TimeRange
{
   protected long startTime;
   protected long endTime;
   protected String description;
   protected String key;
   protected String name;
   protected double lowerBound;
   protected double upperBound;
   protected Paint fillPaint;
   protected Paint outlinePaint;
   public static int mode;
   
   /**
    * Start and end are stored as given, with no check that start comes before end; key and both
    * paints stay null until set.
    */
   public ChartSeries(String name_, String description_, long start, long end)
   {
      startTime = start;
      name = name_;
      description = description_;
      endTime = end;
      // Both bounds start at -1. DialogChartCommand.evaluate treats an upper bound of zero or
      // below as not set.
      lowerBound = -1;
      upperBound = -1;
   }
   public long getStartTime() { return startTime; }
   public long getEndTime()   { return endTime; }
   public String getKey() { return key; }
   public void setKey(String key_) { key = key_; }
   public String getDescription() { return description; }
   public void setDescription(String description_) { description = description_; }
   public double getLowerBound() { return lowerBound; }
   public void setLowerBound(double lowerBound_) { lowerBound = lowerBound_; }
   public double getUpperBound() { return upperBound; }
   public void setUpperBound(double upperBound_) { upperBound = upperBound_; }
   public String getName() { return name; }
   public void setName(String name_) { name = name_; }
   public Paint getFillPaint() { return fillPaint; }
   public void setFillPaint(Paint p) { fillPaint = p; }
   public Paint getOutlinePaint() { return outlinePaint; }
   public void setOutlinePaint(Paint p) { outlinePaint = p; }
   /**
    * List and combo displays show the description, which may be null.
    */
   public String toString() { return description; }

}
