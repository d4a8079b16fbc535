package comz.cbr.gui.model.widgets;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.AncestorEvent;

public class BorderedButton extends JButton
{
    Color background;
    Border pressedBorder;
    Border normalBorder;
    Border raisedBorder;
    Border marginBorder;

    public BorderedButton()
    {
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void jbInit()
        throws Exception
    {
        background = new Color(204, 204, 204);
        updateBorders();
        setFocusPainted(false);
        addActionListener(new ButtonActionListener(this));
        addAncestorListener(new ButtonAncestorListener(this));
        setContentAreaFilled(false);
    }

    private void updateBorders()
    {
        Insets x = getMargin();
        marginBorder = BorderFactory.createEmptyBorder(x.top, x.left, x.bottom, x.right);
        pressedBorder = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, background, Color.lightGray, background), marginBorder);
        raisedBorder = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, background, new Color(172, 172, 172), background), marginBorder);
        normalBorder = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2), marginBorder);
        setBorder(normalBorder);
    }

    public void setMargin(Insets i)
    {
        super.setMargin(i);
        updateBorders();
    }

    protected void processMouseEvent(MouseEvent e)
    {
        int x = DateTimePanel.toggleCount;
        boolean f = isEnabled();
        if (x == 0) { if (!f) return;
          f = e.getID() == 501;
        }
        if (x == 0) { if (f) {
            setBorder(pressedBorder);
            if (x == 0) {
              super.processMouseEvent(e);
              return;
            }
          }
          f = e.getID() == 502;
        }
        if (x == 0) { if (f) {
            setBorder(contains(e.getPoint()) ? raisedBorder : normalBorder);
            if (x == 0) {
              super.processMouseEvent(e);
              return;
            }
          }
          f = e.getID() == 504;
        }
        if (x == 0) { if (f) {
            setBorder(raisedBorder);
            if (x == 0) {
              super.processMouseEvent(e);
              return;
            }
          }
          f = e.getID() == 505;
        }if (x == 0 && f) {
          setBorder(normalBorder);
        }
        super.processMouseEvent(e);
    }

    void resetBorder(ActionEvent e)
    {
        setBorder(normalBorder);
    }

    void handleAncestorAdded(AncestorEvent ancestorevent)
    {
        background = ancestorevent.getAncestor().getBackground();
        updateBorders();
    }
}
