package comz.cbr.gui.model.widgets;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

class ButtonAncestorListener implements AncestorListener
{

    ButtonAncestorListener(BorderedButton b)
    {
        button = b;
    }

    public void ancestorAdded(AncestorEvent event)
    {
        button.handleAncestorAdded(event);
    }

    public void ancestorRemoved(AncestorEvent ancestorevent)
    {
    }

    public void ancestorMoved(AncestorEvent ancestorevent)
    {
    }

    private final BorderedButton button;
}
