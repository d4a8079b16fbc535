/*
 * Keeps a slider and a date axis in step, using scale to convert between axis milliseconds and
 * slider units. Moving the slider recentres the axis on the slider value times scale, keeping the
 * axis's fixed auto-range width. An axis change resets the slider's limits to the axis dates and
 * its value to the range midpoint. An AxisEvent recentres the slider only.
 */
package comz.cbr.gui.chart;

import com.jrefinery.chart.HorizontalDateAxis;
import com.jrefinery.chart.ValueAxis;
import com.jrefinery.chart.event.AxisChangeEvent;
import com.jrefinery.data.Range;

import java.text.SimpleDateFormat;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SliderAxisSync implements ChangeListener, ModelListener
{
   protected JSlider slider;
   protected JLabel label;
   protected ValueAxis axis;
   protected SimpleDateFormat dateFormat;
   /**
    * Static and shared by all instances; with 1000 each slider unit is one second of axis time.
    */
   public static double scale = 1000;

   public SliderAxisSync(JSlider slider_, ValueAxis axis_)
   {
      slider = slider_;
      axis = axis_;
   }

   public void stateChanged(ChangeEvent e)
   {
      int sliderVal = ((JSlider)e.getSource()).getValue();
      // Example: slider 3600 gives centre 3,600,000 ms; a fixed auto-range of 60,000 sets the axis
      // to 3,570,000 through 3,630,000.
      final long centerTime = (long) sliderVal * (long) scale;
      final double incr = axis.getFixedAutoRange();

      axis.setRange(centerTime - incr/2, centerTime + incr/2);
   }

   public void axisChanged(AxisChangeEvent event)
   {
      HorizontalDateAxis xaxis = (HorizontalDateAxis)event.getAxis();
      long min = xaxis.getMinimumDate().getTime();
      System.out.println(decode(""
      )+min);
      // Integer division by scale and the int casts drop fractions, so limits and midpoint land on
      // whole slider units.
      int start = (int) (min / scale);
      int end = (int) (xaxis.getMaximumDate().getTime() / scale);

      slider.setMinimum(start);
      slider.setMaximum(end);
      Range r = xaxis.getRange();
      int mid = (int) ((r.getLowerBound() + r.getUpperBound()) / 2 / scale);
      // If this object also listens to the same slider, this setValue calls stateChanged, which
      // recentres the axis on the truncated midpoint.
      slider.setValue(mid);

   }
   
   /**
    * Moves only the slider value; unlike axisChanged it leaves the minimum and maximum unchanged.
    */
   public void onEvent(AxisEvent e)
   {
      Range r = e.getAxis().getRange();
      int mid = (int) ((r.getLowerBound() + r.getUpperBound()) / 2 / scale);
      slider.setValue(mid);
      System.out.println(decode(""
      )+mid);
   }
   


    // XOR each character with a rotating five-value key
    private static String decode(String encoded) {
        // The key depends only on position modulo 5, so the output keeps the input's length and
        // applying it twice restores the input.
        char[] source = encoded.toCharArray();
        int length = source.length;
        int i = 0;
        while (i < length) {
            source[i] = (char) (source[i] ^ (i % 5 == 4 ? 116 : i % 5 == 3 ? 114 : i % 5 == 2 ? 1 : i % 5 == 1 ? 124 : 21));
            i++;
        }
        return new String(source);
    }
}
