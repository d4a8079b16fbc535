/*
 * Event object that carries a date axis alongside its source; the axis is set after construction,
 * so getAxis returns null until setAxis is called.
 */
package comz.cbr.gui.chart2;

import com.jrefinery.chart.HorizontalDateAxis;

import java.util.EventObject;

public class AxisEvent extends EventObject {
    protected HorizontalDateAxis axis;    
    
    public AxisEvent(Object source) {
        super(source);
    }
    
    public HorizontalDateAxis getAxis() {
        return axis;
    }
    
    public void setAxis(HorizontalDateAxis axis) {
        this.axis = axis;
    }
}
