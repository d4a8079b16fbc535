/*
 * Draws a flat button whose border follows the mouse: empty when idle, a raised bevel on hover and
 * a lowered bevel while pressed. Bevel shades are built from the background of the ancestor the
 * button is added to. The content area is left unfilled, so that ancestor shows through. Two
 * listener classes call back into this class: one resets the border after each action, and the
 * other re-reads the background when an ancestor is added.
 */
package comz.cbr.watcdogGraph.gui.controls;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.AncestorEvent;

public class BevelButton extends JButton {
    /**
     * Used as the inner highlight and inner shadow of both bevels; grey until an ancestor is
     * added.
     */
    Color background;
    Border pressedBorder;
    Border hoverBorder;
    Border normalBorder;
    /**
     * Empty border matching the margin insets, nested inside each state border so the margin is
     * kept whichever border is shown.
     */
    Border marginBorder;

    public BevelButton() {
        try {
            initialize();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initialize() throws Exception {
        background = new Color(204, 204, 204);
        updateBorders();
        setFocusPainted(false);
        addActionListener(new BevelButtonActionListener(this));
        addAncestorListener(new AncestorBackgroundListener(this));
        setContentAreaFilled(false);
    }

    /**
     * While the button is disabled and guardFlag is clear, mouse events are dropped here and never
     * reach super. When guardFlag is set, borders are left alone and every event passes through.
     */
    protected void processMouseEvent(MouseEvent e) {
        boolean switchOn = SelectionPanel.guardFlag;
        if (!switchOn) {
            if (!isEnabled()) {
                return;
            }
            // 501 pressed, 502 released, 504 entered, 505 exited
            if (e.getID() == 501) {
                setBorder(pressedBorder);
                super.processMouseEvent(e);
                return;
            }
            if (e.getID() == 502) {
                // A release inside the bounds keeps the raised hover bevel; a release outside
                // drops to the normal border.
                setBorder(this.contains(e.getPoint()) ? hoverBorder : normalBorder);
                super.processMouseEvent(e);
                return;
            }
            if (e.getID() == 504) {
                setBorder(hoverBorder);
                super.processMouseEvent(e);
                return;
            }
            if (e.getID() == 505) {
                setBorder(normalBorder);
            }
        }
        super.processMouseEvent(e);
    }

    private void updateBackground(AncestorEvent e) {
        background = e.getAncestor().getBackground();
        updateBorders();
    }

    private void updateBorders() {
        Insets i = getMargin();
        marginBorder = BorderFactory.createEmptyBorder(i.top, i.left, i.bottom, i.right);
        pressedBorder = BorderFactory.createCompoundBorder(
                BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, background, Color.lightGray, background),
                marginBorder);
        hoverBorder = BorderFactory.createCompoundBorder(
                BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, background, new Color(172, 172, 172), background),
                marginBorder);
        // The two-pixel empty border matches the width of the bevel borders, so the content does
        // not shift when the state changes.
        normalBorder = BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(2, 2, 2, 2),
                marginBorder);
        // Every rebuild also shows the normal border, so a margin or ancestor change clears any
        // hover or pressed look.
        setBorder(normalBorder);
    }

    /**
     * Rebuilds the borders because the margin is carried by marginBorder inside each state border.
     */
    public void setMargin(Insets m) {
        super.setMargin(m);
        updateBorders();
    }

    /**
     * A click fires its action while the release is being handled in super.processMouseEvent. The
     * hover border set just before it is therefore replaced here by the normal one.
     */
    void resetBorder(ActionEvent e) {
        setBorder(normalBorder);
    }

    static void handleAncestorAdded(BevelButton button, AncestorEvent event) {
        button.updateBackground(event);
    }
}
