package comz.cbr.gui.chart2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A mouse listener for slider panels that tracks the pressed state
 * and starts a background task when the button is pressed.
 */
class PressHoldListener extends MouseAdapter
{

    protected boolean pressed;
    protected int delay;

    public final static int MODE_SINGLE = 1;
    public final static int MODE_DOUBLE = 2;

    private final TickSliderPanel target;

    public PressHoldListener(TickSliderPanel p, int d)
    {
        super();
        target = p;
        pressed = false;
        delay = d;
    }

    public void mousePressed(MouseEvent e)
    {
        pressed = true;
        startHold();
    }

    public void mouseReleased(MouseEvent e)
    {
        pressed = false;
    }

    protected void startHold()
    {
        Thread flex = new Thread(new SliderAnimationTask(this));
        flex.start();
    }

    static TickSliderPanel getTarget(PressHoldListener instance)
    {
        return instance.target;
    }

}
