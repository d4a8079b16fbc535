/*
 * Event passed to ChartCommand.execute. DialogChartCommand fills the index with a result code and
 * the value with the cursor value that triggered it.
 */
package comz.cbr.gui.chart;

import java.util.EventObject;

/** Event passed to ChartCommand.execute, holding
    a series, an index and a value.
*/
public class SeriesEvent extends EventObject
{
   protected int index;
   protected double value;
   protected ChartSeries series;
   
   /**
    * Leaves series null and index and value at zero.
    */
   public SeriesEvent(Object source)
   {
      super(source);
   }

   public SeriesEvent(Object source, ChartSeries series_, int index_, double value_)
   {
      super(source);
      series = series_;
      index = index_;
      value = value_;
   }

   public int getIndex()
   {
      return index;
   }

   public double getValue()
   {
      return value;
   }

   public ChartSeries getSeries()
   {
      return series;
   }
}
