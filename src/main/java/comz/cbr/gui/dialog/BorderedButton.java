/*
 * Icon button whose border follows the mouse: an empty two-pixel border at rest, a raised bevel
 * while hovered and a lowered bevel while pressed. The constructor registers the button as its own
 * mouse listener, so each mouse callback swaps the border directly. Releasing or leaving restores
 * the resting border, and clicks leave it unchanged.
 */
package comz.cbr.gui.dialog;

import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class BorderedButton extends JButton
    implements MouseListener
{

    protected Border pressedBorder;
    protected Border hoverBorder;
    protected Border restingBorder;

    public void mouseEntered(MouseEvent me)
    {
        setBorder(hoverBorder);
    }

    public void mouseClicked(MouseEvent me)
    {
    }

    public BorderedButton(ImageIcon imageicon, String s)
    {
        super(imageicon);
        hoverBorder = new BevelBorder(0);
        pressedBorder = new BevelBorder(1);
        restingBorder = new EmptyBorder(2, 2, 2, 2);
        setBorder(restingBorder);
        // The one-pixel margin keeps the icon close to the border so the bevel outlines it
        // tightly.
        setMargin(new Insets(1, 1, 1, 1));
        setToolTipText(s);
        addMouseListener(this);
        // A mouse click on this button does not pull keyboard focus away from the component that
        // has it.
        setRequestFocusEnabled(false);
    }

    /**
     * Fixed at 0.5 so layouts that honour Y alignment center the button vertically in its row.
     */
    public float getAlignmentY()
    {
        return 0.5F;
    }


    public void mouseExited(MouseEvent me)
    {
        setBorder(restingBorder);
    }

    public void mouseReleased(MouseEvent me)
    {
        setBorder(restingBorder);
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        do
        {
            setBorder(pressedBorder);
            return;
        } while(false);
    }

}
