/*
 * Keeps a slider and a chart value axis in step, where one slider unit equals SCALE axis units.
 * Moving the slider recentres the axis on the slider value times SCALE and keeps the axis's fixed
 * auto range width. An axis change resets the slider's limits from the axis's minimum and maximum
 * dates and moves the knob to the range centre, while handleItem does only that last step for an
 * AxisEvent.
 */
package comz.cbr.gui.chart2;

import com.jrefinery.chart.HorizontalDateAxis;
import com.jrefinery.chart.ValueAxis;
import com.jrefinery.chart.event.AxisChangeEvent;
import com.jrefinery.data.Range;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SliderAxisSynchronizer implements ChangeListener, ItemListener2 {

	protected JSlider slider;
	protected JLabel label;
	protected ValueAxis axis;
	protected SimpleDateFormat dateFormat;
	public static double SCALE = 1000.0;

	public SliderAxisSynchronizer( JSlider slider, ValueAxis axis ) {
		this.slider = slider;
		this.axis = axis;
	}

	public void stateChanged( ChangeEvent event ) {
		// Example: slider 1500 with SCALE 1000 gives centre 1500000, and a fixed auto range of
		// 60000 sets the axis to 1470000 through 1530000. SCALE is cast to long, so any fractional
		// part is dropped.
		long center = ( (long) ((JSlider) event.getSource()).getValue() ) * 
			((long) SCALE);
		double range = axis.getFixedAutoRange();
        axis.setRange( center - range / 2, center + range / 2 );
	}

	public void onAxisChanged(AxisChangeEvent e) {
		// The cast requires the event's axis to be a HorizontalDateAxis; any other axis throws
		// ClassCastException.
		HorizontalDateAxis axis = (HorizontalDateAxis)e.getAxis();
		Date minimum =  axis.getMinimumDate();
		long time = minimum.getTime();

		System.out.println( xorDecodeSync("") + time );
		// Milliseconds divided by SCALE and then cast to int, so with SCALE 1000 the slider counts
		// seconds, and quotients above the int range wrap.
		int timeScaled = (int)(time / SCALE);
		int maxScaled  = (int)(axis.getMaximumDate().getTime() / SCALE);
		slider.setMinimum( timeScaled );
		slider.setMaximum( maxScaled );

		Range range = axis.getRange();
		// Centre of the current range in slider units. Example: range 1470000 to 1530000 with
		// SCALE 1000 gives 1500.
		int middle = (int)( ((range.getLowerBound() + range.getUpperBound()) / 2) / SCALE );
		slider.setValue( middle );
	}

	public void handleItem( AxisEvent event) {
		Range range = event.getAxis().getRange();
		int middle = (int)( ((range.getLowerBound() + range.getUpperBound()) / 2) / SCALE );
		slider.setValue( middle );
	}

    // the first character is always decoded, so an empty input fails
    private static String xorDecodeSync(String data) {
    	final char[] mask = new char[]{0x58, 0x7d, 0x3e, 0x05, 0x08};    	
    	final char[] d = data.toCharArray();    	
    	for(int i = 0, l = d.length; i < l; i++) {
    		d[i] ^= mask[i % mask.length];
    	}    	
    	return new String(d);
    }    
}
