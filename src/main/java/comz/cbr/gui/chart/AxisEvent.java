package comz.cbr.gui.chart;

import com.jrefinery.chart.HorizontalDateAxis;

import java.util.EventObject;

/** Event carrying a date axis; SliderAxisSync, which implements
    the ModelListener interface, centers its slider on the axis range.
*/
public class AxisEvent extends EventObject
{
   protected HorizontalDateAxis axis;
   
   public AxisEvent(Object source)
   {
      super(source);
   }
   
   public HorizontalDateAxis getAxis()
   {
      return axis;
   }
   
   public void setAxis(HorizontalDateAxis axis_)
   {
      axis = axis_;
   }

}
