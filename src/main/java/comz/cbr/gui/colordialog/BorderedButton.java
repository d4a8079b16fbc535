package comz.cbr.gui.colordialog;

import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * BorderedButton is a no-label button with an image icon
 * for a label that has the border-features of toolbar
 * controls - i.e., the border only shows up when the
 * mouse hovers over the icon.
 * 
 */
public class BorderedButton
      extends JButton
      implements MouseListener {

  /** Holds the pressed border. */
  protected Border  pressedBorder;

  /** Holds hover border. */
  protected Border  hoverBorder;

  /** Holds the normal border. */
  protected Border  normalBorder;

  /**
   * Handles mouse-over.
   * @param me the event
   */
  public void mouseEntered(MouseEvent me) {
      this.setBorder(hoverBorder);        
  }

  /** 
   * does nothing.
   * @param me the event
   */ 
  public void mouseClicked(MouseEvent me) {};

  /**
   * Creates a new <code>BorderedButton</code> using the given image
   * icon.
   * @param imss the icon
   * @param tattle the tooltip
   */
  public BorderedButton(final ImageIcon imss, final String tattle) {

    super(imss);

    this.pressedBorder = new BevelBorder(BevelBorder.LOWERED);
    this.hoverBorder   = new BevelBorder(BevelBorder.RAISED);
    this.normalBorder  = new EmptyBorder(2,2,2,2);

    this.setBorder(this.normalBorder);
    this.setMargin(new Insets(1,1,1,1));
    this.setToolTipText(tattle);

    this.addMouseListener(this);
    this.setRequestFocusEnabled(false);
  }

  /**
   * Centers the button vertically.
   * @return the alignment
   */
  public float getAlignmentY() {
      return(0.5F);      
  }

  /**
   * Restores normal border.
   * @see java.awt.event.MouseListener
   * @param me the event
   */
  public void mouseExited(MouseEvent me) {
      this.setBorder(this.normalBorder);
  }
 
  /**
   * Restores normal border.
   * @see java.awt.event.MouseListener
   * @param me the event
   */
  public void mouseReleased(MouseEvent me) {
      this.setBorder(this.normalBorder);
  }
  
  /**
   * Implements MouseListener to set the component
   * border to the pressed value.
   * @see java.awt.event.MouseListener
   * @param me the event
   */
  public void mousePressed(MouseEvent me) {
      this.setBorder(this.pressedBorder);        
  }
}
