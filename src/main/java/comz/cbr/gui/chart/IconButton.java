/*
 * Builds a JButton that shows one icon normally, a second while the pointer hovers and a third
 * while pressed, with its margin cleared to zero and without taking focus when clicked. It
 * prepares raised, lowered and empty borders for subclasses, and it implements MouseListener with
 * handlers that do nothing.
 */
package comz.cbr.gui.chart;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class IconButton extends JButton implements MouseListener {
    protected Border loweredBorder;
    protected Border raisedBorder;
    protected Border emptyBorder;

    public IconButton(final ImageIcon icon, final ImageIcon rolloverIcon, final ImageIcon pressedIcon, final String text) {
        super(icon);
        this.setPressedIcon(pressedIcon);
        this.setRolloverIcon(rolloverIcon);
        // BevelBorder type 0 is RAISED and type 1 is LOWERED; both borders use black for highlight
        // and shadow.
        this.raisedBorder = new BevelBorder(0, new Color(0, 0, 0), new Color(0, 0, 0));
        this.loweredBorder = new BevelBorder(1, new Color(0, 0, 0), new Color(0, 0, 0));
        this.emptyBorder = new EmptyBorder(2, 2, 2, 2);
        this.setMargin(new Insets(0, 0, 0, 0));
        this.setRequestFocusEnabled(false);
    }

    public float getAlignmentY() {
        return 5.0f;
    }

    public void mouseExited(final MouseEvent mouseEvent) {
    }

    public void mouseReleased(final MouseEvent mouseEvent) {
    }

    public void mousePressed(final MouseEvent mouseEvent) {
    }

    public void mouseEntered(final MouseEvent mouseEvent) {
    }

    public void mouseClicked(final MouseEvent mouseEvent) {
    }
}
