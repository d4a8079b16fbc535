/*
 * A JButton that shows only an icon, with a separate icon on rollover and another while pressed,
 * zero margin, and no focus taken on click. It builds raised, lowered and empty borders into
 * protected fields, and its MouseListener handlers are all empty. Nothing in this class applies
 * the three borders.
 */
package comz.cbr.gui.chart2;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class IconButton extends JButton implements MouseListener
{
    protected Border loweredBorder;
    protected Border raisedBorder;
    protected Border emptyBorder;

    /**
     * Creates an icon-only button with rollover and pressed icons
     */
    public IconButton(ImageIcon icon, ImageIcon activeIcon, ImageIcon disabledIcon, String tip)
    {
        super(icon);
        // The third icon is the one shown while the button is held down.
        setPressedIcon(disabledIcon);
        setRolloverIcon(activeIcon);
        
        raisedBorder  = new BevelBorder(BevelBorder.RAISED, new Color(0, 0, 0), new Color(0, 0, 0));
        loweredBorder = new BevelBorder(BevelBorder.LOWERED, new Color(0, 0, 0), new Color(0, 0, 0));
        emptyBorder   = new EmptyBorder(2, 2, 2, 2);
        setMargin(new Insets(0, 0, 0, 0));
        // Clicking leaves keyboard focus where it was.
        setRequestFocusEnabled(false);
    }

    /**
     * @see javax.swing.JComponent#getAlignmentY
     */
    public float getAlignmentY()
    {
		// Returns a fixed vertical alignment, used by box layouts in place of the inherited value.
		return 5.0f;
    }
    
    /**
     * @see java.awt.event.MouseListener#mouseClicked
     */
    public void mouseClicked(MouseEvent e)
    {
    }

    /**
     * @see java.awt.event.MouseListener#mouseEntered
     */
    public void mouseEntered(MouseEvent e)
    {
    }

    /**
     * @see java.awt.event.MouseListener#mouseExited
     */
    public void mouseExited(MouseEvent e)
    {
    }

    /**
     * @see java.awt.event.MouseListener#mousePressed
     */
    public void mousePressed(MouseEvent e)
    {
    }

    /**
     * @see java.awt.event.MouseListener#mouseReleased
     */
    public void mouseReleased(MouseEvent e)
    {
    }
}
