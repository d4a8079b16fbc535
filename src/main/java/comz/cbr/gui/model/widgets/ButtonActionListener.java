package comz.cbr.gui.model.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener
{

    ButtonActionListener(BorderedButton b)
    {
        button = b;
    }

    public void actionPerformed(ActionEvent e)
    {
        button.resetBorder(e);
    }

    private final BorderedButton button;
}
